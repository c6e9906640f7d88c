package app.response

/** The store's response code and message for a billing step. */
data class BillingResult(val responseCode: Int, val debugMessage: String)
