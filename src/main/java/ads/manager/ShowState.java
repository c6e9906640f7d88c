package ads.manager;

/**
 * Same values as LoadState. AdsFlags makes a state flow starting at INIT.
 */
public enum ShowState {
    INIT,
    FAIL,
    CAN,
    DONE;
}
