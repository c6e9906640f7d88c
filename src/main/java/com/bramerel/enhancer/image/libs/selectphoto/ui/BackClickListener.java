package com.bramerel.enhancer.image.libs.selectphoto.ui;

import android.view.View;

/**
 * The picker's back button: the same as the system back.
 */
public final class BackClickListener implements View.OnClickListener {
    public final MatisseActivity activity;
    public final int kind;

    public BackClickListener(MatisseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
