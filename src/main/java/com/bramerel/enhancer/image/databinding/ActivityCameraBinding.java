/*
 * Holds the camera screen's views. The static inflate builds an instance by inflating
 * activity_camera, finding each child by id through ViewUtils.findChildViewById and casting it to
 * the field's type. The constructor only stores what it is given, and getRoot returns the
 * FrameLayout root.
 */
package com.bramerel.enhancer.image.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.bramerel.enhancer.image.R;
import com.otaliastudios.cameraview.CameraView;

import utils.ViewUtils;

/**
 * The view binding of activity_camera.
 */
public final class ActivityCameraBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView btnBack;
    public final ImageView btnRotate;
    public final CameraView camera;
    public final ImageView capturePicture;
    public final FrameLayout viewLoading;

    public ActivityCameraBinding(FrameLayout rootView, ImageView btnBack, ImageView btnRotate, CameraView camera, ImageView capturePicture, FrameLayout viewLoading) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnRotate = btnRotate;
        this.camera = camera;
        this.capturePicture = capturePicture;
        this.viewLoading = viewLoading;
    }

    public static ActivityCameraBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the root comes back detached and without parent layout params;
        // the caller attaches it, for example with setContentView.
        View root = inflater.inflate(R.layout.activity_camera, null, false);
        // The layout's root must be a FrameLayout and each id's view must match its cast, or this
        // throws ClassCastException. Arguments follow the constructor order.
        return new ActivityCameraBinding((FrameLayout) root,
            (ImageView) ViewUtils.findChildViewById(R.id.btn_back, root),
            (ImageView) ViewUtils.findChildViewById(R.id.btn_rotate, root),
            (CameraView) ViewUtils.findChildViewById(R.id.camera, root),
            (ImageView) ViewUtils.findChildViewById(R.id.capturePicture, root),
            (FrameLayout) ViewUtils.findChildViewById(R.id.view_loading, root));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
