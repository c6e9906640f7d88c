// Stand-in for Google Mobile Ads (play-services-ads, not served): called members only.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Not part of the real SDK: how the stand-in serves ads. Each load answers on the main looper with
 * a plain placeholder ad, or with "No fill" while a test has set {@link #noFill}. Each show opens a
 * plain full-screen placeholder whose Close button dismisses it.
 */
public final class StandInAds {
    /** Set only by tests: loads fail with code 3 (no fill). */
    public static boolean noFill = false;

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    static LoadAdError noFillError() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    /** Answers a full-screen load: a new ad made by {@code make}, or no fill. */
    public static <T> void load(String adUnitId, AdLoadCallback<T> callback, java.util.function.Function<ResponseInfo, T> make) {
        post(() -> {
            if (noFill) {
                callback.onAdFailedToLoad(noFillError());
            } else {
                callback.onAdLoaded(make.apply(new ResponseInfo("standin-" + adUnitId)));
            }
        });
    }

    public static AdValue adValue() {
        // Every paid event carries this same fixed estimate, whereas the SDK reports each
        // impression's own value.
        return new AdValue(AdValue.PrecisionType.ESTIMATED, "USD", 1000L);
    }

    /** Shows a placeholder full-screen ad: showed, impression and paid at once; dismissed on Close. */
    public static void showFullScreen(Activity activity, String label, FullScreenContentCallback callback,
                               OnPaidEventListener paid, Runnable onImpression) {
        post(() -> {
            if (activity.isFinishing()) {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(4, "Activity finishing", "com.google.android.gms.ads"));
                return;
            }
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            root.setBackgroundColor(Color.DKGRAY);
            TextView text = new TextView(activity);
            text.setText(label);
            text.setTextColor(Color.WHITE);
            text.setTextSize(24f);
            root.addView(text);
            Button close = new Button(activity);
            close.setText("Close");
            close.setOnClickListener(v -> dialog.dismiss());
            root.addView(close);
            dialog.setContentView(root);
            dialog.setOnDismissListener(d -> {
                if (callback != null) callback.onAdDismissedFullScreenContent();
            });
            dialog.show();
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (onImpression != null) onImpression.run();
            if (paid != null) paid.onPaidEvent(adValue());
        });
    }
}
