/*
 * Tests the IAPActivity paywall against a test BillingClient whose store is reset before every
 * test, so each one starts with nothing owned. Prices, plan choice, purchase and restore results
 * are read from the screen, from AppPrefs, and from messages that the analytics, attribution and
 * billing calls write to ShadowLog. open() passes the entry point, feature 1 and back_action, then
 * idles the main looper so the billing connection and price queries have finished before any
 * assertion. back_action decides where the screen goes on close or purchase: false starts
 * MainActivity, true only finishes.
 */
package com.bramerel.enhancer.image.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.bramerel.enhancer.image.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.layout.IapBinding;
import app.prefs.AppPrefs;
import model.EntryPoint;

@RunWith(RobolectricTestRunner.class)
public class IAPActivityTest {
    /**
     * The home activity is named by string and compared with the started intent's class name.
     */
    private static final String HOME = "com.bramerel.enhancer.image.ui.activity.MainActivity";
    /**
     * Kept in a field so the last test can drive the lifecycle through to destroy.
     */
    private ActivityController<IAPActivity> controller;

    @Before
    public void unpaidStore() {
        BillingClient.resetTestStore();
    }

    private IAPActivity open(EntryPoint from, boolean backAction) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IAPActivity.class)
                .putExtra("iap_from", from).putExtra("feature", 1).putExtra("back_action", backAction);
        // setup() creates the activity, which starts its billing work; the idle() that follows
        // lets it finish.
        controller = Robolectric.buildActivity(IAPActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String tag, String text) {
        // Matches by substring over every log line for the tag, so one extra word in a message
        // still counts.
        return count(tag, text) > 0;
    }

    private static void click(IAPActivity iap, int id) {
        // Each click is followed by an idle so billing and UI work posted by the click has run
        // before assertions.
        iap.findViewById(id).performClick();
        idle();
    }

    @Test
    public void showsStorePricesAndLogsTheEntryPoint() {
        IAPActivity iap = open(EntryPoint.FEATURE, true);
        IapBinding b = iap.getBinding();
        // Both prices come from the test store's product details; the yearly one gets a " / year"
        // suffix.
        assertEquals("$4.99", b.tvPriceMonthly.getText().toString());
        assertEquals("$30.99 / year", b.tvPriceYearly.getText().toString());
        assertEquals(View.VISIBLE, b.viewMonthly.getVisibility());
        assertTrue(logged("FirebaseAnalytics", "iap_entry_point"));
        // Feature 1 is logged as ENHANCER_PRO together with the entry-point event.
        assertTrue(logged("FirebaseAnalytics", "feature=ENHANCER_PRO"));
    }

    @Test
    public void choosingAPlanMarksIt() {
        IAPActivity iap = open(EntryPoint.HOME, true);
        click(iap, R.id.view_yearly);
        // In this code retryCount holds the selected plan: 1 after choosing yearly, 0 after
        // monthly.
        assertEquals(1, iap.retryCount);
        assertEquals(View.VISIBLE, iap.getBinding().imgSelectYearly.getVisibility());
        assertEquals(View.INVISIBLE, iap.getBinding().imgSelectMonthly.getVisibility());
        click(iap, R.id.view_monthly);
        assertEquals(0, iap.retryCount);
        assertEquals(View.VISIBLE, iap.getBinding().imgSelectMonthly.getVisibility());
    }

    @Test
    public void continueLaunchesTheChosenPlanAndCancelledStaysFree() {
        IAPActivity iap = open(EntryPoint.HOME, true);
        click(iap, R.id.view_yearly);
        click(iap, R.id.btn_continue);
        // Without completeTestPurchase the test store reports the launch as cancelled, so premium
        // stays off and the screen stays open.
        assertTrue(logged("BillingClient", "enhancer_pro_yearly: user cancelled"));
        assertFalse(AppPrefs.isPremium());
        assertFalse(iap.isFinishing());
    }

    private static long count(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void aPurchaseSetsPremiumRecordsItOnceAndGoesHomeOnceOrBack() {
        IAPActivity iap = open(EntryPoint.FIRST_OPEN, false);
        // No plan is tapped, so the monthly plan is what gets launched; completeTestPurchase then
        // delivers the purchase.
        click(iap, R.id.btn_continue);
        BillingClient.completeTestPurchase("enhancer_pro_monthly");
        idle();
        assertTrue(AppPrefs.isAlwaysAllowed());
        // Exactly one Adjust event and one subscription record show that the purchase was handled
        // only once.
        assertEquals(1, count("Adjust", "event ADJUST_MONTHLY_EVENT_TOKEN 4.99 USD"));
        assertEquals(1, count("Adjust", "subscription enhancer_pro_monthly"));
        assertTrue(logged("FirebaseAnalytics", "iap_purchase"));
        assertTrue(logged("Qonversion", "syncPurchases") && logged("Purchases", "syncPurchases"));
        assertTrue(iap.isFinishing());
        assertEquals(HOME, shadowOf(iap).getNextStartedActivity().getComponent().getClassName());
        // A second poll finding nothing proves MainActivity was started only once.
        assertNull(shadowOf(iap).getNextStartedActivity());

        // The store, logs and premium flag are reset so the second half counts from zero.
        BillingClient.resetTestStore();
        ShadowLog.reset();
        AppPrefs.setPremium(false);
        IAPActivity fromHome = open(EntryPoint.HOME, true);
        click(fromHome, R.id.btn_continue);
        BillingClient.completeTestPurchase("enhancer_pro_monthly");
        idle();
        assertTrue(AppPrefs.isPremium());
        assertEquals(1, count("Adjust", "event ADJUST_MONTHLY_EVENT_TOKEN 4.99 USD"));
        assertTrue(fromHome.isFinishing());
        // With back_action true, a purchase finishes the screen and starts nothing.
        assertNull(shadowOf(fromHome).getNextStartedActivity());
    }

    @Test
    public void restoreWithNothingOwnedTellsTheUser() {
        IAPActivity iap = open(EntryPoint.SETTING, true);
        click(iap, R.id.btn_restore);
        // Restoring with nothing owned shows cannot_restore_purchase and changes neither premium
        // nor the screen.
        assertEquals(iap.getString(R.string.cannot_restore_purchase), ShadowToast.getTextOfLatestToast());
        assertFalse(AppPrefs.isPremium());
        assertFalse(iap.isFinishing());
    }

    @Test
    public void closeGoesHomeOrBack() {
        IAPActivity fromLaunch = open(EntryPoint.APP_LAUNCH, false);
        click(fromLaunch, R.id.btn_back);
        assertTrue(fromLaunch.isFinishing());
        assertEquals(HOME, shadowOf(fromLaunch).getNextStartedActivity().getComponent().getClassName());

        IAPActivity fromHome = open(EntryPoint.HOME, true);
        click(fromHome, R.id.btn_back);
        assertTrue(fromHome.isFinishing());
        assertNull(shadowOf(fromHome).getNextStartedActivity());
    }

    @Test
    public void privacyAndTermsOpenTheWebPage() {
        IAPActivity iap = open(EntryPoint.HOME, true);
        click(iap, R.id.tv_privacy);
        Intent policy = shadowOf(iap).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("policy", policy.getStringExtra("type"));
        click(iap, R.id.tv_term);
        assertEquals("term", shadowOf(iap).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void closingTheScreenEndsTheBillingConnection() {
        IAPActivity iap = open(EntryPoint.HOME, true);
        // The client is read straight from billingConnector; it is ready after open() and must be
        // disconnected by destroy.
        BillingClient client = iap.billingConnector.billingClient;
        assertTrue(client.isReady());
        controller.pause().stop().destroy();
        assertFalse(client.isReady());
    }
}
