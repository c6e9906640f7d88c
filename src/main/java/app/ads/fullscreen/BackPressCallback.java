/*
 * Constructs its base class with true and overrides a() with an empty body.
 */
package app.ads.fullscreen;

import androidx.activity.w_2;

public final class BackPressCallback extends w_2 {
    public BackPressCallback(int mode) {
        super(true);
    }

    // Back presses are swallowed.
    @Override // androidx.activity.w_2
    public final void a() {
    }
}
