package config

import android.content.SharedPreferences
import app.prefs.AppPrefs

/** The receivers' view of the app's settings file (the one AppPrefs holds). */
object AppConfig {
    @JvmStatic
    val preferences: SharedPreferences get() = AppPrefs.preferences
}
