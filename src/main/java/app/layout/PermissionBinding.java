/*
 * Gives typed access to the views of one inflated permission screen: the root LinearLayout, the
 * allow-access text, three image buttons, and two try rows, each with its icon. Every field is
 * final and set once, so the binding always points at the views it was built with.
 */
package app.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The view binding of activity_permission.
 */
public final class PermissionBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView btnAllowAccess;
    public final ImageView btnBack;
    public final ImageView btnCamera;
    public final ImageView btnGuide;
    public final RelativeLayout btnTry1;
    public final RelativeLayout btnTry2;
    public final ImageView icTry1;
    public final ImageView icTry2;

    /**
     * Arguments are stored in order with no lookup or null check, so each one must already come
     * from the same inflated layout.
     */
    public PermissionBinding(LinearLayout rootView, TextView btnAllowAccess, ImageView btnBack, ImageView btnCamera, ImageView btnGuide, RelativeLayout btnTry1, RelativeLayout btnTry2, ImageView icTry1, ImageView icTry2) {
        this.rootView = rootView;
        this.btnAllowAccess = btnAllowAccess;
        this.btnBack = btnBack;
        this.btnCamera = btnCamera;
        this.btnGuide = btnGuide;
        this.btnTry1 = btnTry1;
        this.btnTry2 = btnTry2;
        this.icTry1 = icTry1;
        this.icTry2 = icTry2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
