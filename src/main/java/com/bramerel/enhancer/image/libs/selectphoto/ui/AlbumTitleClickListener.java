package com.bramerel.enhancer.image.libs.selectphoto.ui;

import android.view.View;

/**
 * A tap on the album's name does what a tap on the album selector does.
 */
public final class AlbumTitleClickListener implements View.OnClickListener {
    public final MatisseActivity activity;
    public final int kind;

    public AlbumTitleClickListener(MatisseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        activity.selectAlbumView.performClick();
    }
}
