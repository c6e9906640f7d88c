package app.tasks;

import android.widget.FrameLayout;

import app.ads.AdState;
import app.ads.MultiAdLoader;
import app.ads2.AdUnit;
import app.ads4.AdPools;
import app.coroutines.CoroutineSingletons;
import app.layout.ActivityMainBinding;
import com.bramerel.enhancer.image.ui.activity.MainActivity;
import functions.Function2;
import lambdas.SuspendLambda;
import runtime.Intrinsics;
import runtime.Unit;
import support.Continuation;
import util.AppUtils;

/**
 * Runs for each AdState passed in and attaches at most one home native ad to the main screen. A
 * non-null activity.mainHelper means an ad is already attached, and it stops any further loading.
 */
public final class NativeAdLoader extends SuspendLambda implements Function2 {
	public Object state;
	public final MainActivity activity;

	public NativeAdLoader(MainActivity mainActivity, Continuation continuation) {
		super(2, continuation);
		this.activity = mainActivity;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		NativeAdLoader nativeAdLoader = new NativeAdLoader(this.activity, continuation);
		// The incoming AdState is stored here so that invokeSuspend can read it.
		nativeAdLoader.state = obj;
		return nativeAdLoader;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		NativeAdLoader nativeAdLoader = (NativeAdLoader) create((AdState) obj, (Continuation) obj2);
		Unit unit = Unit.INSTANCE;
		nativeAdLoader.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		AppUtils.throwOnFailure(obj);
		AdState adState = (AdState) this.state;
		AdUnit adUnit = null;
		MainActivity activity = this.activity;
		// Loads only when the pool reports Ready and nothing is attached yet, so repeated Ready
		// states do not load a second ad.
		if (adState == AdState.Ready && activity.mainHelper == null) {
			AdUnit loadAd = (AdUnit) AdPools.nativeHomePool.loadAd(activity, true, null);
			// Assigned even when loadAd returns null, which leaves mainHelper null so the Shown
			// fallback below can still run.
			activity.mainHelper = loadAd;
			if (loadAd != null) {
				FrameLayout frameLayout = ((ActivityMainBinding) activity.getBinding()).nativeAdLayout.adNativeContainer;
				Intrinsics.checkNotNullExpressionValue(frameLayout, "adNativeContainer");
				loadAd.showIn(frameLayout);
			}
		}
		// Fallback that reuses a unit already in the Shown state. adUnit stays null if preloading
		// is off or no unit is Shown.
		if (activity.mainHelper == null) {
			if (adState == AdState.Shown) {
				MultiAdLoader multiAdLoader = AdPools.nativeHomePool;
				// Reuse an ad unit that is already being shown
				if (multiAdLoader.preloadEnabled) {
					for (AdUnit unit : (AdUnit[]) multiAdLoader.adUnits) {
						if (unit.state.getValue() == AdState.Shown) {
							adUnit = unit;
							break;
						}
					}
				}
				activity.mainHelper = adUnit;
				if (adUnit != null) {
					FrameLayout frameLayout2 = ((ActivityMainBinding) activity.getBinding()).nativeAdLayout.adNativeContainer;
					Intrinsics.checkNotNullExpressionValue(frameLayout2, "adNativeContainer");
					adUnit.showIn(frameLayout2);
				}
			}
		}
		return Unit.INSTANCE;
	}
}
