package ads.manager;

import da.j1_2;

import jk.n0_2;

public abstract class AdsFlags {
    public static final boolean initialized;

    static {
        com.facebook.internal.i_2.c(n0_2.a.plus(com.facebook.appevents.n_2.d()));
        initialized = true;
        j1_2.b(ShowState.INIT);
    }
}
