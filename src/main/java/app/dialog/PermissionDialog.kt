package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import app.layout.PermissionBinding
import app.tasks.MainActivityHolder

class PermissionDialog : BaseBindingDialog<PermissionBinding>() {
    var helper: MainActivityHolder? = null
    override fun createBinding() = PermissionBinding.inflate(layoutInflater)
    override fun setUpViews() {
        kotlin.jvm.internal.j_2.i(binding.btnContinue) { continueClick() }
    }

    /**
     * Cancelable. Closing by back skips continueClick, so helper is not notified.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            isCancelable = true
            window!!.setGravity(Gravity.CENTER)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    private fun continueClick() {
        // Dismisses first, then notifies helper only when it is set.
        dismiss()
        helper?.onPermissionDialogDismiss()
    }

    companion object {
        const val initialValue = 0
    }
}
