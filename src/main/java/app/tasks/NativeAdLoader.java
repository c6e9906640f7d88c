package app.tasks;

import android.widget.FrameLayout;

import app.ads.AdState;
import app.ads.MultiAdLoader;
import app.ads.AdUnit;
import app.ads.AdPools;
import com.bramerel.enhancer.image.ui.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs for each AdState passed in and attaches at most one home native ad to the main screen. A
 * non-null activity.helper means an ad is already attached, and it stops any further loading.
 * MainLifecycleJob runs it for each home pool state.
 */
public final class NativeAdLoader {
	public final MainActivity activity;

	public NativeAdLoader(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	public final void run(AdState adState) {
		AdUnit adUnit = null;
		MainActivity activity = this.activity;
		// Loads only when the pool reports Ready and nothing is attached yet, so repeated Ready
		// states do not load a second ad.
		if (adState == AdState.Ready && activity.getHelper() == null) {
			AdUnit loadAd = (AdUnit) AdPools.nativeHomePool.loadAd(activity, true, null);
			// Assigned even when loadAd returns null, which leaves helper null so the Shown
			// fallback below can still run.
			activity.setHelper(loadAd);
			if (loadAd != null) {
				FrameLayout frameLayout = (FrameLayout) activity.getBinding().nativeAdLayout.getRoot();
				Intrinsics.checkNotNullExpressionValue(frameLayout, "adNativeContainer");
				loadAd.showIn(frameLayout);
			}
		}
		// Fallback that reuses a unit already in the Shown state. adUnit stays null if preloading
		// is off or no unit is Shown.
		if (activity.getHelper() == null) {
			if (adState == AdState.Shown) {
				MultiAdLoader multiAdLoader = AdPools.nativeHomePool;
				// Reuse an ad unit that is already being shown
				if (multiAdLoader.preload) {
					for (AdUnit unit : (AdUnit[]) multiAdLoader.loaders) {
						if (unit.state.getValue() == AdState.Shown) {
							adUnit = unit;
							break;
						}
					}
				}
				activity.setHelper(adUnit);
				if (adUnit != null) {
					FrameLayout frameLayout2 = (FrameLayout) activity.getBinding().nativeAdLayout.getRoot();
					Intrinsics.checkNotNullExpressionValue(frameLayout2, "adNativeContainer");
					adUnit.showIn(frameLayout2);
				}
			}
		}
	}
}
