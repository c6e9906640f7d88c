/*
 * Shows a centred, cancelable dialog with one continue button; pressing it closes the dialog and
 * then tells helper through onPermissionDialogDismiss.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import app.extensions.setOnClickAction
import app.layout.PermissionDialogBinding
import app.tasks.MainActivityHolder

class PermissionDialog : BaseBindingDialog<PermissionDialogBinding>() {
    var helper: MainActivityHolder? = null
    override fun createBinding() = PermissionDialogBinding.inflate(layoutInflater)
    override fun setUpViews() {
        binding.btnContinue.setOnClickAction { continueClick() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            isCancelable = true
            window!!.setGravity(Gravity.CENTER)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * Dismissing by cancel never reaches this method, so helper hears only about the button press;
     * with no helper set, the press just closes the dialog.
     */
    private fun continueClick() {
        dismiss()
        helper?.onPermissionDialogDismiss()
    }

    companion object {
        const val initialValue = 0
    }
}
