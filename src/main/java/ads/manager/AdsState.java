package ads.manager;

import android.app.Dialog;

import ads.AdPool;

import da.j1_2;

import jk.n0_2;
import jk.y1_2;

import mk.m1_2;

/**
 * Shared static ad state without synchronisation. hasFailed starts true, so it reads as failed
 * before any load.
 */
public abstract class AdsState {
    public static final ok.e_2 scope = com.facebook.internal.i_2.c(n0_2.a.plus(com.facebook.appevents.n_2.d()));
    public static final long delayMs = 1200;
    public static long retryDelayMs = 15000;
    public static boolean hasFailed = true;

    public static y1_2 loadJob;
    public static y1_2 showJob;
    public static long timeoutMs = 23000;

    public static AdPool adPool;
    public static Dialog loadingDialog;
    public static Class activityClass;
    public static final m1_2 state = j1_2.b(LoadState.INIT);
}
