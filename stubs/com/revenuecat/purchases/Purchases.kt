// Stand-in for the RevenueCat SDK (not served): the members the app calls; syncs go to logcat.
package com.revenuecat.purchases

import android.util.Log

class Purchases private constructor() {
    fun syncPurchases() {
        Log.i("Purchases", "syncPurchases")
    }

    companion object {
        /**
         * Usable without configure, while RevenueCat's throws until configured.
         */
        @JvmStatic
        val sharedInstance = Purchases()
    }
}
