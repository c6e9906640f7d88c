/*
 * Holds the views of one inflated notify screen so callers reach them through fields instead of
 * repeated lookups. The six references never change after construction, and getRoot always returns
 * the same RelativeLayout.
 */
package app.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bramerel.enhancer.image.view.BifacialView;

/**
 * The view binding of activity_notify.
 */
public final class NotifyBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView btnClose;
    public final TextView btnStart;
    public final BifacialView previewView;
    public final TextView tvDate;
    public final TextView tvTime;

    /**
     * No lookup or null check happens here, so whoever builds the binding must take every view
     * from the same inflated layout.
     */
    public NotifyBinding(RelativeLayout rootView, ImageView btnClose, TextView btnStart, BifacialView previewView,
                         TextView tvDate, TextView tvTime) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnStart = btnStart;
        this.previewView = previewView;
        this.tvDate = tvDate;
        this.tvTime = tvTime;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
