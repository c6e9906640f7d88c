/*
 * Tests SaveActivity, which shows a before/after preview and offers save, save-pro, feedback and
 * back. Each test opens the activity with extras that pick either a demo through try_demo or real
 * photo and result paths. It then inspects the started intents, dialogs and content-resolver
 * inserts through Robolectric shadows. Saving without media access leads to the app's settings
 * page. With access granted, saveAndOpenShare waits for the asynchronous save. It then checks that
 * ShareActivity gets a non-empty result file and that an insert into the external images
 * collection was recorded.
 */
package com.bramerel.enhancer.image.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;


import com.bramerel.enhancer.image.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.AppPrefs;
import model.EntryPoint;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {
    private final Application app = org.robolectric.RuntimeEnvironment.getApplication();

    private SaveActivity open(Intent intent) {
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Polls up to 200 times, 25 ms apart, about 5 seconds, idling the main looper between checks
     * so posted callbacks run. On timeout it returns quietly and leaves the caller's assertions to
     * fail.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void demoModeShowsTheBundledPair() throws Exception {
        SaveActivity activity = open(new Intent(app, SaveActivity.class).putExtra("try_demo", 1));
        // The demo images load asynchronously, so the right side is awaited before both sides are
        // asserted.
        waitFor(() -> activity.getBinding().previewImage.getRightDrawable() != null);
        assertNotNull(activity.getBinding().previewImage.getLeftDrawable());
        assertNotNull(activity.getBinding().previewImage.getRightDrawable());
    }

    @Test
    public void saveProWithoutPremiumOpensThePaywall() {
        SaveActivity activity = open(new Intent(app, SaveActivity.class).putExtra("try_demo", 0));
        activity.findViewById(R.id.btn_save_pro).performClick();
        Intent iap = shadowOf(activity).getNextStartedActivity();
        assertEquals(IAPActivity.class.getName(), iap.getComponent().getClassName());
        assertEquals(EntryPoint.FEATURE, iap.getSerializableExtra("iap_from"));
        // The default of 0 makes a missing feature extra fail the check against 2.
        assertEquals(2, iap.getIntExtra("feature", 0));
    }

    @Test
    public void deniedPermissionIsAskedForAndNothingIsSaved() {
        SaveActivity activity = open(new Intent(app, SaveActivity.class).putExtra("try_demo", 0));
        // No permission is granted in this test, so the save click leads to the app details
        // settings.
        activity.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", next.getAction());
        // A null second start shows that the denied save launched nothing further, such as the
        // share screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void feedbackOpensFeedbackAndBackWarnsThenStillExitGoesHome() {
        SaveActivity activity = open(new Intent(app, SaveActivity.class).putExtra("try_demo", 0));
        activity.findViewById(R.id.btn_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back shows a warning dialog rather than leaving, and its still-exit button starts
        // MainActivity.
        activity.findViewById(R.id.btnBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog warning = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        warning.findViewById(R.id.btn_still_exit).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private Intent saveAndOpenShare(Intent intent) throws Exception {
        // The grant is made before the activity opens, so it sees access from its first check.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        AppPrefs.preferences.edit().putBoolean("is_first_run", false).apply(); // no first-run native ad before the save
        SaveActivity activity = open(intent);
        activity.findViewById(R.id.btn_save).performClick();
        // peek leaves the intent queued, so getNextStartedActivity on the next line still returns
        // it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(new File(share.getStringExtra("resultPath")).length() > 0);
        // The first recorded insert must target MediaStore's external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        return share;
    }

    @Test
    public void saveWritesTheResultToTheGalleryAndOpensShare() throws Exception {
        // A 4 by 4 transparent PNG serves as both photo and result, which gives the save a
        // readable file to work from.
        File result = new File(app.getCacheDir(), "cache_enhancer.png");
        try (FileOutputStream out = new FileOutputStream(result)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent share = saveAndOpenShare(new Intent(app, SaveActivity.class).putExtra("type", "Dehaze")
                .putExtra("photoPath", result.getPath()).putExtra("resultPath", result.getPath()));
        assertEquals("Dehaze", share.getStringExtra("type"));
    }

    @Test
    public void demoSaveLoadsTheBundledResultThroughGlide() throws Exception {
        // The demo carries no result path, so the bundled result has to be loaded, and the shared
        // share and insert checks still apply.
        saveAndOpenShare(new Intent(app, SaveActivity.class).putExtra("try_demo", 1));
    }
}
