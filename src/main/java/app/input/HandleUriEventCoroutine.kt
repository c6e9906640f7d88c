/*
 * Passes the uri and input event unchanged to a.q.
 */
package app.input

import android.net.Uri
import android.view.InputEvent
import app.input.d_2

internal suspend fun d_2.handleUriEventCoroutine(
    uri: Uri,
    inputEvent: InputEvent
) {
    a.q(uri, inputEvent)
}
