/*
 * When the class first initializes, creates a Logger named with its simple name.
 */
package app.base;

import app.camera.Logger;

public abstract class SimpleNameBase {
    static {
        String simpleName = SimpleNameBase.class.getSimpleName();
        new Logger(simpleName);
    }
}
