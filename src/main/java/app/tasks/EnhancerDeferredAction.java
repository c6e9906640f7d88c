/*
 * Runs one of five deferred UI steps of an enhancement on EnhancerActivity, selected by the action
 * code given at construction, so each step can be posted as a Runnable. The steps update the
 * progress dialog's status text or percentage, show a busy toast, open the finalizing dialog, or
 * pass the cached result file to SaveActivity. Each step reads the activity's fields when it runs,
 * not when it is constructed.
 */
package app.tasks;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.dialog.FinalizingDialog;
import app.dialog.ProgressDialog;
import app.layout.ProcessingBinding;
import com.bramerel.enhancer.image.R;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;
import com.bramerel.enhancer.image.ui.activity.SaveActivity;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class EnhancerDeferredAction implements Runnable {
    public final int action;
    public final EnhancerActivity activity;

    public EnhancerDeferredAction(EnhancerActivity enhancerActivity, int i) {
        this.action = i;
        this.activity = enhancerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                EnhancerActivity enhancerActivity = this.activity;
                Intrinsics.checkNotNullParameter(enhancerActivity, "this$0");
                // checkNotNull throws if progressDialog is null here, whereas case 1 tolerates
                // null; the status text is only set while the dialog fragment is added.
                ProgressDialog progressDialog = enhancerActivity.progressDialog;
                Intrinsics.checkNotNull(progressDialog);
                if (progressDialog.isAdded()) {
                    ProcessingBinding binding = (ProcessingBinding) progressDialog.getBinding();
                    String string = progressDialog.getResources().getString(R.string.processing);
                    binding.tvStatus.setText(string);
                    return;
                }
                return;
            case 1:
                EnhancerActivity enhancerActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(enhancerActivity2, "this$0");
                ProgressDialog progressDialog2 = enhancerActivity2.progressDialog;
                if (progressDialog2 != null) {
                    // Resets the shown progress to "0%"; a null progressDialog makes this step do
                    // nothing.
                    progressDialog2.showProgress("0%");
                    return;
                }
                return;
            case 2:
                EnhancerActivity enhancerActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(enhancerActivity3, "this$0");
                Toast.makeText(enhancerActivity3, enhancerActivity3.getResources().getString(R.string.system_busy), Toast.LENGTH_LONG).show();
                return;
            case 3:
                EnhancerActivity enhancerActivity4 = this.activity;
                // The dialog is skipped, with a warning log, while the activity is finishing or
                // destroyed or the fragment manager's state is saved.
                if (enhancerActivity4.isFinishing() || enhancerActivity4.isDestroyed() || enhancerActivity4.getSupportFragmentManager().isStateSaved()) {
                    Log.w("@@@EnhancerActivity", "Cannot show dialog: Activity is not in a safe state.");
                    return;
                }
                // The helper is assigned before show, so it is already set when the dialog is
                // created; the dialog is registered under the tag "FinalizingArtDialog".
                EnhancerNextCallback finalizingHelper = new EnhancerNextCallback(enhancerActivity4);
                FinalizingDialog finalizingDialog = new FinalizingDialog();
                finalizingDialog.helper = finalizingHelper;
                finalizingDialog.show(enhancerActivity4.getSupportFragmentManager(), "FinalizingArtDialog");
                return;
            default:
                EnhancerActivity enhancerActivity5 = this.activity;
                Intrinsics.checkNotNullParameter(enhancerActivity5, "this$0");
                // getDir creates the private directory if missing, under the name "app_imageDir".
                ContextWrapper contextWrapper = new ContextWrapper(enhancerActivity5);
                File dir = contextWrapper.getDir("imageDir", Context.MODE_PRIVATE);
                // The result is expected under this fixed name; if no file exists there, the step
                // ends without starting SaveActivity.
                File file = new File(dir, "cache_enhancer.png");
                Log.e("@@@CCC", "MY PATH " + file.getPath() + ", existed = " + file.exists());
                if (file.exists()) {
                    // SaveActivity receives the source photoPath, the cached result path and the
                    // activity's processType under "type".
                    Intent intent = new Intent(enhancerActivity5, SaveActivity.class);
                    intent.putExtra("photoPath", enhancerActivity5.photoPath);
                    intent.putExtra("resultPath", file.getPath());
                    intent.putExtra("type", enhancerActivity5.processType);
                    enhancerActivity5.startActivity(intent);
                    return;
                }
                return;
        }
    }
}
