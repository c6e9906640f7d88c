/*
 * Holds the root and the five background-choice images of one inflated remove-background panel.
 * getRoot returns that same LinearLayout every time.
 */
package app.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

/** The view binding of fragment_rmbg_main_action. */
public final class RemoveBgMainBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView christmasTheme;
    public final ImageView colorPickerBackground;
    public final ImageView noneBackground;
    public final ImageView photoBackground;
    public final ImageView whiteColorBackground;

    /**
     * The constructor only stores the references it receives, so they must all come from one
     * inflated layout.
     */
    public RemoveBgMainBinding(LinearLayout rootView, ImageView christmasTheme, ImageView colorPickerBackground, ImageView noneBackground, ImageView photoBackground, ImageView whiteColorBackground) {
        this.rootView = rootView;
        this.christmasTheme = christmasTheme;
        this.colorPickerBackground = colorPickerBackground;
        this.noneBackground = noneBackground;
        this.photoBackground = photoBackground;
        this.whiteColorBackground = whiteColorBackground;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
