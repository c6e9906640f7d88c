/*
 * Wraps a Play Billing client created from the application context. startConnection reports every
 * setup result to the listener. Only on success does it load details for productIds as
 * subscriptions and, when autoQuery is set, the subscriptions already owned. The details are
 * cached in skuDetails, where launchPurchaseFlow and toPurchaseInfo look products up, so a
 * purchase can start only after that fetch has returned. Finished purchase flows arrive through
 * the client's PurchasesUpdatedListener.
 */
package billing

import android.app.Activity
import android.content.Context
import android.util.Log
import app.billing.ProductType
import app.connector.BillingListener
import app.purchase.PurchaseInfo
import app.purchase.SkuInfo
import app.response.BillingResult
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * The app's wrapper over Play Billing: connects, fetches the subscriptions in [productIds] and,
 * with [autoQuery], the ones the user owns, launches purchase flows and hands every result to
 * [listener] (also called [purchaseListener]).
 */
class BillingManager @JvmOverloads constructor(context: Context, private val base64Key: String = "") {
    /**
     * Queried as subscriptions after each successful connection, so set it before connecting.
     */
    @JvmField var productIds: List<String> = emptyList()
    @JvmField var autoConnect = false
    @JvmField var autoQuery = false
    @JvmField var isSingleTimePayment = false
    @JvmField var showLogs = false
    @JvmField var listener: BillingListener? = null
    @JvmField var billingClient: BillingClient? = null

    /**
     * An alias over the same field, so setting either one replaces the listener for both.
     */
    var purchaseListener: BillingListener?
        get() = listener
        set(value) { listener = value }

    private val skuDetails = mutableListOf<SkuDetails>()

    init {
        // The application context keeps the client from holding an activity. Play Billing needs
        // enablePendingPurchases to be called before build.
        billingClient = BillingClient.newBuilder(context.applicationContext)
            .setListener(PurchasesUpdatedListener { result, purchases ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    listener?.onPurchasesVerified(purchases.map { toPurchaseInfo(it) })
                } else {
                    log("Purchase flow ended: ${result.responseCode}")
                    listener?.onSetupFinished(this, BillingResult(result.responseCode, result.debugMessage))
                }
            })
            .enablePendingPurchases()
            .build()
    }

    fun connect() = startConnection()

    fun startConnection() {
        billingClient?.startConnection(BillingClientStateListener { result ->
            log("Billing setup finished: ${result.responseCode}")
            listener?.onSetupFinished(this, BillingResult(result.responseCode, result.debugMessage))
            // The listener hears about failed setups too, but nothing is fetched unless the code
            // is OK.
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                fetchSkuDetails()
                if (autoQuery) fetchOwnedSubscriptions()
            }
        })
    }

    /**
     * Also false when no client exists.
     */
    fun isReady(): Boolean = billingClient?.isReady == true

    private fun fetchSkuDetails() {
        val params = SkuDetailsParams.newBuilder().setSkusList(productIds).setType(BillingClient.SkuType.SUBS).build()
        // The response code is ignored. Each result replaces the cache instead of adding to it,
        // and a null list clears the cache and sends the listener an empty list.
        billingClient?.querySkuDetailsAsync(params) { _, details ->
            skuDetails.clear()
            skuDetails.addAll(details.orEmpty())
            listener?.onSkuDetails(skuDetails.map { toSkuInfo(it) })
        }
    }

    private fun fetchOwnedSubscriptions() {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build()
        billingClient?.queryPurchasesAsync(params) { _, purchases ->
            val infos = purchases.map { toPurchaseInfo(it) }
            listener?.onPurchasesUpdated(ProductType.SUBS, infos)
            // Each owned purchase is reported twice: first in the batch, then one by one through
            // onPurchaseRestored.
            infos.forEach { listener?.onPurchaseRestored(it) }
        }
    }

    fun launchPurchaseFlow(activity: Activity, productId: String) {
        val details = skuDetails.firstOrNull { it.sku == productId }
        // A product missing from the cache, including before details have loaded, is only logged
        // and no flow starts.
        if (details == null) {
            log("No product details for $productId")
            return
        }
        billingClient?.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())
    }

    fun log(message: String) {
        // Logs only when showLogs is set, at debug level under the BillingManager tag.
        if (showLogs) Log.d("BillingManager", message)
    }

    private fun toSkuInfo(details: SkuDetails) =
        SkuInfo(details.sku, details.price, details.priceAmountMicros, details.priceCurrencyCode)

    private fun toPurchaseInfo(purchase: Purchase): PurchaseInfo {
        // Only the purchase's first product is used, and Kotlin's first throws on an empty list.
        val productId = purchase.skus.first()
        // Without cached details, the SkuInfo falls back to the product id with an empty price, 0
        // micros and no currency code.
        val sku = skuDetails.firstOrNull { it.sku == productId }?.let { toSkuInfo(it) } ?: SkuInfo(productId, "", 0L, "")
        return PurchaseInfo(productId, purchase.purchaseToken, purchase.orderId, purchase.signature, purchase.purchaseTime, sku)
    }
}
