/*
 * Has a single abstract method, so a lambda can implement it.
 */
package app.dialog;

/**
 * Told when the user confirms, in CancelEnhancerDialog, that the running process stops.
 */
public interface ProgressCallback {
    void onCancelEnhanceClick();
}
