/*
 * Inflates the permission dialog's layout and keeps its root and Continue button together for the
 * dialog code. The constructor only stores what it is given.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bramerel.enhancer.image.R;

/**
 * The view binding of dialog_permission, the exact-alarm explanation with its Continue button.
 */
public final class PermissionDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView btnContinue;

    public PermissionDialogBinding(LinearLayout rootView, TextView btnContinue) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
    }

    public static PermissionDialogBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false builds the view detached, so the caller decides
        // where it goes. The layout root must be a LinearLayout, or the cast below throws.
        View view = inflater.inflate(R.layout.dialog_permission, null, false);
        return new PermissionDialogBinding((LinearLayout) view, view.findViewById(R.id.btn_continue));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
