/*
 * Inflates the processing dialog and holds its root, close button and the two text lines. inflate
 * builds the layout and looks up every view in one step.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bramerel.enhancer.image.R;

/**
 * The view binding of dialog_processing: status line, download progress and the close button.
 */
public final class ProcessingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView btnClose;
    public final TextView tvDownload;
    public final TextView tvStatus;

    public ProcessingBinding(LinearLayout rootView, TextView btnClose, TextView tvDownload, TextView tvStatus) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.tvDownload = tvDownload;
        this.tvStatus = tvStatus;
    }

    public static ProcessingBinding inflate(LayoutInflater inflater) {
        // The view is inflated detached, with a null parent and no attach, so the dialog supplies
        // the window. The root must be a LinearLayout for the cast to hold.
        View view = inflater.inflate(R.layout.dialog_processing, null, false);
        // findViewById yields null for an id the layout lacks, so a missing view shows up later as
        // a null field rather than failing here.
        return new ProcessingBinding((LinearLayout) view, view.findViewById(R.id.btn_close),
                view.findViewById(R.id.tv_download), view.findViewById(R.id.tv_status));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
