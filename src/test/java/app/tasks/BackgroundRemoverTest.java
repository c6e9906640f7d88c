/*
 * Drives background removal in EnhancerActivity end to end under Robolectric with native graphics.
 * start writes a generated PNG into the cache directory, opens the activity on it with type rmbg
 * and clicks the process button. finalizing then pumps the main looper until the activity's
 * removeBackgroundJob completes and looks up the dialog by its tag. next clicks that dialog's
 * button and checks the intent for the result screen. Each test calls these helpers in that order,
 * because each one relies on the state the previous one left behind.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.bramerel.enhancer.image.R;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;
import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Remove background from EnhancerActivity: the model on the photo, the crop, the dialog, the result screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundRemoverTest {

    /** EnhancerActivity (type rmbg) on a w x h photo, a red square (x0..x1, y0..y1) on blue, after a click on Process. */
    private static EnhancerActivity start(int w, int h, int x0, int y0, int x1, int y1) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // The bounds are end-exclusive: red covers x in [x0, x1) and y in [y0, y1), so 60..120 by
        // 20..80 makes a 60x60 square.
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++)
            image.setRGB(x, y, x >= x0 && x < x1 && y >= y0 && y < y1 ? 0xFF0000 : 0x0000FF);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // The photo is written as a real PNG file so the activity receives an ordinary file path
        // through the photoPath extra.
        ImageIO.write(image, "png", photo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnhancerActivity.class)
                .putExtra("type", "rmbg").putExtra("photoPath", photo.getPath());
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        EnhancerActivity activity = Robolectric.buildActivity(EnhancerActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_enhance).performClick();
        return activity;
    }

    /** Runs the main looper until the job ends; returns the finalizing dialog, if shown. */
    private static DialogFragment finalizing(EnhancerActivity activity) throws Exception {
        // This runs at most 200 rounds of 50 ms, about 10 s in all, and stops early once the job
        // is completed. The real sleep gives work off the main thread time to progress between
        // idles.
        for (int i = 0; i < 200 && !activity.removeBackgroundJob.isCompleted(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs whatever the job posted to the main thread as it finished, before the
        // fragment lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // This returns null when no fragment carries that tag, which the cancel test relies on.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FinalizingArtDialog");
    }

    /** Clicks Next on the finalizing dialog; returns the result screen's intent. */
    private static Intent next(EnhancerActivity activity) throws Exception {
        // A null from finalizing makes this line throw, so a run that never reaches the dialog
        // fails here.
        finalizing(activity).requireDialog().findViewById(R.id.btn_next).performClick();
        // getNextStartedActivity removes the intent it returns, so it is read only once.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(RemoveBackgroundResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen still gets the original photo path, separately from the cut-out in
        // resultPath.
        assertEquals(activity.photoPath, result.getStringExtra("photoPath"));
        return result;
    }

    @Test
    public void cutOutIsSavedCroppedToTheShapeAndResultScreenOpens() throws Exception {
        // 200x100 scales to 1080x540; the 60x60 square becomes about 324x324.
        Bitmap cutOut = BitmapFactory.decodeFile(next(start(200, 100, 60, 20, 120, 80)).getStringExtra("resultPath"));
        // 60 x 1080 / 200 = 324, and the 300..350 window leaves room on either side of that value.
        assertTrue(cutOut.getWidth() > 300 && cutOut.getWidth() < 350);
        assertTrue(cutOut.getHeight() > 300 && cutOut.getHeight() < 350);
        // The centre pixel must be pure red, which shows the crop holds the square and not the
        // blue background.
        assertEquals(Color.RED, cutOut.getPixel(cutOut.getWidth() / 2, cutOut.getHeight() / 2));
    }

    @Test
    public void failedProcessingKeepsTheOriginal() throws Exception {
        // A 1-pixel-wide photo scales to width 0, which throws: the original photo is saved as it was.
        Bitmap kept = BitmapFactory.decodeFile(next(start(1, 2000, 0, 0, 1, 1000)).getStringExtra("resultPath"));
        // A width of 1 and a height of 2000 show the saved file is the unscaled original.
        assertEquals(1, kept.getWidth());
        assertEquals(2000, kept.getHeight());
        // Row 1500 lies below the red rows 0..999, so blue there shows the pixels were saved
        // unchanged.
        assertEquals(Color.BLUE, kept.getPixel(0, 1500));
    }

    @Test
    public void cancelStopsTheJobBeforeTheDialog() throws Exception {
        EnhancerActivity activity = start(200, 100, 60, 20, 120, 80);
        // The job is cancelled right after the click, before any looper idling, so it never gets
        // far enough to add the dialog.
        activity.cancelProcessing();
        // finalizing waits for isCompleted, which a cancelled coroutine Job also reports, so the
        // wait ends early and the lookup finds nothing.
        assertNull(finalizing(activity));
    }
}
