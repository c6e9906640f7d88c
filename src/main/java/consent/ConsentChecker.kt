package consent

import android.app.Activity

/**
 * Reads IAB TCF consent strings: each is a string of '0'/'1', position n (1-based) for purpose or
 * vendor n. Splash keeps one [instance].
 */
class ConsentChecker(activity: Activity) {
    companion object {
        @Volatile
        @JvmStatic
        var instance: ConsentChecker? = null

        /** True when [vendorConsents] has a '1' at the vendor's position. */
        @JvmStatic
        fun isVendorAllowed(vendorConsents: String, vendorId: Int): Boolean = hasAttribute(vendorConsents, vendorId)

        /** True when the vendor is allowed and every purpose has consent. */
        @JvmStatic
        fun arePurposesAllowed(purposeConsents: String, purposes: Set<Int>, vendorAllowed: Boolean): Boolean =
            purposes.all { hasAttribute(purposeConsents, it) } && vendorAllowed

        /**
         * True when every purpose has a legitimate interest with the vendor's legitimate interest,
         * or consent with the vendor's consent.
         */
        @JvmStatic
        fun areLegitimateInterestsAllowed(
            purposeConsents: String,
            purposeLegitimateInterests: String,
            vendorAllowed: Boolean,
            purposes: Set<Int>,
            vendorLegitimateInterestAllowed: Boolean
        ): Boolean = purposes.all {
            (hasAttribute(purposeLegitimateInterests, it) && vendorLegitimateInterestAllowed) ||
                (hasAttribute(purposeConsents, it) && vendorAllowed)
        }

        private fun hasAttribute(input: String, index: Int): Boolean = index >= 1 && input.length >= index && input[index - 1] == '1'
    }
}
