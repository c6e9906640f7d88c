package app.purchase

/** A store product with its formatted price and the price in millionths of [currency]. */
data class SkuInfo(val sku: String, val price: String, val priceMicros: Long, val currency: String)
