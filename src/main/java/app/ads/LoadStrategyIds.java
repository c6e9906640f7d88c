package app.ads;

import app.store.LoadStrategy;

public abstract class LoadStrategyIds {

    // Maps a load strategy's index to the case number used when loading native ads.
    public static final int[] ids;

    static {
        // Indices 0 and 1 map to cases 1 and 2; any further entries stay 0.
        int[] array = new int[LoadStrategy.strategyIds(2).length];
        array[0] = 1;
        array[1] = 2;
        ids = array;
    }
}
