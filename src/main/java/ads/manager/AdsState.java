/*
 * Static mutable state shared by the ad classes: a coroutine scope, the active jobs, the loader,
 * the loading dialog and the load-state flow. Only the scope, the flow and delayMs are final;
 * every other field can be reassigned by any caller.
 */
package ads.manager;

import android.app.Dialog;

import ads.AdPool;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class AdsState {
    /**
     * Runs on the default dispatcher under a SupervisorJob, so one failing child coroutine does
     * not cancel its siblings or the scope.
     */
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault().plus(SupervisorKt.SupervisorJob(null)));
    public static final long delayMs = 1200;
    public static long retryDelayMs = 15000;
    /**
     * Starts true, and both failure callbacks in AdListenerWrapper set it to true again.
     */
    public static boolean hasFailed = true;

    public static Job loadJob;
    public static Job showJob;
    public static long timeoutMs = 23000;

    public static AdPool loader;
    public static Dialog loadingDialog;
    public static Class<?> allowScreen;
    public static boolean isSplashDone;
    /**
     * Begins at INIT; AdListenerWrapper moves it to FAIL on a load failure.
     */
    public static final MutableStateFlow<LoadState> state = StateFlowKt.MutableStateFlow(LoadState.INIT);
}
