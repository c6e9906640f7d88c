package app.ads.fullscreen;

import java.util.LinkedHashMap;

/**
 * Static maps shared process-wide; LinkedHashMap keeps insertion order.
 */
public abstract class NativeAdRegistry {
    // Listeners, loaders and configs, each keyed by pool name.
    public static final LinkedHashMap activeAds = new LinkedHashMap();
    public static final LinkedHashMap loadedAds = new LinkedHashMap();
    public static final LinkedHashMap adConfigs = new LinkedHashMap();
}
