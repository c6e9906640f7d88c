/*
 * Handles clicks on the permission screen, choosing its behaviour from the action code fixed at
 * construction. Code 0 triggers back navigation, 1 opens a tip screen, 2 opens the camera, 3 and 4
 * open the enhancer, and any other code requests the image-storage permission. Every branch casts
 * its argument to View, null-checks the activity and view, then returns Unit.
 */
package app.tasks;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.fenvano.ads.openapp.AppOpenManager;
import com.bramerel.enhancer.image.ui.activity.CameraActivity;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;
import com.bramerel.enhancer.image.ui.activity.PermissionActivity;
import com.bramerel.enhancer.image.ui.activity.RemoveBgTipActivity;
import com.bramerel.enhancer.image.ui.activity.TipActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionClickHandler implements Function1 {
    /**
     * Selects the branch in invoke; every value outside 0 to 4, negatives included, falls to the
     * permission request.
     */
    public final int action;
    public final PermissionActivity activity;

    public PermissionClickHandler(PermissionActivity permissionActivity, int action) {
        this.action = action;
        this.activity = permissionActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        PermissionActivity permissionActivity = this.activity;
        switch (this.action) {
            case 0:
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(permissionActivity, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                // Back goes through the dispatcher, so any registered back callbacks run before
                // the default behaviour.
                permissionActivity.getOnBackPressedDispatcher().onBackPressed();
                return unit;
            case 1:
                View view2 = (View) obj;
                Intrinsics.checkNotNullParameter(permissionActivity, "this$0");
                Intrinsics.checkNotNullParameter(view2, "it");
                // areEqual tolerates null, so a null type is not "rmbg" and takes the TipActivity
                // path below.
                if (Intrinsics.areEqual(permissionActivity.type, "rmbg")) {
                    Intent intent = new Intent(permissionActivity, RemoveBgTipActivity.class);
                    intent.putExtra("isBack", true);
                    permissionActivity.startActivity(intent);
                    return unit;
                }
                // Every type other than "rmbg" opens TipActivity with the type forwarded; both tip
                // paths set isBack to true.
                Intent intent2 = new Intent(permissionActivity, TipActivity.class);
                intent2.putExtra("type", permissionActivity.type);
                intent2.putExtra("isBack", true);
                permissionActivity.startActivity(intent2);
                return unit;
            case 2:
                View view3 = (View) obj;
                Intrinsics.checkNotNullParameter(permissionActivity, "this$0");
                Intrinsics.checkNotNullParameter(view3, "it");
                // The camera screen receives only the type, with no isBack or try_demo extra.
                Intent intent3 = new Intent(permissionActivity, CameraActivity.class);
                intent3.putExtra("type", permissionActivity.type);
                permissionActivity.startActivity(intent3);
                return unit;
            case 3:
                View view4 = (View) obj;
                Intrinsics.checkNotNullParameter(permissionActivity, "this$0");
                Intrinsics.checkNotNullParameter(view4, "it");
                Intent intent4 = new Intent(permissionActivity, EnhancerActivity.class);
                // Cases 3 and 4 differ only in try_demo: 0 here and 1 below, with the type
                // forwarded in both.
                intent4.putExtra("try_demo", 0);
                intent4.putExtra("type", permissionActivity.type);
                permissionActivity.startActivity(intent4);
                return unit;
            case 4:
                View view5 = (View) obj;
                Intrinsics.checkNotNullParameter(permissionActivity, "this$0");
                Intrinsics.checkNotNullParameter(view5, "it");
                Intent intent5 = new Intent(permissionActivity, EnhancerActivity.class);
                intent5.putExtra("try_demo", 1);
                intent5.putExtra("type", permissionActivity.type);
                permissionActivity.startActivity(intent5);
                return unit;
            default:
                View view6 = (View) obj;
                Intrinsics.checkNotNullParameter(permissionActivity, "this$0");
                Intrinsics.checkNotNullParameter(view6, "it");
                // On Android 13 (TIRAMISU) and later READ_MEDIA_IMAGES is requested; older
                // releases ask for WRITE_EXTERNAL_STORAGE. Both paths call
                // disableAppOpenResumeOnce immediately before the request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    AppOpenManager.disableAppOpenResumeOnce();
                    permissionActivity.requestPermissionOrOpenSettings("android.permission.READ_MEDIA_IMAGES");
                } else {
                    AppOpenManager.disableAppOpenResumeOnce();
                    permissionActivity.requestPermissionOrOpenSettings("android.permission.WRITE_EXTERNAL_STORAGE");
                }
                return unit;
        }
    }
}
