package app.purchase

/** A bought product and the store's record of the purchase. */
data class PurchaseInfo(
    val productId: String,
    val purchaseToken: String,
    val orderId: String,
    val signature: String,
    val purchaseTime: Long,
    val skuInfo: SkuInfo
)
