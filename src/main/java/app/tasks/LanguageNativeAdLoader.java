package app.tasks;

import android.widget.FrameLayout;

import app.ads.AdState;
import app.ads.AdUnit;
import app.ads.AdPools;
import com.bramerel.enhancer.image.ui.activity.LanguageActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reacts to each ad state change on the language screen. It loads the native ad once, then
 * attaches it to the container for every state except Shown. LanguageLifecycleJob runs it for each
 * language pool state.
 */
public final class LanguageNativeAdLoader {

  public final LanguageActivity activity;

  public LanguageNativeAdLoader(LanguageActivity languageActivity){
    this.activity = languageActivity;
  }

  public final void run(AdState state){
    // The null check makes the load happen at most once. Later Ready emissions reuse the unit the
    // activity already holds.
    if(state == AdState.Ready && this.activity.getHelper() == null){
      this.activity.setHelper((AdUnit)AdPools.nativeLanguagePool.loadAd(this.activity,true,null));
    }
    // This also runs for states other than Ready, so a unit loaded earlier is attached again on
    // each such emission.
    if(state != AdState.Shown){
      AdUnit adUnit = this.activity.getHelper();
      if(adUnit != null){
        FrameLayout adNativeContainer = (FrameLayout) this.activity.getBinding().nativeAd.getRoot();
        Intrinsics.checkNotNullExpressionValue(adNativeContainer,"adNativeContainer");
        adUnit.showIn(adNativeContainer);
      }
    }
  }
}
