/*
 * handleOnBackPressed casts target to the screen type that its kind expects, so a mismatched
 * target throws ClassCastException. Any kind outside 1 to 4 does nothing. While it is enabled and
 * registered, the callback handles back presses instead of the default handling.
 */
package app.lambdas

import android.app.Activity
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import app.dialog.SaveWarningDialog
import com.bramerel.enhancer.image.ui.activity.MainActivity
import com.bramerel.enhancer.image.ui.activity.RemoveBgTipActivity
import com.bramerel.enhancer.image.ui.activity.SaveActivity

/**
 * Back callbacks told apart by [kind], enabled from the start. 1: the permission screen closes;
 * 2: the remove-background tip closes after its exit transition when isBack, else at once;
 * 3: the save screen shows the save warning (save, save pro, still exit);
 * 4: the share screen goes back to home (MainActivity) and closes.
 */
class BackCallback(private val target: Any, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            1 -> (target as Activity).finish()
            3 -> {
                val activity = target as SaveActivity
                // The dialog gets the activity's holder before it is shown. It is tagged
                // SaveWarningDialog in the fragment manager.
                SaveWarningDialog().apply { helper = activity.holder }.show(activity.supportFragmentManager, "SaveWarningDialog")
            }
            2 -> {
                val activity = target as RemoveBgTipActivity
                if (activity.isBack) activity.finishAfterTransition() else activity.finish()
            }
            4 -> {
                val activity = target as Activity
                activity.startActivity(
                    Intent(activity, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
                activity.finish()
            }
        }
    }
}
