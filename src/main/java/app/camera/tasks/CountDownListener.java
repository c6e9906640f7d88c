/*
 * Lets a thread wait on a Play services Task by counting a shared latch down once each time the
 * listener is notified of completion.
 */
package app.camera.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class CountDownListener implements OnCompleteListener {
    public final CountDownLatch latch;

    public CountDownListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // This runs on any completion, whether the task succeeded, failed or was cancelled, so a
        // caller blocked in await wakes either way.
        this.latch.countDown();
    }
}
