/*
 * Inflates dialog_cancel_enhancer and keeps its root and two buttons. inflate is the entry point
 * and builds the binding from the layout's root and the two buttons it looks up.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bramerel.enhancer.image.R;

/**
 * The view binding of dialog_cancel_enhancer: accept (stop) and cancel (keep going).
 */
public final class CancelEnhancerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView btnAccept;
    public final TextView btnCancel;

    public CancelEnhancerBinding(LinearLayout rootView, TextView btnAccept, TextView btnCancel) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.btnCancel = btnCancel;
    }

    public static CancelEnhancerBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's layout_ attributes are dropped
        // until the view is added to a parent.
        View view = inflater.inflate(R.layout.dialog_cancel_enhancer, null, false);
        // findViewById returns null for a missing id. The cast throws if the layout's root is not
        // a LinearLayout.
        return new CancelEnhancerBinding((LinearLayout) view, view.findViewById(R.id.btn_accept), view.findViewById(R.id.btn_cancel));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
