/*
 * Runs one of four deferred actions, chosen by an integer code that is fixed at construction.
 * Codes 0, 1 and 2 pass the stored target and flag to a static helper on ActivityHandler, q1_2.a_2
 * or rg_2. Any other code casts the target to IAPActivity and reports a purchase-restore result.
 */
package com.adjust.sdk

import android.widget.Toast
import com.applovin.impl.q1_2
import com.applovin.impl.rg_2
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.ui.activity.IAPActivity
import com.qonversion.android.sdk.Qonversion
import com.revenuecat.purchases.Purchases

class a_2 : Runnable {
    val b: Int
    val d: Any?
    val c: Boolean

    constructor(action: Int, target: Any?, flag: Boolean) : super() {
        b = action
        d = target
        c = flag
    }

    /**
     * Always sets code 3, so run takes the IAPActivity branch, and done picks success or failure.
     */
    constructor(iap: IAPActivity, done: Boolean): super() {
        b = 3
        d = iap
        c = done
    }

    override fun run() {
        when (b) {
            // Casts d to the type its code implies, so a mismatched target throws
            // ClassCastException when run.
            0 -> ActivityHandler.a(d as ActivityHandler, c)
            1 -> q1_2.a_2.f(d as q1_2.a_2, c)
            2 -> rg_2.r(d as rg_2, c)
            else -> {
                val iap = d as IAPActivity
                // On success both billing SDKs resync before loading is dismissed; on failure only
                // a short toast shows and dismissLoading is not called.
                if (c) {
                    //callback billing
                    Qonversion.sharedInstance.syncPurchases()
                    Purchases.sharedInstance.syncPurchases()
                    iap.dismissLoading()
                } else {
                    Toast.makeText(
                        iap,
                        iap.resources.getString(R.string.cannot_restore_purchase),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
