/*
 * Handles clicks in NotifyActivity, choosing by the mode given at construction. Mode 0 only closes
 * the activity. Any other mode checks media or storage permission, then either opens a
 * single-image picker and closes the activity, or starts PermissionActivity.
 */
package app.tasks

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import app.picker.MimeType
import app.picker.ActivityBridge
import app.picker.GlideEngine
import app.picker.RequestBuilder
import com.bramerel.enhancer.image.ui.activity.NotifyActivity
import com.bramerel.enhancer.image.ui.activity.PermissionActivity

class NotifyClickListener(
    private val activity: NotifyActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Every mode other than 0 takes the picker branch, not only 1.
        when (mode) {
            0 -> {
                activity.finish()
            }

            else -> {
                val sdkInt = Build.VERSION.SDK_INT
                // From Android 13 (TIRAMISU) only READ_MEDIA_IMAGES is checked; older versions
                // check the write and read external storage permissions instead.
                val granted = if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                    activity.arePermissionsGranted(*arrayOf("android.permission.READ_MEDIA_IMAGES"))
                } else {
                    activity.arePermissionsGranted(
                        *arrayOf(
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE"
                        )
                    )
                }
                if (granted) {
                    // The options are all set on the builder before start(), so the picker
                    // launches with them.
                    val picker = RequestBuilder(ActivityBridge(activity), MimeType.primary())
                    picker.singleSelect()
                    picker.enableCapture()
                    picker.lockOrientation()
                    picker.setType("Enhancer")
                    picker.showPreview()
                    picker.applyThumbnailScale()
                    picker.imageEngine(GlideEngine())
                    picker.applyTheme()
                    picker.start()
                    // The activity is finished right after the picker starts. The keyguard dismiss
                    // request is made only on Android 8.0 (O) and newer, where
                    // requestDismissKeyguard exists.
                    activity.finish()
                    val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                    if (sdkInt >= Build.VERSION_CODES.O) {
                        keyguardManager.requestDismissKeyguard(activity, null)
                    }
                } else {
                    // Without permission the activity stays open, and the "Enhancer" type extra
                    // matches the type given to the picker.
                    val intent = Intent(activity, PermissionActivity::class.java)
                    intent.putExtra("type", "Enhancer")
                    activity.startActivity(intent)
                }
            }
        }
    }
}
