/*
 * Shows a dialog pinned to the bottom of the screen that the user cannot cancel, for work in
 * progress. Callers push text through showProgress, and the close button's click goes through
 * ClickActionListener with code 7.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import app.ads.fullscreen.ClickActionListener
import app.layout.ProcessingBinding
import com.bramerel.enhancer.image.R

class ProgressDialog : BaseBindingDialog<ProcessingBinding>() {
    @JvmField var helper: ResultCallback? = null
    override fun createBinding() = ProcessingBinding.inflate(layoutInflater)
    override fun setUpViews() {
        binding.btnClose.setOnClickListener(ClickActionListener(this, initialValue + 7))
    }

    fun showProgress(progress: String) {
        when {
            // Skips the update when the fragment is not attached, since resources would throw then
            // and binding may not be set yet.
            isAdded -> {
                binding.tvStatus.text = resources.getString(R.string.progress2)
                binding.tvDownload.text = progress
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            isCancelable = false
            window!!.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    companion object {
        const val initialValue = 0
    }
}
