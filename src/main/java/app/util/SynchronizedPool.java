/*
 * SimplePool subclass whose acquire and release each hold one private lock, so no two of these
 * calls run at once on the same pool. The constructor passes the size and 1 to SimplePool.
 */
package app.util;

import pool.SimplePool;

import runtime.Intrinsics;

public final class SynchronizedPool extends SimplePool {
    public final Object lock;

    public SynchronizedPool(int i) {
        super(i, 1);
        this.lock = new Object();
    }

    @Override
    public final boolean release(Object instance) {
        // A null instance is rejected before the lock is taken.
        Intrinsics.checkNotNullParameter(instance, "instance");
        boolean released;
        synchronized (this.lock) {
            released = super.release(instance);
        }
        return released;
    }

    @Override
    public final Object acquire() {
        Object acquired;
        synchronized (this.lock) {
            acquired = super.acquire();
        }
        return acquired;
    }
}
