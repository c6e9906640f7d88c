/*
 * Handles every button on the share screen through one action code. Codes 1, 2, 3, 10, 11 and the
 * default start a new single-image pick for a tool and then close the share screen. Code 4 shares
 * the result file through a system chooser, codes 5 to 9 share to one named app through
 * shareImageTo, and code 0 triggers back navigation. Each pick branch first starts a rewarded-ad
 * load when the reward-create preference is on and the always-allowed flag is off.
 */
package app.tasks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.bramerel.enhancer.image.ui.activity.ShareActivity;

import app.ads.MultiAdLoader;
import app.ads.AdValueLogger;
import app.ads.AdPools;
import app.picker.MimeType;
import app.picker.ActivityBridge;
import app.picker.GlideEngine;
import app.picker.RequestBuilder;
import app.prefs.AppPrefs;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.EnumSet;

public final class ShareClickHandler implements Function1 {
    /**
     * Chooses the branch in invoke; any value outside 0 to 11 runs the Blurry pick.
     */
    public final int action;
    public final ShareActivity activity;

    public ShareClickHandler(ShareActivity shareActivity, int action) {
        this.action = action;
        this.activity = shareActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        ShareActivity shareActivity = this.activity;
        switch (this.action) {
            case 0:
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(shareActivity, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                // Back goes through the dispatcher so registered callbacks handle it first.
                shareActivity.getOnBackPressedDispatcher().onBackPressed();
                return unit;
            case 1:
                View view2 = (View) obj;
                Intrinsics.checkNotNullParameter(shareActivity, "this$0");
                Intrinsics.checkNotNullParameter(view2, "it");
                // The load runs only when getRewardCreate is true and isAlwaysAllowed is false.
                // Across the six pick branches only the AdValueLogger code differs (9, 10, 11, 12,
                // 7, 8); the pool and the other arguments stay the same.
                if (AppPrefs.getRewardCreate() && !AppPrefs.isAlwaysAllowed()) {
                    MultiAdLoader.loadAdsWithDefaults(AdPools.rewardCreatePool, shareActivity, 0L, 0, new AdValueLogger(9), 6);
                }
                // All six pick branches configure the request identically except for setType, so a
                // change to this chain has to be copied to the other five.
                ActivityBridge activityBridge = new ActivityBridge(shareActivity);
                EnumSet primaryFeatures = MimeType.primary();
                RequestBuilder builder = new RequestBuilder(activityBridge, primaryFeatures);
                builder.singleSelect();
                builder.enableCapture();
                builder.lockOrientation();
                // This branch labels the pick "Dehaze"; code 2 uses "Brighten".
                builder.setType("Dehaze");
                builder.showPreview();
                builder.applyThumbnailScale();
                builder.imageEngine(new GlideEngine());
                builder.applyTheme();
                // The picker is started before finish(), so the launch comes from the
                // still-running share screen, which is then closed.
                builder.start();
                shareActivity.finish();
                return unit;
            case 2:
                View view3 = (View) obj;
                Intrinsics.checkNotNullParameter(shareActivity, "this$0");
                Intrinsics.checkNotNullParameter(view3, "it");
                if (AppPrefs.getRewardCreate() && !AppPrefs.isAlwaysAllowed()) {
                    MultiAdLoader.loadAdsWithDefaults(AdPools.rewardCreatePool, shareActivity, 0L, 0, new AdValueLogger(10), 6);
                }
                ActivityBridge activityBridge2 = new ActivityBridge(shareActivity);
                EnumSet primaryFeatures2 = MimeType.primary();
                RequestBuilder builder2 = new RequestBuilder(activityBridge2, primaryFeatures2);
                builder2.singleSelect();
                builder2.enableCapture();
                builder2.lockOrientation();
                builder2.setType("Brighten");
                builder2.showPreview();
                builder2.applyThumbnailScale();
                builder2.imageEngine(new GlideEngine());
                builder2.applyTheme();
                builder2.start();
                shareActivity.finish();
                return unit;
            case 3:
                View view4 = (View) obj;
                Intrinsics.checkNotNullParameter(shareActivity, "this$0");
                Intrinsics.checkNotNullParameter(view4, "it");
                if (AppPrefs.getRewardCreate() && !AppPrefs.isAlwaysAllowed()) {
                    MultiAdLoader.loadAdsWithDefaults(AdPools.rewardCreatePool, shareActivity, 0L, 0, new AdValueLogger(11), 6);
                }
                ActivityBridge activityBridge3 = new ActivityBridge(shareActivity);
                EnumSet primaryFeatures3 = MimeType.primary();
                RequestBuilder builder3 = new RequestBuilder(activityBridge3, primaryFeatures3);
                builder3.singleSelect();
                builder3.enableCapture();
                builder3.lockOrientation();
                // Unlike the other picks, this one reuses the share screen's own type, so the user
                // repeats the same tool.
                builder3.setType(shareActivity.getShareType());
                builder3.showPreview();
                builder3.applyThumbnailScale();
                builder3.imageEngine(new GlideEngine());
                builder3.applyTheme();
                builder3.start();
                shareActivity.finish();
                return unit;
            case 4:
                View view5 = (View) obj;
                Intrinsics.checkNotNullParameter(shareActivity, "this$0");
                Intrinsics.checkNotNullParameter(view5, "it");
                // The result path must lie under a location the app's FileProvider exposes;
                // otherwise getUriForFile throws IllegalArgumentException.
                java.io.File file = new java.io.File(shareActivity.getResultPath());
                StringBuilder sb2 = new StringBuilder();
                // The authority is the package name followed by ".provider" and has to match the
                // provider declared in the manifest.
                sb2.append(shareActivity.getPackageName());
                sb2.append(".provider");
                Uri uriForFile = androidx.core.content.FileProvider.getUriForFile(shareActivity, sb2.toString(), file);
                String uri = uriForFile.toString();
                Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
                // The URI is turned into text and parsed back, giving an equivalent content URI
                // that is put into the stream extra.
                Uri uri2 = Uri.parse(uri);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("android.intent.extra.STREAM", uri2);
                // The MIME type is image/png whatever format the file actually holds.
                intent.setType("image/png");
                // The chooser lets the user pick the receiving app and shows the title "Share
                // Image".
                shareActivity.startActivity(Intent.createChooser(intent, "Share Image"));
                return unit;
            case 5:
                View view6 = (View) obj;
                Intrinsics.checkNotNullParameter(shareActivity, "this$0");
                Intrinsics.checkNotNullParameter(view6, "it");
                // Codes 5 to 9 differ only in the package name and display label passed to
                // shareImageTo.
                shareActivity.shareImageTo("org.telegram.messenger", "Telegram");
                return unit;
            case 6:
                View view7 = (View) obj;
                Intrinsics.checkNotNullParameter(shareActivity, "this$0");
                Intrinsics.checkNotNullParameter(view7, "it");
                shareActivity.shareImageTo("com.facebook.orca", "Messenger");
                return unit;
            case 7:
                View view8 = (View) obj;
                Intrinsics.checkNotNullParameter(shareActivity, "this$0");
                Intrinsics.checkNotNullParameter(view8, "it");
                shareActivity.shareImageTo("com.google.android.gm", "Gmail");
                return unit;
            case 8:
                View view9 = (View) obj;
                Intrinsics.checkNotNullParameter(shareActivity, "this$0");
                Intrinsics.checkNotNullParameter(view9, "it");
                shareActivity.shareImageTo("com.skype.raider", "Skype");
                return unit;
            case 9:
                View view10 = (View) obj;
                Intrinsics.checkNotNullParameter(shareActivity, "this$0");
                Intrinsics.checkNotNullParameter(view10, "it");
                shareActivity.shareImageTo("com.instagram.android", "Instagram");
                return unit;
            case 10:
                View view11 = (View) obj;
                Intrinsics.checkNotNullParameter(shareActivity, "this$0");
                Intrinsics.checkNotNullParameter(view11, "it");
                if (AppPrefs.getRewardCreate() && !AppPrefs.isAlwaysAllowed()) {
                    MultiAdLoader.loadAdsWithDefaults(AdPools.rewardCreatePool, shareActivity, 0L, 0, new AdValueLogger(12), 6);
                }
                ActivityBridge activityBridge4 = new ActivityBridge(shareActivity);
                EnumSet primaryFeatures4 = MimeType.primary();
                RequestBuilder builder4 = new RequestBuilder(activityBridge4, primaryFeatures4);
                builder4.singleSelect();
                builder4.enableCapture();
                builder4.lockOrientation();
                // "rmbg" is the type the permission screen routes to RemoveBgTipActivity instead
                // of TipActivity.
                builder4.setType("rmbg");
                builder4.showPreview();
                builder4.applyThumbnailScale();
                builder4.imageEngine(new GlideEngine());
                builder4.applyTheme();
                builder4.start();
                shareActivity.finish();
                return unit;
            case 11:
                View view12 = (View) obj;
                Intrinsics.checkNotNullParameter(shareActivity, "this$0");
                Intrinsics.checkNotNullParameter(view12, "it");
                if (AppPrefs.getRewardCreate() && !AppPrefs.isAlwaysAllowed()) {
                    MultiAdLoader.loadAdsWithDefaults(AdPools.rewardCreatePool, shareActivity, 0L, 0, new AdValueLogger(7), 6);
                }
                ActivityBridge activityBridge5 = new ActivityBridge(shareActivity);
                EnumSet primaryFeatures5 = MimeType.primary();
                RequestBuilder builder5 = new RequestBuilder(activityBridge5, primaryFeatures5);
                builder5.singleSelect();
                builder5.enableCapture();
                builder5.lockOrientation();
                builder5.setType("Colorize");
                builder5.showPreview();
                builder5.applyThumbnailScale();
                builder5.imageEngine(new GlideEngine());
                builder5.applyTheme();
                builder5.start();
                shareActivity.finish();
                return unit;
            default:
                View view13 = (View) obj;
                Intrinsics.checkNotNullParameter(shareActivity, "this$0");
                Intrinsics.checkNotNullParameter(view13, "it");
                if (AppPrefs.getRewardCreate() && !AppPrefs.isAlwaysAllowed()) {
                    MultiAdLoader.loadAdsWithDefaults(AdPools.rewardCreatePool, shareActivity, 0L, 0, new AdValueLogger(8), 6);
                }
                ActivityBridge activityBridge6 = new ActivityBridge(shareActivity);
                EnumSet primaryFeatures6 = MimeType.primary();
                RequestBuilder builder6 = new RequestBuilder(activityBridge6, primaryFeatures6);
                builder6.singleSelect();
                builder6.enableCapture();
                builder6.lockOrientation();
                // The default branch uses "Blurry", so an unexpected code still starts a valid
                // pick.
                builder6.setType("Blurry");
                builder6.showPreview();
                builder6.applyThumbnailScale();
                builder6.imageEngine(new GlideEngine());
                builder6.applyTheme();
                builder6.start();
                shareActivity.finish();
                return unit;
        }
    }
}
