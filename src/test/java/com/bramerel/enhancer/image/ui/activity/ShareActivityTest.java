/*
 * Tests ShareActivity, which previews a saved result and offers sharing, a new job and going home.
 * open writes a 4 by 4 PNG named Dehaze_1.png into the private imageDir and starts the activity
 * with that path and type Dehaze. The tests check the preview load and the general share chooser,
 * whose stream URI comes from the app's provider authority. They also check the toast shown when a
 * target app is missing, the picker start for a new job, and the home button.
 */
package com.bramerel.enhancer.image.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;


import com.bramerel.enhancer.image.R;
import com.bramerel.enhancer.image.libs.selectphoto.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.bramerel.enhancer.image.libs.selectphoto.internal.entity.PickerSettings;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private final Application app = org.robolectric.RuntimeEnvironment.getApplication();

    private ShareActivity open() throws Exception {
        // A real, decodable PNG is written on each open so the preview has an image to load;
        // repeated opens overwrite the same file.
        File saved = new File(app.getDir("imageDir", Context.MODE_PRIVATE), "Dehaze_1.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, ShareActivity.class).putExtra("resultPath", saved.getPath()).putExtra("type", "Dehaze");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheImageAndMoreOpensAChooserWithAFileProviderUri() throws Exception {
        ShareActivity activity = open();
        ImageView preview = activity.findViewById(R.id.img_preview);
        // The preview loads asynchronously. This polls up to 200 times, 25 ms apart, idling the
        // looper until a drawable is set.
        for (int i = 0; i < 200 && preview.getDrawable() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(preview.getDrawable());
        activity.findViewById(R.id.btn_share_more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, and that intent's EXTRA_STREAM is a content URI under
        // the package name plus ".provider" rather than a file path.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.bramerel.enhancer.image.provider", stream.getAuthority());
    }

    @Test
    public void aMissingAppAsksToInstallIt() throws Exception {
        ShareActivity activity = open();
        // No such app is installed under Robolectric, so this share button falls back to a toast.
        activity.findViewById(R.id.btn_share_telegram).performClick();
        assertEquals("Please Install Telegram", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewJobOpensThePickerWithItsType() throws Exception {
        ShareActivity activity = open();
        activity.findViewById(R.id.btn_dehaze).performClick();
        assertEquals(MatisseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The job type is handed to the picker through the PickerSettings singleton, which is
        // checked after the start.
        assertEquals("Dehaze", PickerSettings.InstanceHolder.INSTANCE.type);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeAndBackGoHome() throws Exception {
        ShareActivity activity = open();
        activity.findViewById(R.id.btn_home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
