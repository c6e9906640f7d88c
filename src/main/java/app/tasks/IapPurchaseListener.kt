/*
 * Drives the IAP screen from billing callbacks. Product details fill the monthly and yearly price
 * labels, and a plan's view is hidden when no product matches its key. Purchase, restore and
 * verification callbacks close the activity's loading indicator once a product id ends with the
 * monthly or yearly key. The four purchase callbacks each ask Qonversion and RevenueCat to sync
 * purchases first. Verified purchases can also be reported to Adjust and to FirebaseHolder, unless
 * AppPrefs.isAlwaysAllowed() is true. All view access goes through the activity's binding cast to
 * IapBinding.
 */
package app.tasks

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import analytics.FirebaseHolder
import app.billing.ProductType
import app.connector.BillingListener
import billing.BillingManager
import model.EntryPoint
import model.FeatureType
import app.layout.IapBinding
import app.prefs.AppPrefs
import app.purchase.PurchaseInfo
import app.purchase.SkuInfo
import app.response.BillingResult
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustPlayStoreSubscription
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.ui.activity.IAPActivity
import com.qonversion.android.sdk.Qonversion
import com.revenuecat.purchases.Purchases

class IapPurchaseListener(private val activity: IAPActivity) : BillingListener {
    override fun onSkuDetails(sku: List<SkuInfo>) {
        // Matching here needs exact equality with the monthly key resource, and only the first
        // match is used for the label.
        val listMonth = sku.filter { property -> property?.sku == activity.resources.getString(R.string.pro_monthly_key) }
            .toList()
        // On a non-null list this is just an emptiness check; with no monthly product the whole
        // monthly plan view is hidden rather than left blank.
        if (listMonth.isNullOrEmpty()) {
            (activity.binding as IapBinding).viewMonthly.visibility = View.GONE
        } else {
            // This is a dimension resource id, not a size; it is turned into pixels when the size
            // span is built.
            val smallTextSize =
                R.dimen.text_iap_height
            val txtPrice = listMonth[0].price
            val strTxtPrice = activity.getString(R.string.monthly_price2)
            // The resource string is a format template that receives the price, e.g. a template
            // "%s / month" with price "$4.99" gives "$4.99 / month".
            val fomatTxtPrice = java.lang.String.format(strTxtPrice, txtPrice)
            val spannable = SpannableStringBuilder(fomatTxtPrice)
            // The color covers characters 0 to the price length, so it lands on the price only
            // when the formatted text starts with it; "$4.99 / month" colors 0..5.
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#F6CC07")),
                0,
                txtPrice.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The size span covers the last price-length characters of the formatted text: "$4.99
            // / month" (13 characters) with "$4.99" (5) gets the smaller size on 8..13.
            spannable.setSpan(
                AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(smallTextSize)),
                fomatTxtPrice.length - txtPrice.length,
                fomatTxtPrice.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            (activity.binding as IapBinding).tvPriceMonthly.setText(spannable)
        }

        // Same exact-key match for the yearly product, again using only the first match.
        val listYears = sku.filter { property -> property?.sku == activity.resources.getString(R.string.pro_yearly_key) }
            .toList()
        if (listYears.isNullOrEmpty()) {
            (activity.binding as IapBinding).viewYearly.visibility = View.GONE
        } else {
            val smallTextSize =
                R.dimen.text_iap_height
            val txtPrice = listYears[0].price
            val strTxtPrice = activity.getString(R.string.yearly_price2)
            val fomatTxtPrice = java.lang.String.format(strTxtPrice, txtPrice)
            val spannable = SpannableStringBuilder(fomatTxtPrice)
            // Unlike the monthly label, both spans here use indexOf, so they cover the first
            // occurrence of the price wherever the template puts it, e.g. "Yearly $29.99" with
            // "$29.99" covers 7..13.
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#F6CC07")),
                fomatTxtPrice.indexOf(txtPrice),
                fomatTxtPrice.indexOf(txtPrice) + txtPrice.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // EXCLUSIVE_INCLUSIVE lets text inserted at the end of the range take the small size,
            // while the color span stays exclusive at both ends.
            spannable.setSpan(
                AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(smallTextSize)),
                fomatTxtPrice.indexOf(txtPrice),
                fomatTxtPrice.indexOf(txtPrice) + txtPrice.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            (activity.binding as IapBinding).tvPriceYearly!!.setText(spannable)
        }
    }

    /**
     * Both sync calls run on every update, even when the list is empty or the type is not a
     * subscription.
     */
    override fun onPurchasesUpdated(type: ProductType, purchases: List<PurchaseInfo>) {
        Qonversion.sharedInstance.syncPurchases()
        Purchases.sharedInstance.syncPurchases()
        if (!purchases.isNullOrEmpty()) {
            when (type) {
                ProductType.SUBS -> {
                    purchases.forEach {
                        // Ids match when they end with either key's text in any letter case; the
                        // first match closes loading and the return leaves the whole method.
                        if (it.productId.toString().endsWith(
                                activity.getString(R.string.pro_monthly_key),
                                true
                            )
                            || it.productId.toString().endsWith(
                                activity.getString(R.string.pro_yearly_key),
                                true
                            )
                        ) {
                            activity.dismissLoading()
                            return
                        }
                    }
                }

                // In-app and NONE updates change nothing beyond the sync above.
                ProductType.INAPP -> {

                }

                ProductType.NONE -> {

                }
            }
        }
    }

    override fun onPurchaseSuccess(purchase: PurchaseInfo) {
        Qonversion.sharedInstance.syncPurchases()
        Purchases.sharedInstance.syncPurchases()
        // A purchase without a product id only triggers the sync.
        if (purchase.productId != null) {
            if (purchase.productId.toString()
                    .endsWith(activity.getString(R.string.pro_monthly_key), true)
                || purchase.productId.toString()
                    .endsWith(activity.getString(R.string.pro_yearly_key), true)
            ) {
                activity.dismissLoading()
            }
        }
    }

    override fun onPurchasesVerified(purchases: List<PurchaseInfo>) {
        Qonversion.sharedInstance.syncPurchases()
        Purchases.sharedInstance.syncPurchases()
        // Purchases with a null id are dropped; the first one matching a plan key is handled and
        // the method returns, so later matching purchases in the same list are not tracked.
        purchases.filter { property -> property?.productId != null }.forEach { purchase ->
            if (purchase.productId.toString()
                    .endsWith(activity.getString(R.string.pro_monthly_key), true)
                || purchase.productId.toString()
                    .endsWith(activity.getString(R.string.pro_yearly_key), true)
            ) {
                Log.e("@@@XXX","onIAPPaid from IAPActivity")
                // When AppPrefs.isAlwaysAllowed() is true, all Adjust and Firebase reporting is
                // skipped, but loading is still closed below.
                if(!AppPrefs.isAlwaysAllowed()) {
                    // Maps each plan key to the Adjust event token sent for it.
                    val mapIapEventId = mapOf(
                        Pair(activity.getString(R.string.pro_monthly_key), "ADJUST_MONTHLY_EVENT_TOKEN"),
                        Pair(activity.getString(R.string.pro_yearly_key), "ADJUST_YEARLY_EVENT_TOKEN"),
                    )

                    val productId = purchase.productId.toString()
                    // This lookup needs the id to equal a key exactly, so an id that only ends
                    // with a key, or differs in case, passes the check above but sends nothing to
                    // Adjust.
                    if (mapIapEventId.containsKey(productId)) {
                        val token = mapIapEventId[productId]
                        val priceMicros = purchase.skuInfo.priceMicros
                        // Micros become currency units for the event revenue: 4990000 micros gives
                        // 4.99.
                        val iapRev = priceMicros/ 1000000.0
                        val currency = purchase.skuInfo.currency
                        AdjustEvent(token).let {
                            it.setRevenue(iapRev, currency)
                            it.setProductId(productId)
                            it.setPurchaseToken(purchase.purchaseToken)
                            it.setOrderId(purchase.orderId)
                            Adjust.trackEvent(it)
                            Log.e("@@@XXX", "onIAPPaid event = $token | Rev = $iapRev, currency = $currency, productId = $productId, orderId = ${purchase.orderId}")

                            // The subscription record reuses the purchase's id, order id and
                            // token, adds its signature, and gets the purchase time before being
                            // sent.
                            val item = AdjustPlayStoreSubscription(
                                priceMicros / 1000000,
                                currency,
                                purchase.productId,
                                purchase.orderId,
                                purchase.signature,
                                purchase.purchaseToken
                            )
                            item.setPurchaseTime(purchase.purchaseTime)
                            Adjust.trackPlayStoreSubscription(item)
                        }
                    }

                    // Firebase logging happens only when the screen was opened from a known entry
                    // point.
                    if (activity.iapFrom != EntryPoint.NONE) {
                        val purchaseId: String = purchase.productId.toString()
                        when (activity.iapFrom) {
                            EntryPoint.FEATURE -> {
                                // The "feature" extra holds a FeatureType ordinal whose enum name
                                // is logged; without the extra an empty string is logged.
                                val feature = if (activity.intent.hasExtra("feature")) {
                                    val bundle = activity.intent.extras!!
                                    FeatureType.values()[bundle.getInt("feature")].name
                                } else {
                                    ""
                                }
                                FirebaseHolder.logIapPurchase(
                                    activity.iapFrom,
                                    purchaseId,
                                    feature = feature
                                )
                            }

                            else -> {
                                // Entry points other than FEATURE are logged without a feature
                                // name.
                                FirebaseHolder.logIapPurchase(
                                    activity.iapFrom,
                                    purchaseId
                                )
                            }
                        }
                    }
                }
                activity.dismissLoading()
                return
            }

        }
    }


    /**
     * Restore behaves like onPurchaseSuccess: sync, then close loading when the id ends with a
     * plan key.
     */
    override fun onPurchaseRestored(purchase: PurchaseInfo) {
        Qonversion.sharedInstance.syncPurchases()
        Purchases.sharedInstance.syncPurchases()
        if (purchase.productId != null) {
            if (purchase.productId.toString()
                    .endsWith(activity.getString(R.string.pro_monthly_key), true)
                || purchase.productId.toString()
                    .endsWith(activity.getString(R.string.pro_yearly_key), true)
            ) {
                activity.dismissLoading()
            }
        }
    }

    /**
     * Setup completion needs no action here.
     */
    override fun onSetupFinished(billingConnector: BillingManager, result: BillingResult) {
    }
}
