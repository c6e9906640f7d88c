/*
 * Creates a Logger from its simple name on class initialization, after SimpleNameBase's
 * initializer runs.
 */
package app.base;

import app.camera.Logger;

public abstract class TagInitBase extends SimpleNameBase {
    static {
        String simpleName = TagInitBase.class.getSimpleName();
        new Logger(simpleName);
    }
}
