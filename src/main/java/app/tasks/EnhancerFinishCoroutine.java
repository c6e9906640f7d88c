package app.tasks;

import android.util.Log;

import analytics.FirebaseHolder;
import app.ads.MultiAdLoader;
import app.ads4.AdPools;
import app.coroutines.CoroutineSingletons;
import app.download.work.DownloadQueueCleaner;
import app.download.work.DownloadRepository;
import app.prefs.AppPrefs;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;
import config.DownloadTask;
import config.Downloader;
import functions.Function2;
import jobs.CoroutineScope;
import jobs.Dispatchers;
import jobs.Job;
import lambdas.SuspendLambda;
import runtime.Unit;
import support.Continuation;
import util.AppUtils;

/**
 * Runs when the enhancer download task completes. It launches completion work, resets
 * downloadState, logs analytics, may preload an ad, publishes success and stops the progress job.
 */
public final class EnhancerFinishCoroutine extends SuspendLambda implements Function2 {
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
		EnhancerFinishCoroutine coroutine = (EnhancerFinishCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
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
		System.currentTimeMillis();
		// EnhancerCompletionWork is launched in the activity's scope and is not awaited, so the
		// steps below run without waiting for it.
		com.facebook.appevents.n_2.K(com.bumptech.glide.c_2.q(activity), Dispatchers.b, null, new EnhancerCompletionWork(activity, null), 2);
		// -1 is the same reset value that the failure path uses.
		activity.downloadState = -1;
		Log.i("Enhancer", "Task download completed " + this.task.taskId);
		// Premium users log both "enhancer_finish_premium" and "enhancer_finish". The Log.d calls
		// run even when analytics is null.
		if (AppPrefs.isAlwaysAllowed()) {
			FirebaseAnalytics analytics = FirebaseHolder.analytics;
			if (analytics != null) {
				analytics.a(null, "enhancer_finish_premium");
			}
			Log.d("@@@XXX", "Event: ".concat("enhancer_finish_premium"));
		}
		FirebaseAnalytics analytics = FirebaseHolder.analytics;
		if (analytics != null) {
			analytics.a(null, "enhancer_finish");
		}
		Log.d("@@@XXX", "Event: ".concat("enhancer_finish"));
		// Preloads the finalizing-art native ad only when that flag is on and the user is not
		// premium.
		if (AppPrefs.getNativeFinalizingArt() && !AppPrefs.isAlwaysAllowed()) {
			MultiAdLoader.loadAdsWithDefaults(AdPools.nativeFinalizingArtPool, activity, 25000L, 2, null, 8);
		}
		// TRUE is published on success. The failure coroutine publishes FALSE.
		activity.resultFlow.i(Boolean.TRUE);
		Job progressJob = activity.progressJob;
		if (progressJob != null) {
			progressJob.cancel(null);
		}
		Downloader downloader = activity.downloader;
		if (downloader != null) {
			DownloadRepository downloadRepository = downloader.repository;
			// Queue cleanup runs in the repository's own scope with false passed. It is skipped
			// when there is no downloader.
			com.facebook.appevents.n_2.K(downloadRepository.scope, null, null, new DownloadQueueCleaner(downloadRepository, false, null), 3);
		}
		return Unit.INSTANCE;
	}
}
