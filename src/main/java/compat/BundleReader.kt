package compat

import android.os.Bundle
import android.os.Parcelable

object BundleReader {
    /** The parent view state that the slider view keeps under "superState" (API 33+ typed read). */
    @JvmStatic
    fun getSuperState(bundle: Bundle): Parcelable? =
        bundle.getParcelable("superState", Parcelable::class.java)
}
