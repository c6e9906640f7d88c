/*
 * Handles the intro screen's buttons: action codes 0 and 1 finish onboarding, and any other code
 * moves the intro pager forward one page. Finishing clears the first-open flag and opens
 * MainActivity for always-allowed users. Everyone else goes to IAPActivity with the FIRST_OPEN
 * entry point, and then the intro activity finishes.
 */
package app.tasks;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.prefs.AppPrefs;
import com.bramerel.enhancer.image.ui.activity.IAPActivity;
import com.bramerel.enhancer.image.ui.activity.IntroActivity;
import com.bramerel.enhancer.image.ui.activity.MainActivity;
import model.EntryPoint;
import kotlin.jvm.internal.Intrinsics;

public final class IntroClickListener implements View.OnClickListener {
    public final int action;
    public final IntroActivity activity;

    public IntroClickListener(IntroActivity introActivity, int i) {
        this.action = i;
        this.activity = introActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                IntroActivity introActivity = this.activity;
                Intrinsics.checkNotNullParameter(introActivity, "this$0");
                // Cases 0 and 1 run the same steps; the first-open flag is cleared before either
                // screen is started.
                AppPrefs.clearFirstOpenApp();
                if (AppPrefs.isAlwaysAllowed()) {
                    Intent intent = new Intent(introActivity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    introActivity.startActivity(intent);
                } else {
                    Intent intent2 = new Intent(introActivity, IAPActivity.class);
                    intent2.putExtra("iap_from", EntryPoint.FIRST_OPEN);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    introActivity.startActivity(intent2);
                }
                // The intro activity is finished in both branches, after the next screen has been
                // started.
                introActivity.finish();
                return;
            case 1:
                IntroActivity introActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(introActivity2, "this$0");
                AppPrefs.clearFirstOpenApp();
                if (AppPrefs.isAlwaysAllowed()) {
                    Intent intent3 = new Intent(introActivity2, MainActivity.class);
                    intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    introActivity2.startActivity(intent3);
                } else {
                    Intent intent4 = new Intent(introActivity2, IAPActivity.class);
                    intent4.putExtra("iap_from", EntryPoint.FIRST_OPEN);
                    intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    introActivity2.startActivity(intent4);
                }
                introActivity2.finish();
                return;
            default:
                IntroActivity introActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(introActivity3, "this$0");
                ViewPager2 viewPager2 = introActivity3.getBinding().viewPager;
                // Advances by exactly one page from the current item.
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
                return;
        }
    }
}
