/*
 * No method has a default body, so every implementer must override all six, even for events it
 * ignores. onSetupFinished also passes back the manager itself, and onPurchasesUpdated tags its
 * list with a ProductType.
 */
package app.connector

import app.billing.ProductType
import app.purchase.PurchaseInfo
import app.purchase.SkuInfo
import app.response.BillingResult
import billing.BillingManager

/** Results of [BillingManager]: store prices, owned and newly bought products, setup outcome. */
interface BillingListener {
    fun onSkuDetails(sku: List<SkuInfo>)
    fun onPurchasesUpdated(type: ProductType, purchases: List<PurchaseInfo>)
    fun onPurchaseSuccess(purchase: PurchaseInfo)
    fun onPurchasesVerified(purchases: List<PurchaseInfo>)
    fun onPurchaseRestored(purchase: PurchaseInfo)
    fun onSetupFinished(billingConnector: BillingManager, result: BillingResult)
}
