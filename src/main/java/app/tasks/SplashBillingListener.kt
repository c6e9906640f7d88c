/*
 * Implements lf.n_2 callbacks for SplashActivity. The e, b and c callbacks do nothing, and a
 * passes true to billingChecked.i. The f and d callbacks clear the premium flag and pass true to
 * billingChecked.i only for an empty purchase list (for d, only for SUBS). Both then ask
 * Qonversion and RevenueCat to sync purchases.
 */
package app.tasks

import app.prefs.AppPrefs
import com.bramerel.enhancer.image.ui.activity.SplashActivity
import com.qonversion.android.sdk.Qonversion
import com.revenuecat.purchases.Purchases

class SplashBillingListener(
    private val activity: SplashActivity
) : lf.n_2 {
    override fun e(purchase: nf.a_2) {}
    override fun b(purchase: nf.a_2) {}
    override fun c(skuDetails: List<*>) {}

    override fun a(
        billingConnector: lf.m_2,
        result: b1.c_2
    ) {
        activity.billingChecked.i(true)
    }

    override fun f(purchases: List<nf.a_2>) {
        if (purchases.isEmpty()) {
            AppPrefs.setIsPremium(false)
            activity.billingChecked.i(true)
        }

        // Both syncs run on every call, whether or not the list is empty.
        Qonversion.sharedInstance.syncPurchases()
        Purchases.sharedInstance.syncPurchases()
    }

    override fun d(skuType: mf.b_2, purchases: List<nf.a_2>) {
        if (purchases.isEmpty() && skuType == mf.b_2.SUBS) {
            AppPrefs.setIsPremium(false)
            activity.billingChecked.i(true)
        }

        Qonversion.sharedInstance.syncPurchases()
        Purchases.sharedInstance.syncPurchases()
    }
}
