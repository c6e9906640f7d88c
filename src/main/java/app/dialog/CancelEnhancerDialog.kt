/*
 * Shows a centred dialog, which the user cannot dismiss by cancelling, with accept and cancel
 * buttons. Each button gets a DialogButtonListener that holds a code and maps it back to a private
 * click method. Accepting closes the dialog and then notifies helper; cancelling only closes it.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import app.layout.CancelEnhancerBinding
import java.lang.ref.WeakReference

class CancelEnhancerDialog : BaseBindingDialog<CancelEnhancerBinding>() {
    @JvmField var helper: ProgressCallback? = null
    override fun createBinding() = CancelEnhancerBinding.inflate(layoutInflater)
    override fun setUpViews() {
        // initialValue is 0, so accept gets code 0 and cancel gets code 1 (0 + 1), matching the
        // branches in onClick.
        binding.btnAccept.setOnClickListener(DialogButtonListener(this, initialValue))
        binding.btnCancel.setOnClickListener(DialogButtonListener(this, initialValue + 1))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            isCancelable = false
            window!!.setGravity(Gravity.CENTER)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    private fun clickAccept() {
        dismiss()
        helper?.onCancelEnhanceClick()
    }

    private fun clickCancel() {
        dismiss()
    }

    class DialogButtonListener(fragment: CancelEnhancerDialog, value: Int) :
        View.OnClickListener {
        /**
         * Held weakly so the listener does not keep the dialog alive; once the dialog is
         * collected, clicks are ignored.
         */
        private val weakFragment = WeakReference(fragment)
        private val initialValue = value

        override fun onClick(v: View) {
            val fragment = weakFragment.get() ?: return
            when (initialValue) {
                0 -> fragment.clickAccept()
                1 -> fragment.clickCancel()
            }
        }
    }

    companion object {
        const val initialValue = 0
    }
}
