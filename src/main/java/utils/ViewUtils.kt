package utils

import android.content.SharedPreferences
import android.view.View

/**
 * Lookups for the hand-built view bindings, and the consent counters' preferences.
 */
object ViewUtils {
    @JvmStatic
    lateinit var preferences: SharedPreferences

    /** The view with [id] inside [root] (root included), or null. */
    @JvmStatic
    fun findChildViewById(id: Int, root: View): View? = root.findViewById(id)
}
