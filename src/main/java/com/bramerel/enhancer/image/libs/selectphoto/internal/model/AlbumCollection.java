/*
 * Acts as the loader callbacks for albums: onCreateLoader builds an AlbumLoader, and results or
 * resets reach callbacks only while the context is still alive. AlbumLoader queries images of the
 * picker's MIME types, newest first, and folds them into one row per bucket plus a leading
 * all-images row. mimeSelection is shared with AlbumMediaFragment, which uses it for its own image
 * query.
 */
package com.bramerel.enhancer.image.libs.selectphoto.internal.model;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.bramerel.enhancer.image.libs.selectphoto.internal.entity.Album;
import com.bramerel.enhancer.image.libs.selectphoto.internal.entity.PickerSettings;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.picker.MimeType;

/**
 * Loads the device's albums from MediaStore: a first row for all images, then one row per bucket
 * with its name and image count.
 */
public final class AlbumCollection implements LoaderManager.LoaderCallbacks<Cursor> {
    public WeakReference<Context> contextRef;
    public LoaderManager loaderManager;
    public AlbumCallbacks callbacks;
    public int currentSelection;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new AlbumLoader(contextRef.get());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null context means the owner is gone, so the cursor is not delivered.
        if (contextRef.get() != null && callbacks != null) {
            callbacks.onAlbumLoad(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (contextRef.get() != null && callbacks != null) {
            callbacks.onAlbumReset();
        }
    }

    /** The "mime_type IN (?, ...)" selection and its arguments for the picker's media types. */
    public static String mimeSelection(Set<MimeType> mimeTypes, String[][] args) {
        // args is an output: a one-element array whose slot receives the argument values, since
        // the method returns only the selection text. With two MIME types the result is mime_type
        // IN (?,?), and args[0] holds both mimeType strings in the set's iteration order.
        StringBuilder selection = new StringBuilder(MediaStore.MediaColumns.MIME_TYPE + " IN (");
        String[] values = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType mimeType : mimeTypes) {
            // The first placeholder gets no comma and each later one adds ",?", so the number of ?
            // always equals the number of values.
            selection.append(i == 0 ? "?" : ",?");
            values[i++] = mimeType.mimeType;
        }
        args[0] = values;
        return selection.append(")").toString();
    }

    public interface AlbumCallbacks {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }

    static final class AlbumLoader extends CursorLoader {
        /**
         * loadInBackground reads the bucket columns by position, so they must stay at positions 1
         * and 2.
         */
        private static final String[] PROJECTION = {MediaStore.MediaColumns._ID, "bucket_id", "bucket_display_name"};

        AlbumLoader(Context context) {
            super(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            // The selection is set after the super call because it depends on the shared
            // PickerSettings, which is read each time a loader is made.
            String[][] args = new String[1][];
            setSelection(mimeSelection(PickerSettings.InstanceHolder.INSTANCE.mimeTypes, args));
            setSelectionArgs(args[0]);
        }

        @Override
        public Cursor loadInBackground() {
            Cursor images = super.loadInBackground();
            MatrixCursor albums = new MatrixCursor(new String[]{"bucket_id", "bucket_display_name", Album.COLUMN_COUNT});
            // LinkedHashMap keeps buckets in the order of their first image; since rows come
            // newest first, albums are ordered by their most recent image.
            Map<String, Object[]> buckets = new LinkedHashMap<>();
            long total = 0;
            if (images != null) {
                while (images.moveToNext()) {
                    String bucketId = images.getString(1);
                    Object[] row = buckets.get(bucketId);
                    if (row == null) {
                        row = new Object[]{bucketId, images.getString(2), 0L};
                        buckets.put(bucketId, row);
                    }
                    // Counts are boxed Longs in the row array, so each image unboxes the count,
                    // adds one and stores it back. For images in buckets x, y, x the rows become:
                    // all 3, x 2, y 1.
                    row[2] = (Long) row[2] + 1;
                    total++;
                }
                // The image cursor is closed here because only the new MatrixCursor is returned.
                images.close();
            }
            // The all-images row comes first with a null name, which Album.getDisplayName
            // replaces. With no images the row still appears, with count 0.
            albums.addRow(new Object[]{Album.ALBUM_ID_ALL, null, total});
            for (Object[] row : buckets.values()) {
                albums.addRow(row);
            }
            return albums;
        }
    }
}
