/*
 * Each method switches on kind and casts target and result to the types that kind expects. A
 * mismatch throws ClassCastException, and a kind a method does not handle does nothing there.
 */
package app.lambdas

import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.ui.activity.IAPActivity
import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity
import com.qonversion.android.sdk.Qonversion
import com.revenuecat.purchases.Purchases
import app.tasks.BaseActivity

/**
 * Result callbacks told apart by [kind]. 25: a BaseActivity's permission request; all granted
 * calls onAllPermissionsGranted, otherwise onPermissionsResult gets the requested permissions.
 * 29: the paywall's restore query; hands whether a subscription is owned to its target, a kind 26.
 * 26: the paywall's restore result; owned → sync and dismiss loading, else the user is told.
 * 28: the background-removal result screen's photo pick (a Uri or null).
 * 27: the permission screen's activity result, which needs no action (it checks again on resume).
 */
class IntRunnable<T>(private val target: Any, private val kind: Int) : ActivityResultCallback<T>, PurchasesResponseListener {
    override fun onActivityResult(result: T) {
        when (kind) {
            25 -> {
                val activity = target as BaseActivity<*>
                // Expects a map from permission to a granted flag. An empty map counts as all
                // granted, because all() is true when there are no entries. Any value that is not
                // true counts as denied.
                val grants = result as Map<*, *>
                if (grants.values.all { it == true }) {
                    activity.onAllPermissionsGranted()
                } else {
                    // For {A=true, B=false}, both A and B are passed on, not only B.
                    activity.onPermissionsResult(grants.keys.map { it as String }.toTypedArray())
                }
            }
            28 -> {
                // The photo picker's pick becomes the background; null means it was cancelled.
                if (result != null) {
                    (target as RemoveBackgroundResultActivity).viewModel.setRightImage("uri:$result")
                }
            }
            26 -> {
                val iap = target as IAPActivity
                val found = result as Boolean
                // The UI changes go through runOnUiThread, because this code is reached from the
                // purchase-query listener of a kind 29 instance.
                iap.runOnUiThread {
                    if (found) {
                        // Both subscription SDKs are asked to sync before the loading view is
                        // dismissed. The toast branch leaves the loading view as it is.
                        Qonversion.sharedInstance.syncPurchases()
                        Purchases.sharedInstance.syncPurchases()
                        iap.dismissLoading()
                    } else {
                        Toast.makeText(iap, iap.resources.getString(R.string.cannot_restore_purchase), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>) {
        // Any returned purchase counts as owned, whatever its state or product. An empty list
        // becomes false.
        if (kind == 29) {
            @Suppress("UNCHECKED_CAST")
            (target as IntRunnable<Boolean>).onActivityResult(purchases.isNotEmpty())
        }
    }
}
