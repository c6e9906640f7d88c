/*
 * Exercises PermissionActivity, which receives a "type" extra naming the job and passes it on to
 * the screens it opens. The tests cover the guide, camera and two demo buttons with their extras,
 * and back. They check that allow access either opens the app's settings page or issues a runtime
 * permission request, depending on the rationale flag. They also check that coming back to the
 * screen with access granted moves on to the tip and finishes. build creates a fresh activity for
 * each case, and clickAndNext clicks a view and pops the intent it started.
 */
package com.bramerel.enhancer.image.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.bramerel.enhancer.image.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    /**
     * Robolectric's test application, used both to build intents and to grant permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<PermissionActivity> build(String type) {
        Intent intent = new Intent(app, PermissionActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup();
    }

    /**
     * Returns null if the click started nothing, so callers that dereference the result depend on
     * the click starting an activity.
     */
    private Intent clickAndNext(PermissionActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheGuideCameraAndDemosAndBackCloses() {
        PermissionActivity activity = build("Blurry").get();
        Intent guide = clickAndNext(activity, R.id.btn_guide);
        assertEquals(TipActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("Blurry", guide.getStringExtra("type"));
        // From the guide button, isBack is true; the resume path in the last test sends it as
        // false.
        assertTrue(guide.getBooleanExtra("isBack", false));
        Intent camera = clickAndNext(activity, R.id.btn_camera);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("Blurry", camera.getStringExtra("type"));
        Intent try1 = clickAndNext(activity, R.id.btn_try1);
        assertEquals(EnhancerActivity.class.getName(), try1.getComponent().getClassName());
        // The two demo buttons pass 0 and 1 in try_demo. The default of -1 makes a missing extra
        // fail the check.
        assertEquals(0, try1.getIntExtra("try_demo", -1));
        assertEquals(1, clickAndNext(activity, R.id.btn_try2).getIntExtra("try_demo", -1));
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());

        // With the "rmbg" type, the guide button opens RemoveBgTipActivity rather than
        // TipActivity.
        PermissionActivity rmbg = build("rmbg").get();
        assertEquals(RemoveBgTipActivity.class.getName(), clickAndNext(rmbg, R.id.btn_guide).getComponent().getClassName());
    }

    @Test
    public void allowAccessAsksOrOpensTheAppSettings() {
        PermissionActivity never = build("Enhancer").get();
        // No rationale flag is set yet, so the button opens the app details settings page for this
        // package instead of requesting the permission.
        Intent settings = clickAndNext(never, R.id.btn_allow_access);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Once the package manager reports that a rationale should be shown, the same button
        // issues a runtime request for READ_MEDIA_IMAGES instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true);
        PermissionActivity asked = build("Enhancer").get();
        asked.findViewById(R.id.btn_allow_access).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(asked).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
    }

    @Test
    public void onReturnWithAccessItMovesOnToTheTip() {
        ActivityController<PermissionActivity> controller = build("Dehaze");
        PermissionActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Pausing and resuming replays onResume, where access is checked again. With the grant now
        // present, the activity starts the tip and finishes.
        controller.pause().resume();
        Intent tip = shadowOf(activity).getNextStartedActivity();
        assertEquals(TipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("Dehaze", tip.getStringExtra("type"));
        assertFalse(tip.getBooleanExtra("isBack", true));
        assertTrue(activity.isFinishing());
    }
}
