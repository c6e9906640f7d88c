/*
 * Drives CameraActivity through Robolectric. It covers the camera permission request and the path
 * from a denial to the app settings, front/back switching, closing, and the capture path that
 * saves a PNG and starts EnhancerActivity. open() grants CAMERA before creation when asked and
 * always passes type "Colorize", which the capture test expects to be passed on. A capture is
 * simulated by building a PictureResult by reflection and giving it to PictureTakenListener. The
 * test then polls the main looper, because the save finishes on another thread.
 */
package com.bramerel.enhancer.image.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.bramerel.enhancer.image.R;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;

import javax.imageio.ImageIO;

import app.tasks.PictureTakenListener;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * The grant happens before the activity is built, so creation already sees the camera
     * permission.
     */
    private CameraActivity open(boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("type", "Colorize");
        return Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
    }

    @Test
    public void asksForTheCameraAndADenialOpensTheAppSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        // Only create() runs here, so the permission request made during creation can be inspected
        // before the activity starts.
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, intent).create();
        CameraActivity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // The denial is delivered first, and the settings intent is looked for only after start().
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        controller.start();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen targets this app through a "package:" URI.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void switchesFacingAndBackCloses() {
        CameraActivity activity = open(true);
        CameraView camera = activity.findViewById(R.id.camera);
        // The camera starts on the back lens, and each rotate tap toggles it; the toast is checked
        // only for the switch to the front.
        assertEquals(Facing.BACK, camera.getFacing());
        activity.findViewById(R.id.btn_rotate).performClick();
        assertEquals(Facing.FRONT, camera.getFacing());
        assertEquals("Switched to front camera!", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_rotate).performClick();
        assertEquals(Facing.BACK, camera.getFacing());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTakenPictureIsSavedAndOpensTheEnhancer() throws Exception {
        CameraActivity activity = open(true);
        activity.findViewById(R.id.capturePicture).performClick();
        // The loading view shows right after the capture tap, before any picture arrives.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_loading).getVisibility());

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // ImageIO encodes a blank 8x6 image, so the listener gets real, decodable JPEG bytes.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // PictureResult has no public constructor; it is built from its nested Stub class.
        // Reflection creates a Stub, fills its data and format fields, and calls the non-public
        // constructor.
        Class<?> stubClass = Class.forName("com.otaliastudios.cameraview.PictureResult$Stub");
        Constructor<?> stubInit = stubClass.getDeclaredConstructor();
        stubInit.setAccessible(true);
        Object stub = stubInit.newInstance();
        stubClass.getField("data").set(stub, jpeg.toByteArray());
        stubClass.getField("format").set(stub, PictureFormat.JPEG);
        Constructor<PictureResult> init = PictureResult.class.getDeclaredConstructor(stubClass);
        init.setAccessible(true);
        // The listener is called directly with the built result instead of waiting for a camera
        // callback.
        new PictureTakenListener(activity).onPictureTaken(init.newInstance(stub));

        Intent enhancer = null;
        // Polls up to 100 times with a 20 ms sleep, about 2 seconds, draining the main looper each
        // time so the work posted back after saving can start the next activity.
        for (int i = 0; i < 100 && enhancer == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            enhancer = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(enhancer);
        assertEquals(EnhancerActivity.class.getName(), enhancer.getComponent().getClassName());
        assertEquals("Colorize", enhancer.getStringExtra("type"));
        File photo = new File(enhancer.getStringExtra("photoPath"));
        // The photo is saved in the app's private "imageDir" directory.
        assertEquals(activity.getDir("imageDir", Context.MODE_PRIVATE), photo.getParentFile());
        // The JPEG input is stored as a non-empty file named "capture" plus digits with a .png
        // extension.
        assertTrue(photo.getName().matches("capture\\d+\\.png") && photo.length() > 0);
        // The camera screen finishes once it has handed over to the enhancer.
        assertTrue(activity.isFinishing());
    }
}
