// Stand-in for the Qonversion SDK (not served): the members the app calls; syncs go to logcat.
package com.qonversion.android.sdk

import android.util.Log

class Qonversion private constructor() {
    fun syncPurchases() {
        Log.i("Qonversion", "syncPurchases")
    }

    companion object {
        @JvmStatic
        val sharedInstance = Qonversion()
    }
}
