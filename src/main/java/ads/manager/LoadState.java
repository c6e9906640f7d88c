/*
 * Load states for the shared flow in AdsState, which starts at INIT.
 */
package ads.manager;

public enum LoadState {
    INIT,
    FAIL,
    CAN,
    DONE;
}
