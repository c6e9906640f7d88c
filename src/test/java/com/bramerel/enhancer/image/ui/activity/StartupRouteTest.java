package com.bramerel.enhancer.image.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bramerel.enhancer.image.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.prefs.AppPrefs;
import model.EntryPoint;

/** The start-up route: Splash, Language, Intro and the first screen after them. */
@RunWith(RobolectricTestRunner.class)
public class StartupRouteTest {
    /** Starts the activity of the intent and runs its start-up until it starts the next screen. */
    private static Intent next(Intent intent) throws InterruptedException {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        return waitForNext(activity);
    }

    private static Intent waitForNext(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started by " + activity.getClass().getSimpleName(), started);
        return started;
    }

    private static Intent splash() throws InterruptedException {
        return next(new Intent(Intent.ACTION_MAIN).setClassName("com.bramerel.enhancer.image", SplashActivity.class.getName()));
    }

    @Test
    public void firstOpenGoesThroughLanguageAndIntroToThePaywall() throws Exception {
        Intent language = splash();
        assertEquals(LanguageActivity.class.getName(), language.getComponent().getClassName());
        assertEquals(1, AppPrefs.getOpenAppCounter());

        LanguageActivity languageActivity = Robolectric.buildActivity(LanguageActivity.class, language).setup().get();
        assertEquals(View.GONE, languageActivity.findViewById(R.id.btnBack).getVisibility());
        RecyclerView list = languageActivity.findViewById(R.id.rv_language_list);
        assertEquals(8, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("es", languageActivity.selectedLanguage);
        languageActivity.findViewById(R.id.btn_apply).performClick();
        Intent intro = shadowOf(languageActivity).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("es", AppPrefs.getLanguage2());
        assertFalse(AppPrefs.getIsFirstRun());
        assertFalse(AppPrefs.preferences.getBoolean("is_first_open_app", true));

        IntroActivity introActivity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        // The stored language applies to the screens after Language.
        assertEquals("es", introActivity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        introActivity.findViewById(R.id.btn_next_ob).performClick();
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
    public void laterOpensGoToThePaywallAndPremiumOpensGoHome() throws Exception {
        AppPrefs.clearFirstOpenApp();
        Intent paywall = splash();
        assertEquals(IAPActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals(EntryPoint.APP_LAUNCH, paywall.getSerializableExtra("iap_from"));

        AppPrefs.setPremium(true);
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
        assertEquals(2, AppPrefs.getOpenAppCounter());
    }
}
