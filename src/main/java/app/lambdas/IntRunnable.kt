package app.lambdas

import androidx.activity.result.ActivityResultCallback
import app.tasks.BaseActivity

/**
 * Result callbacks told apart by [kind]. 25: a BaseActivity's permission request; all granted
 * calls onAllPermissionsGranted, otherwise onPermissionsResult gets the requested permissions.
 * 27: the permission screen's activity result, which needs no action (it checks again on resume).
 */
class IntRunnable<T>(private val target: Any, private val kind: Int) : ActivityResultCallback<T> {
    override fun onActivityResult(result: T) {
        when (kind) {
            25 -> {
                val activity = target as BaseActivity<*>
                val grants = result as Map<*, *>
                if (grants.values.all { it == true }) {
                    activity.onAllPermissionsGranted()
                } else {
                    activity.onPermissionsResult(grants.keys.map { it as String }.toTypedArray())
                }
            }
        }
    }
}
