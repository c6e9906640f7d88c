/*
 * Wraps an image transform so it applies to a GIF. The delegate transforms only the first frame,
 * then the delegate and the transformed bitmap are handed to the GIF's frame loader, while the GIF
 * resource itself is returned unchanged. Digest, equality and hash all come from the delegate, so
 * a wrapper matches another that wraps an equal delegate.
 */
package gif.frame;

import android.graphics.Bitmap;

import java.security.MessageDigest;

import bitmaps.BitmapHolder;

import pool.BitmapRecycler;

import resource.ResourceHandle;

import transform.ImageTransform;

public final class GifFrameTransformation implements ImageTransform {
    public final ImageTransform delegate;

    public GifFrameTransformation(ImageTransform delegate) {
        com.bumptech.glide.j_2.j(delegate);
        this.delegate = delegate;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        this.delegate.updateDigest(messageDigest);
    }

    @Override
    public ResourceHandle transform(com.bumptech.glide.f_2 context, ResourceHandle resource, int outWidth, int outHeight) {
        GifStateInfo gifState = (GifStateInfo)resource.get();
        BitmapRecycler bitmapPool = com.bumptech.glide.b_2.a(context).b;
        Bitmap firstFrame = gifState.state.loader.firstFrame;
        BitmapHolder firstFrameResource = new BitmapHolder(firstFrame, bitmapPool);
        ImageTransform o = this.delegate;
        ResourceHandle transformedResource = o.transform(context, firstFrameResource, outWidth, outHeight);
        // The temporary holder is recycled only when the delegate returned a different resource,
        // because a returned holder is still read on the next line.
        if (!firstFrameResource.equals(transformedResource)) {
            firstFrameResource.recycle();
        }
        Bitmap transformedFrame = (Bitmap)transformedResource.get();
        gifState.state.loader.setTransformation(o, transformedFrame);
        return resource;
    }

    public boolean equals(Object object) {
        if (object instanceof GifFrameTransformation) {
            return this.delegate.equals(((GifFrameTransformation)object).delegate);
        }
        return false;
    }

    public int hashCode() {
        return this.delegate.hashCode();
    }
}
