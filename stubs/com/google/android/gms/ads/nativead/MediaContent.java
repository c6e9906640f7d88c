// Stand-in for Google Mobile Ads (play-services-ads, not served): called members only.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public final class MediaContent {
    public Drawable getMainImage() { return new ColorDrawable(Color.GRAY); }
    /**
     * Always false here, so no video content is ever offered.
     */
    public boolean hasVideoContent() { return false; }
}
