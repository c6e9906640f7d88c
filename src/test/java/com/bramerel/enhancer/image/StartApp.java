/*
 * Walks the screens the app opens from its launcher intent and saves a PNG of each one. Each round
 * builds the activity the current intent names and lets its start-up run through settle. It then
 * draws the activity through shot, replays the taps listed for that screen in TAPS and takes the
 * next started intent. The walk stops after ten screens, or when no screen is started, a class
 * cannot be loaded, or an intent has no component. A local image server on port 8765 runs for the
 * whole walk.
 */
package com.bramerel.enhancer.image;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): runs the manifest's launcher activity, lets its start-up run, and
 * follows the screens it opens on the first-run path (Splash, Language, Intro, paywall, Home),
 * tapping on through each, writing a PNG of each to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /** What a user taps, in order, on the first-run path: Apply, Next and Start, the paywall's close. */
    private static final Map<String, int[]> TAPS = Map.of(
            "LanguageActivity", new int[] {R.id.btn_apply},
            "IntroActivity", new int[] {R.id.btn_next_ob, R.id.btn_start_ob},
            "IAPActivity", new int[] {R.id.btn_back});

    @Test
    public void start() throws Exception {
        // The path is relative to the working directory. mkdirs leaves an existing directory as it
        // is, so reruns overwrite the same files.
        File dir = new File("target/screens");
        dir.mkdirs();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // This resolves the manifest's launcher activity. It is null if there is none, and then
        // the loop never runs.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // The replacement image server that the Enhancer tools upload to (enhancer_api_url).
        server.EnhancerImageServer imageServer = new server.EnhancerImageServer(8765);
        // The ten-screen cap ends the walk even if screens keep starting one another.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Class<? extends Activity> type;
            try {
                // asSubclass throws ClassCastException for a class that is not an Activity, and
                // that exception is not caught, so it fails the test.
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("screen not in the build yet (see build/excludes.txt): " + e.getMessage());
                break;
            }
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle(activity);
            shot(activity, new File(dir, screen + "-" + type.getSimpleName() + ".png"));
            // Screens without an entry get no taps, because getOrDefault supplies an empty array.
            for (int id : TAPS.getOrDefault(type.getSimpleName(), new int[0])) {
                activity.findViewById(id).performClick();
                settle(activity);
            }
            // This takes the oldest recorded intent, whether it was started during start-up or by
            // one of the taps.
            intent = shadowOf(activity).getNextStartedActivity();
            // An intent without a component leads outside the app, so the walk ends there.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("opens a system screen: " + intent.getAction());
                break;
            }
        }
        imageServer.stop();
    }

    /** Lets the screen's start-up run until it starts another screen (or about 5 s pass). */
    private static void settle(Activity activity) throws InterruptedException {
        // peekNextStartedActivity leaves the intent in place for the caller. Fifty rounds of 100
        // ms looper time give about 5 s, each with a 20 ms real sleep for background work.
        for (int i = 0; i < 50 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * Draws the window's decor view into an ARGB bitmap of the same size and saves it as a PNG.
     */
    private static void shot(Activity activity, File file) throws Exception {
        // Idling first runs any pending layout work, so the decor view has its measured size.
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getWindow().getDecorView();
        // createBitmap throws when the width or height is zero, so the window must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
