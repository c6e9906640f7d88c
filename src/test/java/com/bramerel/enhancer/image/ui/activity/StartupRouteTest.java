/*
 * Builds each startup screen with Robolectric, drives it as a user would and reads the intent it
 * started from the activity's shadow. The route depends on AppPrefs flags and on the static
 * InterstitialSafeTimer.lastShowTime, so each test writes the values it relies on before building
 * a screen. applyLanguage picks a language row and presses Apply, and runSplash waits out Splash's
 * background work.
 */
package com.bramerel.enhancer.image.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import ads.InterstitialSafeTimer;

import com.bramerel.enhancer.image.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.prefs.AppPrefs;
import model.EntryPoint;

/** Splash's routes, and the first-open route after it: Language, Apply, Intro and the screen after it. */
@RunWith(RobolectricTestRunner.class)
public class StartupRouteTest {
    /**
     * Returns the intent Apply started, or null if it started none, and takes that intent off the
     * shadow's queue. Row 1 stores es and row 3 stores fr.
     */
    private static Intent applyLanguage(int row) {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = language.findViewById(R.id.rv_language_list);
        assertEquals(8, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition gives null for a row with no bound view, which would
        // throw here, so the row must be laid out.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        language.findViewById(R.id.btn_apply).performClick();
        return shadowOf(language).getNextStartedActivity();
    }

    /** Runs Splash (consent, ads init and splash ad on their threads) until it starts a screen. */
    private static Intent runSplash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each pass runs the main-looper tasks due within 100 ms of looper time, then sleeps 20 ms
        // so Splash's threads can post back. peek leaves the intent queued for the get below.
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // This is null if Splash started nothing within 100 passes, and then the caller's
        // getComponent throws.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void laterOpenShowsTheSplashAdThenThePaywallAndPremiumGoesHome() throws Exception {
        // apply() updates the in-memory preferences at once, so Splash reads them even though the
        // disk write is asynchronous.
        AppPrefs.preferences.edit().putBoolean("is_first_open_app", false).putInt("open_app_counter", 1).apply();
        // Zeroed so that a nonzero value afterwards shows an ad opened during this run.
        InterstitialSafeTimer.lastShowTime = 0L;
        Intent paywall = runSplash();
        assertEquals(2, AppPrefs.getOpenAppCounter());
        // The splash interstitial opened (AdCallbackListener stamps its show time) and moved Splash on.
        assertTrue(InterstitialSafeTimer.lastShowTime > 0L);
        assertEquals(IAPActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals(EntryPoint.APP_LAUNCH, paywall.getSerializableExtra("iap_from"));

        // Zeroed again so that the final zero shows the premium run opened no interstitial.
        InterstitialSafeTimer.lastShowTime = 0L;
        AppPrefs.setPremium(true);
        assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
        assertEquals(0L, InterstitialSafeTimer.lastShowTime);
    }

    @Test
    public void firstOpenGoesThroughLanguageAndIntroToThePaywall() {
        // No flag is written in this test, so Language sees first-run defaults: Back is hidden and
        // Apply leads to Intro.
        LanguageActivity first = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals(View.GONE, first.findViewById(R.id.btnBack).getVisibility());

        Intent intro = applyLanguage(1);
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("es", AppPrefs.getLanguage2());
        assertFalse(AppPrefs.getIsFirstRun());
        assertFalse(AppPrefs.preferences.getBoolean("is_first_open_app", true));

        IntroActivity introActivity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        // The stored language applies to the screens after Language.
        assertEquals("es", introActivity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(View.GONE, introActivity.findViewById(R.id.btn_start_ob).getVisibility());
        introActivity.findViewById(R.id.btn_next_ob).performClick();
        // Runs any main-thread work the Next click queued before the page and Start's visibility
        // are read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager2) introActivity.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(View.VISIBLE, introActivity.findViewById(R.id.btn_start_ob).getVisibility());
        introActivity.findViewById(R.id.btn_start_ob).performClick();
        Intent paywall = shadowOf(introActivity).getNextStartedActivity();
        assertEquals(IAPActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals(EntryPoint.FIRST_OPEN, paywall.getSerializableExtra("iap_from"));
        assertTrue(introActivity.isFinishing());
    }

    @Test
    public void laterLanguageChangeGoesHomeAndPremiumSkipsThePaywall() {
        // Only is_first_run is cleared, and that alone shows Back and sends Apply home instead of
        // to Intro.
        AppPrefs.preferences.edit().putBoolean("is_first_run", false).apply();
        LanguageActivity later = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals(View.VISIBLE, later.findViewById(R.id.btnBack).getVisibility());
        Intent home = applyLanguage(3);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("fr", AppPrefs.getLanguage2());

        AppPrefs.setPremium(true);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.btnSkip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
