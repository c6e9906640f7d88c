/*
 * Click and rating handler for the settings screen, chosen by action code. Codes 0 to 8 take the
 * clicked view and go back or open a screen: purchase, store subscriptions, share, feedback, rate
 * dialog, language, terms or policy. The rate dialog gets a second instance with code 9, whose
 * default branch takes an Integer rating and sends low ratings to feedback and the rest to store
 * rating.
 */
package app.tasks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.dialog.RateDialog;
import com.bramerel.enhancer.image.R;
import com.bramerel.enhancer.image.ui.activity.FeedbackActivity;
import com.bramerel.enhancer.image.ui.activity.IAPActivity;
import com.bramerel.enhancer.image.ui.activity.LanguageActivity;
import com.bramerel.enhancer.image.ui.activity.SettingActivity;
import com.bramerel.enhancer.image.ui.activity.WebActivity;
import kotlin.jvm.functions.Function1;
import model.EntryPoint;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import util.AppUtils;

public final class SettingClickListener implements Function1 {
	
	public final int action;
	public final SettingActivity activity;
	
	public SettingClickListener(SettingActivity settingActivity, int i) {
		this.action = i;
		this.activity = settingActivity;
	}
	
	@Override
	public final Object invoke(Object obj) {
		Object unit = Unit.INSTANCE;
		// For codes 0 to 8 the argument must be a View; the default branch casts it to Integer. A
		// mismatch throws ClassCastException.
		switch (this.action) {
			case 0:
				View view = (View) obj;
				SettingActivity settingActivity = this.activity;
				Intrinsics.checkNotNullParameter(settingActivity, "this$0");
				Intrinsics.checkNotNullParameter(view, "it");
				settingActivity.getOnBackPressedDispatcher().onBackPressed();
				return unit;
			case 1:
				View view2 = (View) obj;
				SettingActivity settingActivity2 = this.activity;
				Intrinsics.checkNotNullParameter(settingActivity2, "this$0");
				Intrinsics.checkNotNullParameter(view2, "it");
				Intent intent = new Intent(settingActivity2, IAPActivity.class);
				// The extras tell the purchase screen it was opened from settings and enable its
				// back action.
				intent.putExtra("iap_from", EntryPoint.SETTING);
				intent.putExtra("back_action", true);
				settingActivity2.startActivity(intent);
				return unit;
			case 2:
				View view3 = (View) obj;
				SettingActivity settingActivity3 = this.activity;
				Intrinsics.checkNotNullParameter(settingActivity3, "this$0");
				Intrinsics.checkNotNullParameter(view3, "it");
				// Opening the store subscriptions page fails with ActivityNotFoundException when
				// no app handles the link, which shows a toast instead.
				try {
					Uri parse = Uri.parse("https://play.google.com/store/account/subscriptions?sku=your-sub-product-id&package=com.bramerel.enhancer.image");
					settingActivity3.startActivity(new Intent(Intent.ACTION_VIEW, parse));
				} catch (ActivityNotFoundException unused) {
					Toast.makeText(settingActivity3, settingActivity3.getString(R.string.no_app), Toast.LENGTH_SHORT).show();
				}
				return unit;
			case 3:
				View view4 = (View) obj;
				SettingActivity settingActivity4 = this.activity;
				Intrinsics.checkNotNullParameter(settingActivity4, "this$0");
				Intrinsics.checkNotNullParameter(view4, "it");
				// The share link is built from the running app's package name, so it follows that
				// package ID.
				StringBuilder sb = new StringBuilder("http://play.google.com/store/apps/details?id=");
				sb.append(settingActivity4.getPackageName());
				String string = settingActivity4.getString(R.string.app_name);
				Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
				String string2 = sb.toString();
				Intrinsics.checkNotNullParameter(string2, "url");
				Intent intent2 = new Intent(Intent.ACTION_SEND);
				intent2.setType("text/plain");
				intent2.putExtra("android.intent.extra.SUBJECT", string);
				intent2.putExtra("android.intent.extra.TEXT", string2);
				// The share intent is wrapped in a chooser with an empty title, so the user always
				// picks the target app.
				settingActivity4.startActivity(Intent.createChooser(intent2, ""));
				return unit;
			case 4:
				View view5 = (View) obj;
				SettingActivity settingActivity5 = this.activity;
				Intrinsics.checkNotNullParameter(settingActivity5, "this$0");
				Intrinsics.checkNotNullParameter(view5, "it");
				settingActivity5.startActivity(new Intent(settingActivity5, FeedbackActivity.class));
				return unit;
			case 5:
				View view6 = (View) obj;
				SettingActivity settingActivity6 = this.activity;
				Intrinsics.checkNotNullParameter(settingActivity6, "this$0");
				Intrinsics.checkNotNullParameter(view6, "it");
				// A new listener with code 9 handles the rating, reaching the default branch
				// below.
				new RateDialog(new SettingClickListener(settingActivity6, 9)).show(settingActivity6.getSupportFragmentManager(), "RateDialog");
				return unit;
			case 6:
				View view7 = (View) obj;
				SettingActivity settingActivity7 = this.activity;
				Intrinsics.checkNotNullParameter(settingActivity7, "this$0");
				Intrinsics.checkNotNullParameter(view7, "it");
				settingActivity7.startActivity(new Intent(settingActivity7, LanguageActivity.class));
				return unit;
			case 7:
				View view8 = (View) obj;
				SettingActivity settingActivity8 = this.activity;
				Intrinsics.checkNotNullParameter(settingActivity8, "this$0");
				Intrinsics.checkNotNullParameter(view8, "it");
				Intent intent3 = new Intent(settingActivity8, WebActivity.class);
				// WebActivity picks its page from the type extra: term here, policy in case 8.
				intent3.putExtra("type", "term");
				settingActivity8.startActivity(intent3);
				return unit;
			case 8:
				View view9 = (View) obj;
				SettingActivity settingActivity9 = this.activity;
				Intrinsics.checkNotNullParameter(settingActivity9, "this$0");
				Intrinsics.checkNotNullParameter(view9, "it");
				Intent intent4 = new Intent(settingActivity9, WebActivity.class);
				intent4.putExtra("type", "policy");
				settingActivity9.startActivity(intent4);
				return unit;
			default:
				// Rating chosen in the rate dialog
				int intValue = ((Integer) obj).intValue();
				SettingActivity settingActivity10 = this.activity;
				Intrinsics.checkNotNullParameter(settingActivity10, "this$0");
				// Ratings below 4 open feedback, so 3 goes to feedback and 4 or 5 goes to store
				// rating.
				if (intValue < 4) {
					settingActivity10.startActivity(new Intent(settingActivity10, FeedbackActivity.class));
				} else {
					AppUtils.rateApp(settingActivity10);
				}
				return unit;
		}
	}
}
