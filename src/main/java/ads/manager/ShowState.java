package ads.manager;

/**
 * Same values as LoadState. AdsFlags passes INIT to j1_2.b.
 */
public enum ShowState {
    INIT,
    FAIL,
    CAN,
    DONE;
}
