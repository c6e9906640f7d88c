package app.tasks;

import android.widget.FrameLayout;

import app.ads.AdState;
import app.ads2.AdUnit;
import app.ads4.AdPools;
import app.layout.ActivityLanguageBinding;
import com.bramerel.enhancer.image.ui.activity.LanguageActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Reacts to each ad state change on the language screen. It loads the native ad once, then
 * attaches it to the container for every state except Shown.
 */
public final class LanguageNativeAdLoader extends SuspendLambda implements Function2{

  public final LanguageActivity activity;
  public Object state;

  public LanguageNativeAdLoader(LanguageActivity languageActivity,Continuation continuation){
    super(2,continuation);
    this.activity = languageActivity;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation2){
    LanguageNativeAdLoader adLoader = new LanguageNativeAdLoader(this.activity,continuation2);
    adLoader.state = obj;
    return adLoader;
  }

  @Override
  public final Object invoke(Object obj, Object obj1){
    return ((LanguageNativeAdLoader)create((AdState)obj, (Continuation)obj1)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj){
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    kotlin.ResultKt.throwOnFailure(obj);
    AdState state = (AdState)this.state;
    // The null check makes the load happen at most once. Later Ready emissions reuse the unit the
    // activity already holds.
    if(state == AdState.Ready && this.activity.helper == null){
      this.activity.helper = (AdUnit)AdPools.nativeLanguagePool.loadAd(this.activity,true,null);
    }
    // This also runs for states other than Ready, so a unit loaded earlier is attached again on
    // each such emission.
    if(state != AdState.Shown){
      AdUnit adUnit = this.activity.helper;
      if(adUnit != null){
        FrameLayout adNativeContainer = ((ActivityLanguageBinding)this.activity.getBinding()).nativeAd.adNativeContainer;
        Intrinsics.checkNotNullExpressionValue(adNativeContainer,"adNativeContainer");
        adUnit.showIn(adNativeContainer);
      }
    }
    return Unit.INSTANCE;
  }
}
