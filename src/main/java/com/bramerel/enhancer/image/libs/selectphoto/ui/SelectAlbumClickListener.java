/*
 * Toggles the top sheet using activity.sheetState: if it is collapsed, the sheet expands; any
 * other value collapses it. The new state goes both to the behavior and back into sheetState, so
 * the next tap and AlbumsAdapter agree. The arrow then turns to 180° when open and 0° when closed.
 */
package com.bramerel.enhancer.image.libs.selectphoto.ui;

import android.view.View;

import com.bramerel.enhancer.image.libs.selectphoto.TopSheet.TopSheetBehavior;

/**
 * Opens the album sheet, or closes it when open, turning the arrow with it.
 */
public final class SelectAlbumClickListener implements View.OnClickListener {
    public final MatisseActivity activity;
    public final int kind;

    public SelectAlbumClickListener(MatisseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        int state = activity.sheetState == TopSheetBehavior.STATE_COLLAPSED
            ? TopSheetBehavior.STATE_EXPANDED : TopSheetBehavior.STATE_COLLAPSED;
        activity.topSheetBehavior.setState(state);
        activity.sheetState = state;
        activity.arrowImage.animate().rotation(state == TopSheetBehavior.STATE_EXPANDED ? 180f : 0f).start();
    }
}
