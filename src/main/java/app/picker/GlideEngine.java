/*
 * Loads one picker thumbnail. Glide decodes the uri as a still bitmap, sizes it to a
 * resize-by-resize square and center-crops it to fill, showing placeholder until it is ready. For
 * resize 240 the cell gets a 240x240 crop.
 */
package app.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * The picker's image engine (Matisse's GlideEngine): loads the grid thumbnails with Glide.
 */
public final class GlideEngine {

    public final void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context).asBitmap().load(uri)
            .apply(new RequestOptions().override(resize, resize).placeholder(placeholder).centerCrop())
            .into(imageView);
    }
}
