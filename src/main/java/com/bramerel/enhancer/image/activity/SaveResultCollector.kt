package com.bramerel.enhancer.image.activity

import android.content.Intent
import android.widget.Toast
import com.bramerel.enhancer.image.R
import kotlinx.coroutines.flow.FlowCollector

class SaveResultCollector(private val activity: FinalAnimeActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Empty values are ignored. A non-empty path shows a toast and opens ShareActivity with
        // "isAnime" set to true, then is cleared, so the collector of a later save does not get it.
        if (value.isNotEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.save_success), Toast.LENGTH_SHORT).show()
            val shareIntent = Intent(activity, ShareActivity::class.java)
            shareIntent.putExtra("resultPath", value)
            shareIntent.putExtra("isAnime", true)
            activity.startActivity(shareIntent)
            activity.viewModel.savedPath.value = ""
        }
    }
}
