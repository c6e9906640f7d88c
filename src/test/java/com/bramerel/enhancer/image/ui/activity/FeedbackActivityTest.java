/*
 * Exercises FeedbackActivity's form: topic toggles, free text and the send button. Send targets
 * the mail app's package directly when the package manager resolves it, and otherwise starts a
 * chooser over mailto: handlers. The controller is built and set up for each test instance. The
 * first test also checks that stopping the screen after a send resets the form and its flags.
 */
package com.bramerel.enhancer.image.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bramerel.enhancer.image.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * setup() takes the activity through create, start and resume before any test clicks.
     */
    private final ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
    private final FeedbackActivity activity = controller.get();

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void togglesAndTextGoToTheMailAppOrAMailtoChooser() {
        // Bugs and Premium are each tapped once and stay on; Distortion is tapped twice and ends
        // up off, which is why the body lists only the first two.
        click(R.id.tv_bug);
        click(R.id.tv_premium);
        click(R.id.tv_distortion);
        click(R.id.tv_distortion);
        // A selected topic's text colour is the value of Color.BLACK.
        assertEquals(0xFF000000, ((TextView) activity.findViewById(R.id.tv_bug)).getCurrentTextColor());
        ((EditText) activity.findViewById(R.id.edt_feedback)).setText("Too dark");

        // No mail app by package: a chooser over mailto: handlers.
        click(R.id.btn_send);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The inner intent's selector carries mailto: data, so the chooser offers only apps that
        // handle mail links.
        assertEquals("mailto:", mail.getSelector().getData().toString());
        assertArrayEquals(new String[]{activity.getString(R.string.feedback_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The body is "Problem: " followed by each chosen topic with a leading space, then " \n "
        // and the typed text.
        assertEquals("Problem:  Bugs Premium \n Too dark", mail.getStringExtra(Intent.EXTRA_TEXT));

        // With the mail app installed it gets the mail itself.
        Intent gmail = new Intent(Intent.ACTION_SEND).setType("message/rfc822").setPackage("com.google.android.gm");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.google.android.gm";
        info.activityInfo.name = "Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(gmail, info);
        click(R.id.btn_send);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.gm", sent.getPackage());
        assertEquals(activity.getString(R.string.rating_subject_email), sent.getStringExtra(Intent.EXTRA_SUBJECT));

        // The form is cleared when the screen stops after a send.
        controller.pause().stop();
        assertEquals("", ((EditText) activity.findViewById(R.id.edt_feedback)).getText().toString());
        // -1 is the value of Color.WHITE, the colour of an unselected topic.
        assertEquals(-1, ((TextView) activity.findViewById(R.id.tv_bug)).getCurrentTextColor());
        assertTrue(!activity.bugSelected && !activity.premiumSelected);
    }

    @Test
    public void sendWithNothingChosenSendsNothingAndTextAloneIsSentAsIs() {
        click(R.id.btn_send);
        // With no topic and no text, send starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.edt_feedback)).setText("Hello");
        click(R.id.btn_send);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Text alone is sent without the "Problem:" prefix.
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.btn_back);
        assertTrue(activity.isFinishing());
    }
}
