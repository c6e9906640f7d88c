/*
 * Collects nullable bitmap results from a flow and shows each non-null bitmap in the activity's
 * result image; nulls are skipped.
 */
package com.bramerel.enhancer.image.activity

import je.BitmapResult
import kotlinx.coroutines.flow.FlowCollector

class BitmapCollector(private val activity: FinalAnimeActivity) : FlowCollector<BitmapResult?> {
    override suspend fun emit(value: BitmapResult?) {
        if (value != null) {
            activity.imgResult!!.setImageBitmap(value.bitmap)
        }
    }
}
