/*
 * Inflates the save warning dialog and exposes its four choices as TextView fields next to the
 * root: plain save, pro save, premium save and still exit. inflate does the build and all the
 * lookups together.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bramerel.enhancer.image.R;

/**
 * The view binding of dialog_save_warning: save, save pro, save (premium) and still exit.
 */
public final class SaveWarningBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView btnSave;
    public final TextView btnSavePro;
    public final TextView btnSavePremium;
    public final TextView btnStillExit;

    public SaveWarningBinding(LinearLayout rootView, TextView btnSave, TextView btnSavePro, TextView btnSavePremium, TextView btnStillExit) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.btnSavePro = btnSavePro;
        this.btnSavePremium = btnSavePremium;
        this.btnStillExit = btnStillExit;
    }

    public static SaveWarningBinding inflate(LayoutInflater inflater) {
        // The layout is created detached with no parent, so the dialog owns its placement. A root
        // other than a LinearLayout makes the cast throw ClassCastException.
        View view = inflater.inflate(R.layout.dialog_save_warning, null, false);
        // Arguments follow the constructor's order, and an id missing from the layout gives a null
        // field.
        return new SaveWarningBinding((LinearLayout) view, view.findViewById(R.id.btn_save), view.findViewById(R.id.btn_save_pro),
                view.findViewById(R.id.btn_save_premium), view.findViewById(R.id.btn_still_exit));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
