/*
 * Drives the photo picker MatisseActivity against a MediaStore images table held in an in-memory
 * SQLite database. Before each test, Media is registered for the media authority and the
 * read-images permission is granted. Then four rows are inserted: three images in two albums and
 * one video. openPicker builds the request as a caller would and starts the picker from the intent
 * it records. The tests check the album list, switching albums, picking a photo into
 * EnhancerActivity, and the camera and back buttons.
 */
package com.bramerel.enhancer.image.libs.selectphoto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.enhancer.image.R;
import com.bramerel.enhancer.image.ui.activity.CameraActivity;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.picker.MimeType;
import app.picker.ActivityBridge;
import app.picker.GlideEngine;
import app.picker.RequestBuilder;

@RunWith(RobolectricTestRunner.class)
public class MatisseActivityTest {
    /** MediaStore's images table as the test fills it. */
    public static final class Media extends ContentProvider {
        /**
         * Created in onCreate and used by both query and insert.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so each new provider starts empty.
            db = SQLiteDatabase.create(null);
            // The columns use the MediaStore names, so the picker's projections, selections and
            // sort order resolve against this table.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, bucket_id TEXT, bucket_display_name TEXT, mime_type TEXT, date_modified INTEGER, _data TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A URI ending in digits addresses one row by _id. Any other URI runs the caller's
            // selection, arguments and order.
            if (uri.getLastPathSegment().matches("\\d+")) {
                return db.query("images", projection, "_id=" + uri.getLastPathSegment(), null, null, null, null);
            }
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insert returns the new row id, or -1 on failure, and that id is appended to the URI
            // to form the item's content URI.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported, and delete and update change nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Holds the one Screenshots file, the path the pick test expects in the enhancer intent.
     */
    private File screenshot;

    private void putImage(long id, String bucket, String mime) throws Exception {
        // Each id gets its own file in the cache directory, so the _data paths differ.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img" + id);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        if (bucket.equals("Screenshots")) screenshot = file;
        ContentValues values = new ContentValues();
        values.put("_id", id);
        // bucket_id comes from the album name, so both Camera rows share one album id.
        values.put("bucket_id", String.valueOf(bucket.hashCode()));
        values.put("bucket_display_name", bucket);
        values.put("mime_type", mime);
        // Setting date_modified to the id gives the rows a fixed order by date.
        values.put("date_modified", id);
        values.put("_data", file.getAbsolutePath());
        // This goes through the resolver, so it reaches the Media provider registered for that
        // authority.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This runs at most 200 rounds of a 10 ms real sleep plus 50 ms of looper time. The final
        // assert fails the test if done never became true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private MatisseActivity openPicker(String type) {
        // A bare activity acts as the caller, so the intent the picker request starts can be
        // captured from it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RequestBuilder builder = new RequestBuilder(new ActivityBridge(home), MimeType.primary());
        builder.singleSelect();
        builder.enableCapture();
        builder.lockOrientation();
        builder.setType(type);
        builder.showPreview();
        builder.applyThumbnailScale();
        builder.imageEngine(new GlideEngine());
        builder.applyTheme();
        // start launches through the bridge, so the intent is recorded on home and read back
        // below.
        builder.start();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(MatisseActivity.class, intent).setup().get();
    }

    @Before
    public void putImages() throws Exception {
        // Media must be registered for the authority behind EXTERNAL_CONTENT_URI before putImage
        // inserts through the resolver.
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        putImage(1, "Camera", "image/jpeg");
        putImage(2, "Screenshots", "image/png");
        putImage(3, "Camera", "image/jpeg");
        putImage(4, "Camera", "video/mp4");
    }

    @Test
    public void listsAlbumsSwitchesAlbumAndAPickOpensTheEnhancer() throws Exception {
        MatisseActivity picker = openPicker("Dehaze");
        // The album list holds 3 entries, All plus Camera and Screenshots. The grid holds 3 items,
        // so the mp4 row is not among them.
        waitFor(() -> picker.albumAdapter.getItemCount() == 3);
        waitFor(() -> picker.findViewById(R.id.recyclerview) != null
            && ((RecyclerView) picker.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 3);
        assertEquals("All", ((TextView) picker.findViewById(R.id.selected_album)).getText().toString());

        picker.findViewById(R.id.view_select_album).performClick();
        assertEquals(View.VISIBLE, picker.topSheet.getVisibility());
        RecyclerView albums = picker.findViewById(R.id.albumList);
        // RecyclerView creates its child views only after measure and layout, and 1000x1000 gives
        // room for every row.
        albums.measure(0, 0);
        albums.layout(0, 0, 1000, 1000);
        // Child 2 is the third row, after All and Camera.
        TextView second = albums.getChildAt(2).findViewById(R.id.album_name);
        assertEquals("Screenshots", second.getText().toString());
        albums.getChildAt(2).performClick();
        // Choosing an album hides the sheet at once, but the grid reloads asynchronously, so the
        // next step waits.
        assertEquals(View.INVISIBLE, picker.topSheet.getVisibility());
        waitFor(() -> "Screenshots".equals(((TextView) picker.findViewById(R.id.selected_album)).getText().toString())
            && ((RecyclerView) picker.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 1);

        RecyclerView shots = picker.findViewById(R.id.recyclerview);
        shots.measure(0, 0);
        shots.layout(0, 0, 1000, 1000);
        // Tapping the only Screenshots photo starts the enhancer with its file path and the type
        // passed to setType.
        shots.getChildAt(0).performClick();
        Intent enhancer = shadowOf(picker).getNextStartedActivity();
        assertEquals(EnhancerActivity.class.getName(), enhancer.getComponent().getClassName());
        assertEquals(screenshot.getAbsolutePath(), enhancer.getStringExtra("photoPath"));
        assertEquals("Dehaze", enhancer.getStringExtra("type"));
    }

    @Test
    public void theCameraTileOpensTheCameraWithTheTypeAndBackCloses() {
        MatisseActivity picker = openPicker("Brighten");
        // The camera button passes on the type given to setType.
        picker.findViewById(R.id.btn_camera).performClick();
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("Brighten", camera.getStringExtra("type"));

        // The back arrow finishes the picker.
        picker.findViewById(R.id.editSelectedPhotoBack).performClick();
        assertTrue(picker.isFinishing());
    }
}
