package app.tasks;

import android.content.Intent;
import android.provider.Settings;

import com.bramerel.enhancer.image.ui.activity.MainActivity;

/**
 * Holds a MainActivity that is fixed at construction.
 */
public final class MainActivityHolder {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The exact-alarm dialog's Continue: opens the system screen where exact-alarm scheduling can
     * be allowed.
     */
    public final void onPermissionDialogDismiss() {
        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
        activity.startActivity(intent);
    }
}
