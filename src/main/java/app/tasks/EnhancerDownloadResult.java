/*
 * Routes one download status update to the enhancer screen. run checks the task's status and
 * launches the matching coroutine on the main dispatcher in the activity's lifecycle scope, which
 * is cancelled when the activity is destroyed.
 */
package app.tasks;

import androidx.lifecycle.LifecycleOwnerKt;

import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;

import config.DownloadStatus;
import config.DownloadTask;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Posted with a download that is no longer queued or starting: a finished download runs
 * EnhancerFinishCoroutine, a failed or cancelled one EnhancerDownloadFailedCoroutine, and one in
 * progress shows its percentage.
 */
public final class EnhancerDownloadResult implements Runnable {
    public final EnhancerActivity activity;
    public final DownloadTask task;

    public EnhancerDownloadResult(EnhancerActivity activity, DownloadTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void run() {
        // The statuses are tested in turn, so each update runs one branch or none.
        if (task.status == DownloadStatus.SUCCESS) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new EnhancerFinishCoroutine(activity, task, null));
        } else if (task.status == DownloadStatus.FAILED || task.status == DownloadStatus.CANCELLED) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new EnhancerDownloadFailedCoroutine(activity, task, null));
        } else if (task.status == DownloadStatus.PROGRESS && activity.progressDialog != null) {
            activity.progressDialog.showProgress(task.progress + "%");
        }
    }
}
