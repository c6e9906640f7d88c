/*
 * A coroutine continuation step with an explicit context, which hands its result to m6.c_2.w0 and
 * returns it unchanged.
 */
package app.coroutines;

import lh.f_2;
import lh.k_2;

public final class SuspendContextInvoker extends nh.c_2 {
    public SuspendContextInvoker(f_2 continuation, k_2 context) {
        super(continuation, context);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        m6.c_2.w0(obj);
        return obj;
    }
}
