/*
 * Tests RemoveBackgroundResultActivity, which shows a cut-out image inside a PhotoEditorView and
 * lets the user choose a background behind it. Each test writes a small PNG cut-out to the cache
 * directory and starts the activity with photoPath and resultPath extras, or with a try_demo
 * index. It then idles the main looper so the image loads. The tests cover the editor gaining the
 * cut-out, the no-background, white, picked-color and themed-image tabs, and apply. Apply should
 * write a PNG into the private imageDir and open SaveActivity with type rmbg, and back should
 * finish the activity.
 */
package com.bramerel.enhancer.image.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.enhancer.image.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

@RunWith(RobolectricTestRunner.class)
public class RemoveBackgroundResultActivityTest {

    /**
     * Runs everything posted to the main looper. Clicks that post work need this before their
     * effect can be asserted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A red square on a transparent ground, as the cut-out file the remover writes. */
    private static String cutOut() throws Exception {
        // The 40 by 30 ARGB image starts fully transparent. The loop paints opaque red over x 10
        // to 29 and y 5 to 24, a 20 by 20 square with a transparent margin.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB);
        for (int y = 5; y < 25; y++) for (int x = 10; x < 30; x++) image.setRGB(x, y, 0xFFFF0000);
        // The name is fixed, so a later call overwrites the file written by an earlier one.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cut.png");
        ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }

    private static RemoveBackgroundResultActivity start(Intent intent) {
        RemoveBackgroundResultActivity activity =
                Robolectric.buildActivity(RemoveBackgroundResultActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Compared against a bare PhotoEditorView, so the count reflects only the views the activity
     * added.
     */
    private static int editorChildren(RemoveBackgroundResultActivity activity) {
        return ((PhotoEditorView) activity.findViewById(R.id.photoEditorView)).getChildCount();
    }

    @Test
    public void showsCutOutOrDemoInPhotoEditor() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Baseline child count of a fresh editor. The activity should add exactly one child over
        // it, both for a real cut-out and for the demo.
        int bare = new PhotoEditorView(context).getChildCount();
        Intent intent = new Intent(context, RemoveBackgroundResultActivity.class)
                .putExtra("photoPath", "/photo.jpg").putExtra("resultPath", cutOut());
        assertEquals(bare + 1, editorChildren(start(intent)));
        // With no paths and try_demo 1, the activity uses a bundled sample, which should still add
        // one child.
        Intent demo = new Intent(context, RemoveBackgroundResultActivity.class).putExtra("try_demo", 1);
        assertEquals(bare + 1, editorChildren(start(demo)));
    }

    @Test
    public void backgroundTabsShowBehindCutOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RemoveBackgroundResultActivity activity = start(new Intent(context, RemoveBackgroundResultActivity.class)
                .putExtra("photoPath", "/photo.jpg").putExtra("resultPath", cutOut()));
        PhotoEditorView editor = activity.findViewById(R.id.photoEditorView);
        // Opening: "none" → the checkered no-background view and an empty canvas.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.transparentBg).getVisibility());
        // At opening, the editor's source view already holds the cut-out drawable.
        assertNotNull(editor.getSource().getDrawable());

        activity.findViewById(R.id.whiteColorBackground).performClick();
        idle();
        // The white tab sets a ColorDrawable as the editor's background, which is why the cast
        // works here.
        assertEquals(Color.WHITE, ((ColorDrawable) editor.getBackground()).getColor());

        activity.findViewById(R.id.colorPickerBackground).performClick();
        idle();
        activity.findViewById(R.id.color3).performClick();
        idle();
        // The color3 swatch of the picker fragment sets the background to this packed ARGB
        // integer.
        assertEquals(-14826159, ((ColorDrawable) editor.getBackground()).getColor());

        // Pops the color picker fragment synchronously so it is gone before the theme tab is
        // clicked.
        activity.getSupportFragmentManager().popBackStackImmediate();
        activity.findViewById(R.id.christmasTheme).performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.christmasBgs);
        // The christmas theme list is expected to hold 17 background entries.
        assertEquals(17, list.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out. A 1080 by 200
        // pass binds the first rows, so getChildAt(0) exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        list.getChildAt(0).performClick();
        idle();
        // Picking the first item puts its asset URI into the view model's rightState. It also
        // switches the source to center-crop and removes the color background.
        assertEquals("file:///android_asset/bg/christmas_1.webp", activity.getViewModel().rightState.getValue());
        assertEquals(ImageView.ScaleType.CENTER_CROP, editor.getSource().getScaleType());
        assertNull(editor.getBackground());
    }

    @Test
    public void applySavesAndOpensSaveScreenBackCloses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RemoveBackgroundResultActivity activity = start(new Intent(context, RemoveBackgroundResultActivity.class)
                .putExtra("photoPath", "/photo.jpg").putExtra("resultPath", cutOut()));
        activity.findViewById(R.id.btnApply).performClick();
        Intent next = null;
        // Saving runs off the main thread. This polls up to 100 times, idling and then waiting 50
        // ms whenever nothing has started yet, about 5 seconds in all.
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull(next);
        assertEquals("com.bramerel.enhancer.image.ui.activity.SaveActivity", next.getComponent().getClassName());
        assertEquals("rmbg", next.getStringExtra("type"));
        // The saved result is expected at cache_enhancer.png in the app's private imageDir, with
        // its absolute path passed as resultPath.
        File saved = new File(context.getDir("imageDir", Context.MODE_PRIVATE), "cache_enhancer.png");
        assertEquals(saved.getAbsolutePath(), next.getStringExtra("resultPath"));
        assertTrue(saved.length() > 0);

        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
