/*
 * Builds a table from Status ordinals to switch labels: ordinal 0 maps to 1, ordinal 1 to 2, and
 * any other ordinal keeps 0.
 */
package app.tasks;

import states.Status;

public abstract class EnumSwitchMapHolder {
    // Maps Status ordinals to switch case labels
    public static final int[] $SwitchMap$states$Status;

    static {
        int[] iArr = new int[Status.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        $SwitchMap$states$Status = iArr;
    }
}
