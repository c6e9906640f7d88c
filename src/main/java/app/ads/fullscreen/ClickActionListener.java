package app.ads.fullscreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.fenvano.ads.native_full.NativeFullscreen2Activity;
import com.fenvano.ads.native_full.NativeFullscreenActivity;
import com.fenvano.ads.native_full.NativeFullscreenConfig;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;
import com.bramerel.enhancer.image.ui.activity.IntroActivity;
import com.bramerel.enhancer.image.ui.activity.LanguageActivity;
import com.bramerel.enhancer.image.ui.activity.MainActivity;

import app.dialog.CancelEnhancerDialog;
import app.dialog.FinalizingDialog;
import app.dialog.NextListener;
import app.dialog.ProgressDialog;
import app.dialog.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import app.ads.AdEventListener;
import app.ads.MultiAdLoader;
import app.ads2.AdUnit;
import app.prefs.AppPrefs;
import app.tasks.EnhancerListenerAdapter;

import java.util.LinkedHashMap;

/**
 * One listener shared by several screens. mode picks the branch, and target must be of the type
 * that branch casts to, or the click throws ClassCastException.
 */
public final class ClickActionListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public ClickActionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                NativeFullscreen2Activity activity = (NativeFullscreen2Activity) target;
                int flag = NativeFullscreen2Activity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Config and loader are both looked up by poolName, and a pool with no entry skips
                // that step. The last show time is stamped before the reload is requested.
                LinkedHashMap linkedHashMap = NativeAdRegistry.activeAds;
                String poolName = activity.poolName;
                Intrinsics.checkNotNull(poolName);
                NativeFullscreenConfig nativeFullscreenConfig = (NativeFullscreenConfig) NativeAdRegistry.adConfigs.get(poolName);
                if (nativeFullscreenConfig != null) {
                    nativeFullscreenConfig.setLastTimeShow(System.currentTimeMillis());
                }
                String loaderKey = activity.poolName;
                Intrinsics.checkNotNull(loaderKey);
                MultiAdLoader multiAdLoader = (MultiAdLoader) NativeAdRegistry.loadedAds.get(loaderKey);
                if (multiAdLoader != null) {
                    // The reload is requested on the pool's loader before the activity is
                    // finished.
                    MultiAdLoader.loadAd(multiAdLoader, activity, 120000L, 2, null, 8);
                }
                activity.adHelper = null;
                activity.finish();
                // The listener is looked up after finish(). When the ad unit or its id is absent,
                // onAdOpened receives an empty string.
                AdEventListener adEventListener = (AdEventListener) NativeAdRegistry.activeAds.get(activity.poolName);
                if (adEventListener != null) {
                    AdUnit adUnit = activity.adHelper;
                    String adId;
                    if (adUnit == null || (adId = adUnit.id) == null) {
                        adId = "";
                    }
                    adEventListener.onAdOpened(adId);
                    return;
                }
                return;
            case 1:
                NativeFullscreenActivity nativeFullscreenActivity = (NativeFullscreenActivity) target;
                int fullscreenFlag = NativeFullscreenActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(nativeFullscreenActivity, "this$0");
                System.currentTimeMillis();
                nativeFullscreenActivity.finish();
                return;
            case 5:
                LanguageActivity languageActivity = (LanguageActivity) target;
                int languageFlag = LanguageActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(languageActivity, "this$0");
                // On first run the language is stored, is_first_run is cleared, and the intro
                // screen opens while this one finishes. Later runs go straight to MainActivity.
                if (AppPrefs.getIsFirstRun()) {
                    AppPrefs.clearFirstOpenApp();
                    AppPrefs.setLanguage(languageActivity.selectedLanguage);
                    SharedPreferences sharedPreferences = AppPrefs.preferences;
                    // The preferences field must be set up before this click, because a null value
                    // ends in a throw.
                    if (sharedPreferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferences");
                        throw null;
                    }
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    Intrinsics.checkNotNull(editor);
                    editor.putBoolean("is_first_run", false);
                    // apply() saves in the background, so the intent below does not wait on disk.
                    editor.apply();
                    Intent intent = new Intent(languageActivity, IntroActivity.class);
                    languageActivity.startActivity(intent);
                    languageActivity.finish();
                    return;
                }
                AppPrefs.clearFirstOpenApp();
                AppPrefs.setLanguage(languageActivity.selectedLanguage);
                Intent intent2 = new Intent(languageActivity, MainActivity.class);
                // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK (0x10000000 |
                // 0x8000). It clears the task, so this activity is not finished by hand.
                intent2.setFlags(268468224);
                languageActivity.startActivity(intent2);
                return;
            case 6:
                FinalizingDialog finalizingDialog = (FinalizingDialog) target;
                int finalizingFlag = FinalizingDialog.initialValue;
                Intrinsics.checkNotNullParameter(finalizingDialog, "this$0");
                NextListener nextListener = finalizingDialog.helper;
                // next() runs before the dialog is dismissed. With no helper the dialog is only
                // dismissed.
                if (nextListener != null) {
                    nextListener.next();
                }
                finalizingDialog.dismiss();
                return;
            case 7:
                ProgressDialog progressDialog = (ProgressDialog) target;
                int progressFlag = ProgressDialog.initialValue;
                Intrinsics.checkNotNullParameter(progressDialog, "this$0");
                ResultCallback resultCallback = progressDialog.helper;
                if (resultCallback != null) {
                    // helper must be an EnhancerListenerAdapter. Index 0 passes 0 to the new
                    // adapter and any other index passes 1. The cancel dialog is stored on the
                    // activity before it is shown.
                    EnhancerListenerAdapter enhancerListenerAdapter = (EnhancerListenerAdapter) resultCallback;
                    int index = enhancerListenerAdapter.index;
                    EnhancerActivity enhancerActivity = enhancerListenerAdapter.activity;
                    switch (index) {
                        case 0:
                            EnhancerListenerAdapter enhancerListenerAdapter2 = new EnhancerListenerAdapter(enhancerActivity, 0);
                            CancelEnhancerDialog cancelEnhancerDialog = new CancelEnhancerDialog();
                            cancelEnhancerDialog.helper = enhancerListenerAdapter2;
                            enhancerActivity.cancelDialog = cancelEnhancerDialog;
                            cancelEnhancerDialog.show(enhancerActivity.getSupportFragmentManager(), "CancelEnhancerDialog");
                            return;
                        default:
                            EnhancerListenerAdapter enhancerListenerAdapter3 = new EnhancerListenerAdapter(enhancerActivity, 1);
                            CancelEnhancerDialog cancelEnhancerDialog2 = new CancelEnhancerDialog();
                            cancelEnhancerDialog2.helper = enhancerListenerAdapter3;
                            enhancerActivity.cancelDialog = cancelEnhancerDialog2;
                            cancelEnhancerDialog2.show(enhancerActivity.getSupportFragmentManager(), "CancelEnhancerDialog");
                            return;
                    }
                }
                return;
        }
    }
}
