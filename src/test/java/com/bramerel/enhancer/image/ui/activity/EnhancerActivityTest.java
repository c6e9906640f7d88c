/*
 * Runs EnhancerActivity against a local EnhancerImageServer, with EnhancerApi pointed at it, so
 * upload and download go over real HTTP. setUp fixes four AppPrefs flags and writes an 8x8 PNG as
 * the input photo. Tests track the flow by which dialog fragments exist under their tags:
 * ProgressDialog, FinalizingArtDialog, NoInternetDialog and CancelEnhancerDialog. They poll with
 * waitFor because server replies arrive off the main thread and are posted back to the main
 * looper. The server's lastType and busy fields let tests see what was requested and force a busy
 * reply.
 */
package com.bramerel.enhancer.image.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.api.EnhancerApi;
import app.dialog.CancelEnhancerDialog;
import app.dialog.FinalizingDialog;
import app.dialog.ProgressDialog;
import app.layout.CancelEnhancerBinding;
import app.layout.FinalizingBinding;
import app.layout.ProcessingBinding;
import app.prefs.AppPrefs;
import com.bramerel.enhancer.image.R;
import model.EntryPoint;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.EnhancerImageServer;

@RunWith(RobolectricTestRunner.class)
public class EnhancerActivityTest {
    private EnhancerImageServer server;
    private Context app;
    private File photo;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new EnhancerImageServer(0);
        // Every request the activity makes goes to this server's url() for the rest of the test.
        EnhancerApi.setBaseUrl(server.url());
        // These four flags are set to false before every test, so each run starts from the same
        // settings.
        AppPrefs.getPreferences().edit().putBoolean("reward_create", false).putBoolean("reward_save", false)
                .putBoolean("native_finalizing_art", false).putBoolean("enhancer_banner_ads", false).commit();
        photo = new File(app.getCacheDir(), "photo.png");
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        // Each of the 64 pixels gets its own value in row-major order; for example i = 9 sets x =
        // 1, y = 1.
        for (int i = 0; i < 64; i++) image.setRGB(i % 8, i / 8, 0x606060 + i);
        ImageIO.write(image, "png", photo);
    }

    @After
    public void tearDown() {
        // Stopping the server after each test frees it; errorsLeaveTheScreenUsable also stops it
        // mid-test.
        server.stop();
    }

    /**
     * tryDemo is -1 for a normal run and 1 for the demo, and photoPath is left out entirely when
     * null.
     */
    private EnhancerActivity open(String type, String photoPath, int tryDemo) {
        Intent intent = new Intent(app, EnhancerActivity.class).putExtra("type", type).putExtra("try_demo", tryDemo);
        if (photoPath != null) intent.putExtra("photoPath", photoPath);
        return Robolectric.buildActivity(EnhancerActivity.class, intent).setup().get();
    }

    /**
     * Gives up after 10 seconds and throws AssertionError, so a flow that never finishes fails the
     * test instead of hanging it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // The main looper is idled before each check so callbacks posted from network threads
            // have run.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static Fragment dialog(EnhancerActivity activity, String tag) {
        // Idling first commits any pending fragment transactions, so the lookup by tag sees the
        // current dialogs.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void screenIsSetUpForItsType() {
        EnhancerActivity colorize = open("Colorize", photo.getPath(), -1);
        assertEquals(app.getString(R.string.colorize), colorize.getBinding().tvTitle.getText().toString());
        EnhancerActivity rmbg = open("rmbg", photo.getPath(), -1);
        assertEquals(app.getString(R.string.remove_background), rmbg.getBinding().tvTitle.getText().toString());
        // Only the rmbg type also changes the action button's text, checked here as well as its
        // title.
        assertEquals(app.getString(R.string.process), rmbg.getBinding().tvAction.getText().toString());
    }

    @Test
    public void enhanceUploadsDownloadsFinalizesAndNextOpensSave() throws Exception {
        EnhancerActivity activity = open("Dehaze", photo.getPath(), -1);
        activity.getBinding().btnEnhance.performClick();
        // Only the fragment transactions run here: the upload may answer while the main looper idles.
        activity.getSupportFragmentManager().executePendingTransactions();
        // The progress dialog is shown as soon as enhancing starts.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ProgressDialog"));

        waitFor(() -> dialog(activity, "FinalizingArtDialog") != null);
        // The server received the type string exactly as the intent passed it.
        assertEquals("Dehaze", server.lastType);
        // The downloaded result is stored as cache_enhancer.png in the private imageDir.
        File result = new File(app.getDir("imageDir", Context.MODE_PRIVATE), "cache_enhancer.png");
        assertTrue(result.exists());
        // The progress dialog has been removed by the time the finalizing dialog is up.
        assertNull(dialog(activity, "ProgressDialog"));

        FinalizingDialog finalizing = (FinalizingDialog) dialog(activity, "FinalizingArtDialog");
        ((FinalizingBinding) finalizing.getBinding()).btnNext.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Next on the finalizing dialog starts SaveActivity with both the original and the result
        // path.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photo.getPath(), next.getStringExtra("photoPath"));
        assertEquals(result.getPath(), next.getStringExtra("resultPath"));

        // A second run on the same screen finalizes again.
        finalizing.dismiss();
        // The dismissal is committed before the second run, otherwise the waitFor below would find
        // the old dialog and pass at once.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getBinding().btnEnhance.performClick();
        waitFor(() -> dialog(activity, "FinalizingArtDialog") != null);
    }

    @Test
    public void proWithoutPremiumOpensPaywallAndDemoOpensSave() {
        EnhancerActivity activity = open("Enhancer", photo.getPath(), -1);
        // Premium is not set here, so the pro button opens the paywall with feature 1 and entry
        // point FEATURE, and no request reaches the server.
        activity.getBinding().btnEnhancerPro.performClick();
        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertEquals(IAPActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals(1, paywall.getIntExtra("feature", 0));
        assertEquals(EntryPoint.FEATURE, paywall.getSerializableExtra("iap_from"));
        assertNull(server.lastType);

        // A demo run has no photo path and try_demo 1; enhancing goes straight to SaveActivity,
        // carrying try_demo and the type, without an upload.
        EnhancerActivity demo = open("Blurry", null, 1);
        demo.getBinding().btnEnhance.performClick();
        Intent save = shadowOf(demo).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(1, save.getIntExtra("try_demo", -1));
        assertEquals("Blurry", save.getStringExtra("type"));
    }

    @Test
    public void errorsLeaveTheScreenUsable() throws Exception {
        EnhancerActivity activity = open("Brighten", photo.getPath(), -1);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the online state can be restored after the offline
        // check.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the tap shows NoInternetDialog and never opens the progress
        // dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.getBinding().btnEnhance.performClick();
        assertNotNull(dialog(activity, "NoInternetDialog"));
        assertNull(dialog(activity, "ProgressDialog"));

        shadowOf(cm).setActiveNetworkInfo(online);
        // A busy reply from the server ends in the system_busy toast, and the progress dialog is
        // closed.
        server.busy = true;
        activity.getBinding().btnEnhance.performClick();
        waitFor(() -> app.getString(R.string.system_busy).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dialog(activity, "ProgressDialog"));

        server.stop();
        // The earlier toast is cleared so that only a toast from the failed connection can satisfy
        // the wait below.
        ShadowToast.reset();
        activity.getBinding().btnEnhance.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(dialog(activity, "ProgressDialog"));
        assertNull(dialog(activity, "FinalizingArtDialog"));
    }

    @Test
    public void cancelIgnoresALateResult() throws Exception {
        EnhancerActivity activity = open("Enhancer", photo.getPath(), -1);
        FragmentManager fm = activity.getSupportFragmentManager();
        activity.getBinding().btnEnhance.performClick();
        // Each dialog is committed before its button is used, because the cancel dialog opens from
        // the progress dialog's close button.
        fm.executePendingTransactions();
        ((ProcessingBinding) ((ProgressDialog) fm.findFragmentByTag("ProgressDialog")).getBinding()).btnClose.performClick();
        fm.executePendingTransactions();
        ((CancelEnhancerBinding) ((CancelEnhancerDialog) fm.findFragmentByTag("CancelEnhancerDialog")).getBinding()).btnAccept.performClick();
        assertNull(dialog(activity, "ProgressDialog"));

        // The wait ensures the request really reached the server. The 300 ms sleep and idle then
        // give a late reply time to arrive and run its callbacks. After that, neither the
        // finalizing dialog nor the result file may appear, and downloadId stays -1.
        waitFor(() -> server.lastType != null);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(activity, "FinalizingArtDialog"));
        assertFalse(new File(app.getDir("imageDir", Context.MODE_PRIVATE), "cache_enhancer.png").exists());
        assertEquals(-1, activity.downloadId);
    }
}
