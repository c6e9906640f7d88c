package app.ads.fullscreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.fenvano.ads.native_full.NativeFullscreen2Activity;
import com.fenvano.ads.native_full.NativeFullscreenActivity;
import com.fenvano.ads.native_full.NativeFullscreenConfig;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.facebook.internal.x0_2;
import com.facebook.login.DeviceAuthDialog;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;
import com.bramerel.enhancer.image.ui.activity.IntroActivity;
import com.bramerel.enhancer.image.ui.activity.LanguageActivity;
import com.bramerel.enhancer.image.ui.activity.MainActivity;

import app.dialog.CancelEnhancerDialog;
import app.dialog.FinalizingDialog;
import app.dialog.NextListener;
import app.dialog.ProgressDialog;
import app.dialog.ResultCallback;

import enhancer.EnhancerSetupCoroutine;

import events.EditorEvents;

import hh.h_2;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import app.ads.AdEventListener;
import app.ads.MultiAdLoader;
import app.ads2.AdUnit;
import app.prefs.AppPrefs;
import state.StateHolder;
import app.tasks.EnhancerListenerAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Stack;

/**
 * One listener shared by several screens. mode picks the branch, and target must be of the type
 * that branch casts to, or the click throws ClassCastException. Modes above 7 all take the
 * editor-view branch.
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
                h_2.j(activity, "this$0");
                // Config and loader are both looked up by poolName, and a pool with no entry skips
                // that step. The last show time is stamped before the reload is requested.
                LinkedHashMap linkedHashMap = NativeAdRegistry.activeAds;
                String poolName = activity.poolName;
                h_2.g(poolName);
                NativeFullscreenConfig nativeFullscreenConfig = (NativeFullscreenConfig) NativeAdRegistry.adConfigs.get(poolName);
                if (nativeFullscreenConfig != null) {
                    nativeFullscreenConfig.setLastTimeShow(System.currentTimeMillis());
                }
                String loaderKey = activity.poolName;
                h_2.g(loaderKey);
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
                h_2.j(nativeFullscreenActivity, "this$0");
                System.currentTimeMillis();
                nativeFullscreenActivity.finish();
                return;
            case 2:
                MaxNativeAdView.b((MaxNativeAd) target, view);
                return;
            case 3:
                x0_2 dialog = (x0_2) target;
                int dialogFlag = x0_2.o;
                h_2.j(dialog, "this$0");
                dialog.cancel();
                return;
            case 4:
                DeviceAuthDialog deviceAuthDialog = (DeviceAuthDialog) target;
                int authFlag = DeviceAuthDialog.n;
                h_2.j(deviceAuthDialog, "this$0");
                deviceAuthDialog.h();
                return;
            case 5:
                LanguageActivity languageActivity = (LanguageActivity) target;
                int languageFlag = LanguageActivity.DEFAULT_VALUE;
                h_2.j(languageActivity, "this$0");
                // On first run the language is stored, is_first_run is cleared, and the intro
                // screen opens while this one finishes. Later runs go straight to MainActivity.
                if (AppPrefs.getIsFirstRun()) {
                    AppPrefs.clearFirstOpenApp();
                    AppPrefs.setLanguage(languageActivity.selectedLanguage);
                    SharedPreferences sharedPreferences = AppPrefs.preferences;
                    // The preferences field must be set up before this click, because a null value
                    // ends in a throw.
                    if (sharedPreferences == null) {
                        h_2.T("preferences");
                        throw null;
                    }
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    h_2.g(editor);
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
                h_2.j(finalizingDialog, "this$0");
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
                h_2.j(progressDialog, "this$0");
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
            default:
                EnhancerSetupCoroutine enhancerSetupCoroutine = (EnhancerSetupCoroutine) target;
                h_2.j(enhancerSetupCoroutine, "this$0");
                StateHolder stateHolder = enhancerSetupCoroutine.stateHolder;
                if (stateHolder != null) {
                    StateHolder stateHolder2 = (StateHolder) stateHolder.second;
                    stateHolder2.getClass();
                    View removedView = enhancerSetupCoroutine.view;
                    h_2.j(removedView, "view");
                    // Only a view still in the tracked list is handled; otherwise nothing changes
                    // and no event fires. The order is: remove from the layout, drop from the
                    // list, push on the stack, then notify.
                    if (((List) stateHolder2.second).contains(removedView)) {
                        ((PhotoEditorView) stateHolder.first).removeView(removedView);
                        StateHolder stateHolder3 = (StateHolder) stateHolder.second;
                        stateHolder3.getClass();
                        ((List) stateHolder3.second).remove(removedView);
                        StateHolder stateHolder4 = (StateHolder) stateHolder.second;
                        stateHolder4.getClass();
                        ((Stack) stateHolder4.third).push(removedView);
                        EditorEvents.notifyChanged(stateHolder.third);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
