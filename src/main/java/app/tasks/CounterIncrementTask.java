/*
 * Timer task that adds one to the stored open-home counter each time it runs, whatever its action
 * code.
 */
package app.tasks;

import app.prefs.AppPrefs;
import java.util.TimerTask;

public final class CounterIncrementTask extends TimerTask {
    public final int action;
    
    public CounterIncrementTask(int i) {
        this.action = i;
    }
    
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // The counter is read from AppPrefs and written back plus one.
                AppPrefs.setOpenHomeCounter(AppPrefs.getOpenHomeCounter() + 1);
                return;
            case 1:
                AppPrefs.setOpenHomeCounter(AppPrefs.getOpenHomeCounter() + 1);
                return;
            case 2:
                AppPrefs.setOpenHomeCounter(AppPrefs.getOpenHomeCounter() + 1);
                return;
            default:
                AppPrefs.setOpenHomeCounter(AppPrefs.getOpenHomeCounter() + 1);
                return;
        }
    }
}
