/*
 * Builds the multipart form fields sent with an upload, using the shared mutable type and the
 * premium flag from AppPrefs.
 */
package app.utils

import app.prefs.AppPrefs
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The upload's remaining fields: the tool asked for and whether the user is premium.
 */
object RequestParams {
    @JvmStatic
    var type: String = "Enhancer"

    /**
     * Both values are read on each call, so the latest type is sent. premium is the text "true" or
     * "false".
     */
    @JvmStatic
    fun build(): Map<String, RequestBody> = mapOf(
        "type" to type.toRequestBody(MultipartBody.FORM),
        "premium" to AppPrefs.isAlwaysAllowed().toString().toRequestBody(MultipartBody.FORM)
    )
}
