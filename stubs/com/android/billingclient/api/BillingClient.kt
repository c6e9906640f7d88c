// Stand-in for Google Play Billing (com.android.billingclient, not served): the members the app's
// billing wrapper calls. It answers unpaid: nothing is owned and a launched purchase flow ends as
// user-cancelled. Only a test's own call to completeTestPurchase makes it report a purchase.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import org.json.JSONObject

class BillingResult private constructor(val responseCode: Int, val debugMessage: String) {
    class Builder {
        private var code = BillingClient.BillingResponseCode.OK
        private var message = ""
        fun setResponseCode(code: Int) = apply { this.code = code }
        fun setDebugMessage(message: String) = apply { this.message = message }
        fun build() = BillingResult(code, message)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class SkuDetails(private val json: String) {
    private val obj = JSONObject(json)
    val sku: String get() = obj.getString("productId")
    val type: String get() = obj.getString("type")
    val price: String get() = obj.getString("price")
    val priceAmountMicros: Long get() = obj.getLong("price_amount_micros")
    val priceCurrencyCode: String get() = obj.getString("price_currency_code")
    val originalJson: String get() = json
}

class Purchase(private val json: String, val signature: String) {
    private val obj = JSONObject(json)
    val skus: ArrayList<String> get() = arrayListOf(obj.getString("productId"))
    val orderId: String get() = obj.getString("orderId")
    val purchaseToken: String get() = obj.getString("purchaseToken")
    val purchaseTime: Long get() = obj.getLong("purchaseTime")
    val originalJson: String get() = json
}

class SkuDetailsParams private constructor(val skusList: List<String>, val skuType: String) {
    class Builder {
        private var skus: List<String> = emptyList()
        private var type = BillingClient.SkuType.SUBS
        fun setSkusList(skus: List<String>) = apply { this.skus = skus }
        fun setType(type: String) = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails) {
    class Builder {
        private var details: SkuDetails? = null
        fun setSkuDetails(details: SkuDetails) = apply { this.details = details }
        fun build() = BillingFlowParams(details!!)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder {
        private var type = BillingClient.SkuType.SUBS
        fun setProductType(type: String) = apply { this.type = type }
        fun build() = QueryPurchasesParams(type)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

fun interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected() {}
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(result: BillingResult, details: List<SkuDetails>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>)
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    object SkuType {
        const val SUBS = "subs"
        const val INAPP = "inapp"
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_DISCONNECTED = -1
    }

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * Does nothing in this stub. In Play Billing, this call turns on support for pending
         * purchases.
         */
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener!!)
    }

    private var ready = false
    private val main = Handler(Looper.getMainLooper())

    val isReady: Boolean get() = ready

    /**
     * This stub is always ready at once, answers OK on a later main-looper turn and never calls
     * onBillingServiceDisconnected. Play Billing binds to the Play Store's service, which can fail
     * to connect or drop later.
     */
    fun startConnection(stateListener: BillingClientStateListener) {
        ready = true
        clients.add(this)
        main.post { stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)) }
    }

    fun endConnection() {
        ready = false
        clients.remove(this)
    }

    /** The store's catalogue: the app's two subscriptions, priced in US dollars. */
    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        // Answers only from CATALOGUE, drops any other SKU and echoes the requested type whatever
        // it is. Play Billing fetches the details from Google Play.
        val details = params.skusList.mapNotNull { sku ->
            CATALOGUE[sku]?.let { (price, micros) ->
                SkuDetails(JSONObject().put("productId", sku).put("type", params.skuType).put("price", price)
                    .put("price_amount_micros", micros).put("price_currency_code", "USD").toString())
            }
        }
        main.post { listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details) }
    }

    /** The user leaves the purchase sheet without paying. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        Log.i("BillingClient", "purchase sheet for ${params.skuDetails.sku}: user cancelled")
        main.post { listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null) }
        return result(BillingResponseCode.OK)
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        // Only a subs query lists the owned test purchases, so an inapp query always gets an empty
        // list. Play Billing returns what the account owns.
        val purchases = owned.filter { params.productType == SkuType.SUBS }
        main.post { listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases) }
    }

    companion object {
        private val CATALOGUE = mapOf(
            "enhancer_pro_monthly" to Pair("$4.99", 4_990_000L),
            "enhancer_pro_yearly" to Pair("$30.99", 30_990_000L),
        )
        private val clients = mutableListOf<BillingClient>()
        private val owned = mutableListOf<Purchase>()

        private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

        @JvmStatic fun newBuilder(context: Context) = Builder(context)

        /** Test-only: the store reports a paid subscription to [sku] to every connected client. */
        @JvmStatic
        fun completeTestPurchase(sku: String) {
            val purchase = Purchase(JSONObject().put("productId", sku).put("orderId", "GPA.TEST-${owned.size}")
                .put("purchaseToken", "test-token-${owned.size}").put("purchaseTime", System.currentTimeMillis()).toString(), "test-signature")
            owned.add(purchase)
            clients.toList().forEach { it.listener.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(purchase)) }
        }

        /** Test-only: forget every purchase, so the next test starts unpaid. */
        @JvmStatic
        fun resetTestStore() {
            owned.clear()
            clients.clear()
        }
    }
}
