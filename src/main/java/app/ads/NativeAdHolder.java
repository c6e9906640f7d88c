/*
 * Holds one mutable AdView reference that callers set and read directly.
 */
package app.ads;

import com.google.android.gms.ads.AdView;

public final class NativeAdHolder {
    public AdView adView;
}
