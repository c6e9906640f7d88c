/*
 * Handles clicks on the purchase screen, with the action code chosen at construction picking the
 * button: monthly plan, yearly plan, buy, privacy policy or terms. The two plan buttons record the
 * choice in the activity's retryCount field and restyle the plan views to show it. The buy button
 * later reads that field to pick the product key passed to the billing manager. Selection and
 * purchase clicks also log an analytics event, and the document buttons open WebActivity with a
 * type extra.
 */
package app.tasks;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import analytics.FirebaseHolder;
import app.layout.IapBinding;
import billing.BillingManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bramerel.enhancer.image.R;
import com.bramerel.enhancer.image.ui.activity.IAPActivity;
import com.bramerel.enhancer.image.ui.activity.WebActivity;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.res.ResourcesCompat;

public final class IapOptionClickListener implements View.OnClickListener {
    public final int action;
    public final IAPActivity activity;

    public IapOptionClickListener(IAPActivity iAPActivity, int i2) {
        this.action = i2;
        this.activity = iAPActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                IAPActivity iAPActivity = this.activity;
                int i2 = IAPActivity.noneCode;
                Intrinsics.checkNotNullParameter(iAPActivity, "this$0");
                FirebaseAnalytics firebaseAnalytics = FirebaseHolder.analytics;
                // The event is sent only when the shared analytics instance exists; the debug log
                // line below is written either way.
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("iap_user_select_0", null);
                }
                Log.d("@@@XXX", "Event: ".concat("iap_user_select_0"));
                // retryCount holds the plan choice, with 0 meaning monthly. The monthly views then
                // get the selected background and the yearly views the unselected one, and the
                // sale badges swap drawables. The monthly check icon becomes VISIBLE (0) and the
                // yearly one INVISIBLE (4), which keeps its layout space.
                iAPActivity.retryCount = 0;
                ((IapBinding) iAPActivity.getBinding()).viewMonthly.setBackground(ResourcesCompat.getDrawable(iAPActivity.getResources(), R.drawable.bg_premium_select, iAPActivity.getTheme()));
                ((IapBinding) iAPActivity.getBinding()).viewYearly.setBackground(ResourcesCompat.getDrawable(iAPActivity.getResources(), R.drawable.bg_unselect_language, iAPActivity.getTheme()));
                ((IapBinding) iAPActivity.getBinding()).viewSale.setBackground(ResourcesCompat.getDrawable(iAPActivity.getResources(), R.drawable.bg_sale, iAPActivity.getTheme()));
                ((IapBinding) iAPActivity.getBinding()).viewSale1.setBackground(ResourcesCompat.getDrawable(iAPActivity.getResources(), R.drawable.bg_sale_select, iAPActivity.getTheme()));
                ((IapBinding) iAPActivity.getBinding()).imgSelectMonthly.setVisibility(0);
                ((IapBinding) iAPActivity.getBinding()).imgSelectYearly.setVisibility(4);
                return;
            case 1:
                IAPActivity iAPActivity2 = this.activity;
                int i3 = IAPActivity.noneCode;
                Intrinsics.checkNotNullParameter(iAPActivity2, "this$0");
                FirebaseAnalytics firebaseAnalytics2 = FirebaseHolder.analytics;
                if (firebaseAnalytics2 != null) {
                    firebaseAnalytics2.logEvent("iap_user_select_1", null);
                }
                Log.d("@@@XXX", "Event: ".concat("iap_user_select_1"));
                // 1 selects yearly and mirrors case 0, so the yearly views and check icon show as
                // selected.
                iAPActivity2.retryCount = 1;
                ((IapBinding) iAPActivity2.getBinding()).viewMonthly.setBackground(ResourcesCompat.getDrawable(iAPActivity2.getResources(), R.drawable.bg_unselect_language, iAPActivity2.getTheme()));
                ((IapBinding) iAPActivity2.getBinding()).viewYearly.setBackground(ResourcesCompat.getDrawable(iAPActivity2.getResources(), R.drawable.bg_premium_select, iAPActivity2.getTheme()));
                ((IapBinding) iAPActivity2.getBinding()).viewSale.setBackground(ResourcesCompat.getDrawable(iAPActivity2.getResources(), R.drawable.bg_sale_select, iAPActivity2.getTheme()));
                ((IapBinding) iAPActivity2.getBinding()).viewSale1.setBackground(ResourcesCompat.getDrawable(iAPActivity2.getResources(), R.drawable.bg_sale, iAPActivity2.getTheme()));
                ((IapBinding) iAPActivity2.getBinding()).imgSelectMonthly.setVisibility(4);
                ((IapBinding) iAPActivity2.getBinding()).imgSelectYearly.setVisibility(0);
                return;
            case 2:
                IAPActivity iAPActivity3 = this.activity;
                int i4 = IAPActivity.noneCode;
                Intrinsics.checkNotNullParameter(iAPActivity3, "this$0");
                FirebaseAnalytics firebaseAnalytics3 = FirebaseHolder.analytics;
                if (firebaseAnalytics3 != null) {
                    firebaseAnalytics3.logEvent("iap_user_action", null);
                }
                Log.d("@@@XXX", "Event: ".concat("iap_user_action"));
                // loading is set before the billing check, so it is set on both the purchase path
                // and the busy-toast path.
                iAPActivity3.loading = true;
                // The product key comes from retryCount: 0 buys pro_monthly_key, and every other
                // value, such as 1, buys pro_yearly_key.
                if (iAPActivity3.retryCount == 0) {
                    BillingManager billingManager = iAPActivity3.billingConnector;
                    // A purchase flow is launched only when a billing manager exists and reports
                    // ready; otherwise a short (0) system_busy toast is shown and nothing is
                    // bought.
                    if (billingManager != null && billingManager.isReady()) {
                        BillingManager billingManager2 = iAPActivity3.billingConnector;
                        Intrinsics.checkNotNull(billingManager2);
                        String string = iAPActivity3.getString(R.string.pro_monthly_key);
                        billingManager2.launchPurchaseFlow(iAPActivity3, string);
                        return;
                    }
                    Toast.makeText(iAPActivity3, iAPActivity3.getResources().getString(R.string.system_busy), 0).show();
                    return;
                }
                BillingManager billingManager3 = iAPActivity3.billingConnector;
                if (billingManager3 != null && billingManager3.isReady()) {
                    BillingManager billingManager4 = iAPActivity3.billingConnector;
                    Intrinsics.checkNotNull(billingManager4);
                    String string2 = iAPActivity3.getString(R.string.pro_yearly_key);
                    billingManager4.launchPurchaseFlow(iAPActivity3, string2);
                    return;
                }
                Toast.makeText(iAPActivity3, iAPActivity3.getResources().getString(R.string.system_busy), 0).show();
                return;
            case 3:
                IAPActivity iAPActivity4 = this.activity;
                int i5 = IAPActivity.noneCode;
                Intrinsics.checkNotNullParameter(iAPActivity4, "this$0");
                // The type extra tells WebActivity which page to show: "policy" here, and "term"
                // in the default branch, which covers every other action code.
                Intent intent = new Intent(iAPActivity4, WebActivity.class);
                intent.putExtra("type", "policy");
                iAPActivity4.startActivity(intent);
                return;
            default:
                IAPActivity iAPActivity5 = this.activity;
                int i6 = IAPActivity.noneCode;
                Intrinsics.checkNotNullParameter(iAPActivity5, "this$0");
                Intent intent2 = new Intent(iAPActivity5, WebActivity.class);
                intent2.putExtra("type", "term");
                iAPActivity5.startActivity(intent2);
                return;
        }
    }
}
