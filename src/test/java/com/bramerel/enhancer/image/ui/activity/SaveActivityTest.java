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

import model.EntryPoint;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {
    private final Application app = org.robolectric.RuntimeEnvironment.getApplication();

    private SaveActivity open(Intent intent) {
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void demoModeShowsTheBundledPair() throws Exception {
        SaveActivity activity = open(new Intent(app, SaveActivity.class).putExtra("try_demo", 1));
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
        assertEquals(2, iap.getIntExtra("feature", 0));
    }

    @Test
    public void deniedPermissionIsAskedForAndNothingIsSaved() {
        SaveActivity activity = open(new Intent(app, SaveActivity.class).putExtra("try_demo", 0));
        activity.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", next.getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void feedbackOpensFeedbackAndBackCloses() {
        SaveActivity activity = open(new Intent(app, SaveActivity.class).putExtra("try_demo", 0));
        activity.findViewById(R.id.btn_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
