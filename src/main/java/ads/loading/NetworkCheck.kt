/*
 * Answers whether an active network is connected, as a plain check to make before an ad request.
 */
package ads.loading

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device is connected to a network, so an ad request can go out. */
@Suppress("DEPRECATION")
fun isNetworkConnected(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
    // Both a missing service and a null active network read as not connected.
    return manager.activeNetworkInfo?.isConnected == true
}
