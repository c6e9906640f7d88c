package ads

/**
 * When the last full-screen ad showed ([lastShowTime], ms) and the least time between two of them
 * ([minInterval], ms); interstitial and app-open pools show nothing sooner.
 */
object InterstitialSafeTimer {
    @JvmField
    var lastShowTime: Long = 0L

    @JvmField
    var minInterval: Long = 0L
}
