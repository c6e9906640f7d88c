/*
 * First tries MediaStore's DATA column and returns that path only when it is not null and the file
 * can be read. Any exception from the query is printed and the method moves on. Otherwise the
 * content is streamed into cacheDir as "picked_" plus the uri's last path segment, and the copy's
 * path is returned. The method gives null if opening or copying fails.
 */
package com.bramerel.enhancer.image.libs.selectphoto.internal.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a MediaStore content uri into a file path: the item's DATA column, or, when MediaStore
 * gives none, a copy of its content in the cache.
 */
public final class PathUtils {

    public static String getPath(Context context, Uri uri) {
        // try-with-resources closes the cursor on every path, including the early return.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null && new File(cursor.getString(0)).canRead()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The name depends only on the uri's last segment, so picking the same item again
        // overwrites the earlier copy.
        File copy = new File(context.getCacheDir(), "picked_" + uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream; each pass writes only the bytes actually
            // read, never the whole 8 KB buffer.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
