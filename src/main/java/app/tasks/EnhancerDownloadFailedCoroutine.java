/*
 * Coroutine body for a failed result download in the enhancer screen. It logs a failure event and
 * starts a counter reset on the IO dispatcher without waiting for it. It then clears the download
 * id, posts a deferred UI action and calls the activity's failure handler. Last, it publishes
 * false to the activity's result state.
 */
package app.tasks;

import android.util.Log;

import analytics.FirebaseHolder;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;
import config.DownloadTask;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

public final class EnhancerDownloadFailedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public final EnhancerActivity activity;
	public final DownloadTask task;

	public EnhancerDownloadFailedCoroutine(EnhancerActivity enhancerActivity, DownloadTask downloadTask, Continuation continuation) {
		super(2, continuation);
		this.activity = enhancerActivity;
		this.task = downloadTask;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new EnhancerDownloadFailedCoroutine(this.activity, this.task, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		// Builds a fresh instance bound to the given continuation and runs its body at once. The
		// body never suspends, so Unit is returned directly.
		EnhancerDownloadFailedCoroutine coroutine = (EnhancerDownloadFailedCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		// Rethrows if the coroutine was resumed with a failure result.
		ResultKt.throwOnFailure(obj);
		EnhancerActivity activity = this.activity;
		MutableStateFlow resultFlow = activity.resultState;
		FirebaseAnalytics analytics = FirebaseHolder.analytics;
		// Analytics may still be null, so the event is then only written to the debug log.
		if (analytics != null) {
			analytics.logEvent("api_download_failed", null);
		}
		Log.d("@@@XXX", "Event: ".concat("api_download_failed"));
		// EnhancerCounterResetCoroutine is launched and not awaited.
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new EnhancerCounterResetCoroutine(activity, null));
		// -1 clears the stored download id once the download has ended.
		activity.downloadId = -1;
		activity.runOnUiThread(new EnhancerDeferredAction(activity, 2));
		// A failed onTaskFailed is only printed, so the steps around it still complete.
		try {
			activity.onTaskFailed();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs in finally, so observers of resultState get false even when onTaskFailed
			// throws.
			resultFlow.setValue(Boolean.FALSE);
		}
		return Unit.INSTANCE;
	}
}
