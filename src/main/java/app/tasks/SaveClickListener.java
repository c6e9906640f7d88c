/*
 * Click handler for the save screen, chosen by action code. Code 0 goes back, and codes 1 to 3
 * check connectivity first. With a connection, 1 starts the primary save and 2 and 3 start the
 * secondary save; without one, a no-internet dialog shows instead. Any other code opens the
 * feedback screen.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import app.dialog.NoInternetDialog;
import com.bramerel.enhancer.image.ui.activity.FeedbackActivity;
import com.bramerel.enhancer.image.ui.activity.SaveActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SaveClickListener implements Function1 {
	
	public final int action;
	public final SaveActivity activity;
	
	public SaveClickListener(SaveActivity saveActivity, int i) {
		this.action = i;
		this.activity = saveActivity;
	}
	
	@Override
	public final Object invoke(Object obj) {
		// Starts as connected (1) and is set to 0 when the check below fails; only one case runs
		// per call.
		int i = 1;
		Object unit = Unit.INSTANCE;
		switch (this.action) {
			case 0:
				View view = (View) obj;
				SaveActivity saveActivity = this.activity;
				Intrinsics.checkNotNullParameter(saveActivity, "this$0");
				Intrinsics.checkNotNullParameter(view, "it");
				saveActivity.getOnBackPressedDispatcher().onBackPressed();
				return unit;
			case 1:
				View view2 = (View) obj;
				SaveActivity saveActivity2 = this.activity;
				Intrinsics.checkNotNullParameter(saveActivity2, "this$0");
				Intrinsics.checkNotNullParameter(view2, "it");
				// The connectivity service is required here, so a null result fails the not-null
				// check.
				Object systemService = saveActivity2.getSystemService(Context.CONNECTIVITY_SERVICE);
				Intrinsics.checkNotNull(systemService);
				ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
				// No active network counts as offline. Example: Wi-Fi off and no mobile data gives
				// null, so i becomes 0 and the dialog shows.
				if (connectivityManager.getActiveNetworkInfo() != null) {
					NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
					Intrinsics.checkNotNull(activeNetworkInfo);
					// A network that exists but is not connected also counts as offline.
					if (!activeNetworkInfo.isConnected()) {
						i = 0;
					}
				} else {
					i = 0;
				}
				if (i == 0) {
					// The dialog is shown with a fixed tag, and the save is not started.
					new NoInternetDialog().show(saveActivity2.getSupportFragmentManager(), "NoInternetDialog");
				} else {
					// The primary task runs only after the connectivity check passes.
					saveActivity2.startPrimaryTask();
				}
				return unit;
			case 2:
				View view3 = (View) obj;
				SaveActivity saveActivity3 = this.activity;
				Intrinsics.checkNotNullParameter(saveActivity3, "this$0");
				Intrinsics.checkNotNullParameter(view3, "it");
				Object systemService2 = saveActivity3.getSystemService(Context.CONNECTIVITY_SERVICE);
				Intrinsics.checkNotNull(systemService2);
				ConnectivityManager connectivityManager2 = (ConnectivityManager) systemService2;
				if (connectivityManager2.getActiveNetworkInfo() != null) {
					NetworkInfo activeNetworkInfo2 = connectivityManager2.getActiveNetworkInfo();
					Intrinsics.checkNotNull(activeNetworkInfo2);
					if (!activeNetworkInfo2.isConnected()) {
						i = 0;
					}
				} else {
					i = 0;
				}
				if (i == 0) {
					new NoInternetDialog().show(saveActivity3.getSupportFragmentManager(), "NoInternetDialog");
				} else {
					// Cases 2 and 3 run the same check and both lead to the secondary task.
					saveActivity3.startSecondaryTask();
				}
				return unit;
			case 3:
				View view4 = (View) obj;
				SaveActivity saveActivity4 = this.activity;
				Intrinsics.checkNotNullParameter(saveActivity4, "this$0");
				Intrinsics.checkNotNullParameter(view4, "it");
				Object systemService3 = saveActivity4.getSystemService(Context.CONNECTIVITY_SERVICE);
				Intrinsics.checkNotNull(systemService3);
				ConnectivityManager connectivityManager3 = (ConnectivityManager) systemService3;
				if (connectivityManager3.getActiveNetworkInfo() != null) {
					NetworkInfo activeNetworkInfo3 = connectivityManager3.getActiveNetworkInfo();
					Intrinsics.checkNotNull(activeNetworkInfo3);
					if (!activeNetworkInfo3.isConnected()) {
						i = 0;
					}
				} else {
					i = 0;
				}
				if (i == 0) {
					new NoInternetDialog().show(saveActivity4.getSupportFragmentManager(), "NoInternetDialog");
				} else {
					saveActivity4.startSecondaryTask();
				}
				return unit;
			default:
				View view5 = (View) obj;
				SaveActivity saveActivity5 = this.activity;
				Intrinsics.checkNotNullParameter(saveActivity5, "this$0");
				Intrinsics.checkNotNullParameter(view5, "it");
				// The default case, any code other than 0 to 3, opens feedback without a network
				// check.
				saveActivity5.startActivity(new Intent(saveActivity5, FeedbackActivity.class));
				return unit;
		}
	}
}
