package app.tasks;

import android.os.Handler;
import android.os.Looper;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;
import config.DownloadStatus;
import config.DownloadTask;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

/**
 * Reads the task's status and posts the matching follow-up to the main looper. UI work therefore
 * runs on the main thread whatever dispatcher this coroutine uses.
 */
public final class EnhancerTaskStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public final EnhancerActivity activity;
	public final DownloadTask task;

	public EnhancerTaskStatusCoroutine(EnhancerActivity enhancerActivity, DownloadTask downloadTask, Continuation continuation) {
		super(2, continuation);
		this.activity = enhancerActivity;
		this.task = downloadTask;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new EnhancerTaskStatusCoroutine(this.activity, this.task, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		EnhancerTaskStatusCoroutine coroutine = (EnhancerTaskStatusCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);
		EnhancerActivity activity = this.activity;
		activity.getClass();
		DownloadTask task = this.task;
		DownloadStatus status = task.status;
		// A task that is no longer queued or running is handed over on the main thread
		if (status != DownloadStatus.QUEUED && status != DownloadStatus.STARTED) {
			// Any status other than QUEUED or STARTED, including finished or failed ones, posts
			// the runnable that carries the task. QUEUED and STARTED post EnhancerDeferredAction
			// with action 1.
			new Handler(Looper.getMainLooper()).post(new EnhancerDownloadResult(activity, task));
		} else {
			new Handler(Looper.getMainLooper()).post(new EnhancerDeferredAction(activity, 1));
		}
		return Unit.INSTANCE;
	}
}
