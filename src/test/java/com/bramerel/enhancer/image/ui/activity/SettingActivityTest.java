/*
 * Tests SettingActivity's rows. Each click idles the looper and pops the intent it started, and
 * the test then compares the target class, action, data or extras. The rate flow is checked by
 * opening the RateDialog and then calling SettingClickListener directly with a star count. The
 * premium row is visible by default and hidden once AppPrefs marks the user as premium.
 */
package com.bramerel.enhancer.image.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bramerel.enhancer.image.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.AppPrefs;
import app.tasks.SettingClickListener;
import model.EntryPoint;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with a freshly set-up
     * activity.
     */
    private final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

    /**
     * Returns null when the click started nothing. Back is the only row here that is expected to
     * start nothing.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachRowOpensItsPage() {
        assertEquals("Version 1.5.3-test", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_premium).getVisibility());

        Intent iap = click(R.id.btn_premium);
        assertEquals(IAPActivity.class.getName(), target(iap));
        assertEquals(EntryPoint.SETTING, iap.getSerializableExtra("iap_from"));
        assertTrue(iap.getBooleanExtra("back_action", false));

        // The subscriptions row opens a store page whose data URI carries the app package.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=your-sub-product-id&package=com.bramerel.enhancer.image",
                click(R.id.btn_sub).getData().toString());

        // The share row starts a chooser, and the actual send intent is nested under EXTRA_INTENT.
        Intent share = click(R.id.btn_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.bramerel.enhancer.image", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));

        assertEquals(FeedbackActivity.class.getName(), target(click(R.id.btn_feedback)));
        assertEquals(LanguageActivity.class.getName(), target(click(R.id.btn_language)));
        Intent term = click(R.id.btn_term);
        assertEquals(WebActivity.class.getName(), target(term));
        assertEquals("term", term.getStringExtra("type"));
        assertEquals("policy", click(R.id.btn_privacy).getStringExtra("type"));

        // Back starts nothing, so only finishing is checked.
        click(R.id.btn_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateResultBelowFourOpensFeedbackElseTheStore() {
        activity.findViewById(R.id.btn_rate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RateDialog")).getDialog().isShowing());
        // A rating of 3 sends the user to FeedbackActivity, and a rating of 4 opens the store's
        // market URI for the package.
        new SettingClickListener(activity, 9).invoke(3);
        assertEquals(FeedbackActivity.class.getName(), target(shadowOf(activity).getNextStartedActivity()));
        new SettingClickListener(activity, 9).invoke(4);
        assertEquals("market://details?id=com.bramerel.enhancer.image", shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void premiumRowIsHiddenForPremiumUsers() {
        // Premium is set before the second activity is built, so the row is already GONE after
        // setup.
        AppPrefs.setPremium(true);
        assertEquals(View.GONE, Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.view_premium).getVisibility());
    }
}
