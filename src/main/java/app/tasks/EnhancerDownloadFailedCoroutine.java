package app.tasks;

import android.util.Log;

import analytics.FirebaseHolder;
import app.coroutines.CoroutineSingletons;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;
import config.DownloadTask;
import flows.MutableStateFlow;
import functions.Function2;
import jobs.CoroutineScope;
import jobs.Dispatchers;
import lambdas.SuspendLambda;
import runtime.Unit;
import support.Continuation;
import util.AppUtils;

/**
 * Runs when the task download fails. It logs the event, launches failure work, resets state and
 * publishes a FALSE result.
 */
public final class EnhancerDownloadFailedCoroutine extends SuspendLambda implements Function2 {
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
		EnhancerDownloadFailedCoroutine coroutine = (EnhancerDownloadFailedCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		AppUtils.throwOnFailure(obj);
		EnhancerActivity activity = this.activity;
		MutableStateFlow resultFlow = activity.resultFlow;
		FirebaseAnalytics analytics = FirebaseHolder.analytics;
		if (analytics != null) {
			analytics.a(null, "api_download_failed");
		}
		Log.d("@@@XXX", "Event: ".concat("api_download_failed"));
		System.currentTimeMillis();
		// EnhancerFailureWork is launched and not awaited.
		com.facebook.appevents.n_2.K(com.bumptech.glide.c_2.q(activity), Dispatchers.b, null, new EnhancerFailureWork(activity, null), 2);
		activity.downloadState = -1;
		// The UI update for action 2 is posted to the UI thread and runs after this coroutine
		// step.
		activity.runOnUiThread(new EnhancerActivityRunnable(activity, 2));
		// Exceptions from onTaskFailed are only printed. The finally block makes sure resultFlow
		// receives FALSE even if onTaskFailed throws.
		try {
			activity.onTaskFailed();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			resultFlow.i(Boolean.FALSE);
		}
		return Unit.INSTANCE;
	}
}
