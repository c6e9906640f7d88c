package app.tasks;

import android.os.Handler;
import android.os.Looper;

import app.coroutines.CoroutineSingletons;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;
import config.DownloadStatus;
import config.DownloadTask;
import functions.Function2;
import jobs.CoroutineScope;
import lambdas.SuspendLambda;
import runtime.Unit;
import support.Continuation;
import util.AppUtils;

/**
 * Reads the task's status and posts the matching follow-up to the main looper. UI work therefore
 * runs on the main thread whatever dispatcher this coroutine uses.
 */
public final class EnhancerTaskStatusCoroutine extends SuspendLambda implements Function2 {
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
		AppUtils.throwOnFailure(obj);
		int defaultValue = EnhancerActivity.DEFAULT_VALUE;
		EnhancerActivity activity = this.activity;
		activity.getClass();
		DownloadTask task = this.task;
		DownloadStatus status = task.status;
		// A task that is no longer queued or running is handed over on the main thread
		if (status != DownloadStatus.QUEUED && status != DownloadStatus.STARTED) {
			// Any status other than QUEUED or STARTED, including finished or failed ones, posts
			// the runnable that carries the task. QUEUED and STARTED post EnhancerActivityRunnable
			// with action 1.
			new Handler(Looper.getMainLooper()).post(new com.facebook.internal.x_2(12, activity, task));
		} else {
			new Handler(Looper.getMainLooper()).post(new EnhancerActivityRunnable(activity, 1));
		}
		return Unit.INSTANCE;
	}
}
