/*
 * Keeps one Delegate reference in a final field set at construction.
 */
package app.wrapper;

import core.Delegate;

public final class DelegateHolder {
    public final Delegate delegate;

    public DelegateHolder(Delegate delegate) {
        this.delegate = delegate;
    }
}
