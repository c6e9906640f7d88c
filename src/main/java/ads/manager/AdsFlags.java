/*
 * Loading the class sets the initialized flag to true in its static block.
 */
package ads.manager;

import kotlinx.coroutines.flow.StateFlowKt;

public abstract class AdsFlags {
    public static final boolean initialized;

    static {
        initialized = true;
        StateFlowKt.MutableStateFlow(ShowState.INIT);
    }
}
