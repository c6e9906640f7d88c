/*
 * Coroutine body for a completed result download in the enhancer screen. It starts a reset on the
 * IO dispatcher without awaiting it and clears the download id. It then logs finish events and may
 * preload native ads. Next it publishes true to the result state, cancels the activity's result
 * job and, when a repository exists, launches a download-queue cleanup.
 */
package app.tasks;

import android.util.Log;

import analytics.FirebaseHolder;
import app.ads.MultiAdLoader;
import app.ads.AdPools;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.lifecycle.LifecycleOwnerKt;
import app.download.work.DownloadQueueCleaner;
import app.download.work.DownloadRepository;
import app.prefs.AppPrefs;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;
import config.DownloadTask;
import config.AppInitializer;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;
import java.util.concurrent.CancellationException;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

public final class EnhancerFinishCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public final EnhancerActivity activity;
	public final DownloadTask task;

	public EnhancerFinishCoroutine(EnhancerActivity enhancerActivity, DownloadTask downloadTask, Continuation continuation) {
		super(2, continuation);
		this.activity = enhancerActivity;
		this.task = downloadTask;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new EnhancerFinishCoroutine(this.activity, this.task, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		// Creates a new instance for the given continuation and runs the non-suspending body
		// synchronously.
		EnhancerFinishCoroutine coroutine = (EnhancerFinishCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);
		EnhancerActivity activity = this.activity;
		// Throws NullPointerException at once if the activity reference is null.
		activity.getClass();
		// EnhancerResetCoroutine is launched in the activity's scope and is not awaited, so the
		// steps below run without waiting for it.
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new EnhancerResetCoroutine(activity, null));
		activity.downloadId = -1;
		Log.i("Enhancer", "Task download completed " + this.task.taskId);
		// Users with AppPrefs.isAlwaysAllowed get an extra premium finish event; the plain finish
		// event below is logged for everyone.
		if (AppPrefs.isAlwaysAllowed()) {
			FirebaseAnalytics analytics = FirebaseHolder.analytics;
			if (analytics != null) {
				analytics.logEvent("enhancer_finish_premium", null);
			}
			Log.d("@@@XXX", "Event: ".concat("enhancer_finish_premium"));
		}
		FirebaseAnalytics analytics = FirebaseHolder.analytics;
		if (analytics != null) {
			analytics.logEvent("enhancer_finish", null);
		}
		Log.d("@@@XXX", "Event: ".concat("enhancer_finish"));
		// Native ads for the finalizing screen are preloaded only when that flag is on and the
		// user is not always-allowed.
		if (AppPrefs.getNativeFinalizingArt() && !AppPrefs.isAlwaysAllowed()) {
			MultiAdLoader.loadAdsWithDefaults(AdPools.nativeFinalizingArtPool, activity, 25000L, 2, null, 8);
		}
		// The result is published before the result job is cancelled, so observers see true.
		activity.resultState.setValue(Boolean.TRUE);
		Job progressJob = activity.resultJob;
		if (progressJob != null) {
			// A null cause gives a plain cancellation.
			progressJob.cancel((CancellationException) null);
		}
		AppInitializer downloader = activity.repository;
		// Without a repository the queue cleanup is skipped.
		if (downloader != null) {
			DownloadRepository downloadRepository = downloader.getDownloadRepository();
			// The cleanup runs in the repository's own scope and is not awaited.
			BuildersKt.launch(downloadRepository.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DownloadQueueCleaner(downloadRepository, false).clean(continuation));
		}
		return Unit.INSTANCE;
	}
}
