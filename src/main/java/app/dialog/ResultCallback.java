package app.dialog;

/**
 * The ProgressDialog's owner, asked to confirm a cancel when the dialog's close is clicked.
 */
public interface ResultCallback {
}
