/*
 * Passes the given uri straight to a.r and returns nothing.
 */
package app.input

import android.net.Uri
import app.input.d_2

internal suspend fun d_2.handleUriCoroutine(uri: Uri) {
    a.r(uri)
}
