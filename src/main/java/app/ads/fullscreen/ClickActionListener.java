/*
 * Handles a click by mode, with target as the screen it acts on. Mode 6 runs a FinalizingDialog's
 * NextListener and then dismisses that dialog. Mode 7 opens a CancelEnhancerDialog on the
 * EnhancerActivity behind a ProgressDialog's callback. Every other mode returns without doing
 * anything.
 */
package app.ads.fullscreen;

import android.view.View;

import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;

import app.dialog.CancelEnhancerDialog;
import app.dialog.FinalizingDialog;
import app.dialog.NextListener;
import app.dialog.ProgressDialog;
import app.dialog.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import app.ads.AdEventListener;
import app.ads.MultiAdLoader;
import app.ads.AdUnit;
import app.tasks.EnhancerListenerAdapter;

import java.util.LinkedHashMap;

/**
 * One listener shared by several screens. mode picks the branch, and target must be of the type
 * that branch casts to, or the click throws ClassCastException. Mode 5, Language Apply, is
 * LanguageApplyListener.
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
            case 6:
                // The cast comes before the null check, so a null target reaches
                // checkNotNullParameter, which throws, while a target of another type throws
                // ClassCastException here.
                FinalizingDialog finalizingDialog = (FinalizingDialog) target;
                Intrinsics.checkNotNullParameter(finalizingDialog, "this$0");
                NextListener nextListener = finalizingDialog.helper;
                // A missing helper only skips next(); the dialog is still dismissed.
                if (nextListener != null) {
                    nextListener.next();
                }
                finalizingDialog.dismiss();
                return;
            case 7:
                ProgressDialog progressDialog = (ProgressDialog) target;
                Intrinsics.checkNotNullParameter(progressDialog, "this$0");
                ResultCallback resultCallback = progressDialog.helper;
                if (resultCallback != null) {
                    // The helper must be an EnhancerListenerAdapter; any other ResultCallback
                    // throws ClassCastException.
                    EnhancerListenerAdapter enhancerListenerAdapter = (EnhancerListenerAdapter) resultCallback;
                    int index = enhancerListenerAdapter.index;
                    EnhancerActivity enhancerActivity = enhancerListenerAdapter.activity;
                    // The new adapter's index comes from the old one: 0 gives 0 and any other
                    // value gives 1, so an adapter with index 3 yields a cancel dialog whose
                    // helper has index 1.
                    switch (index) {
                        case 0:
                            EnhancerListenerAdapter enhancerListenerAdapter2 = new EnhancerListenerAdapter(enhancerActivity, 0);
                            CancelEnhancerDialog cancelEnhancerDialog = new CancelEnhancerDialog();
                            cancelEnhancerDialog.helper = enhancerListenerAdapter2;
                            // Stored on the activity before show(), so the activity holds the
                            // dialog it opened under the tag "CancelEnhancerDialog".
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
                // With no helper the click does nothing, and unlike mode 6 the progress dialog
                // stays open.
                return;
        }
    }
}
