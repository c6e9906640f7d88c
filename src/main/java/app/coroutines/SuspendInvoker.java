/*
 * A continuation step that passes its result through m6.c_2.w0 and returns it as is.
 */
package app.coroutines;

import nh.f_2;

public final class SuspendInvoker extends f_2 {
    public SuspendInvoker(lh.f_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        m6.c_2.w0(obj);
        return obj;
    }
}
