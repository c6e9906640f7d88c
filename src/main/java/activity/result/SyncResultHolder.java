/*
 * Wraps one value handed out by get(); the one-argument constructor stores what it is given, while
 * the no-argument one builds a k_2 from API level 26 up or a j_2 below, each given this holder.
 * handleResult always gives false and both animation getters null.
 */
package activity.result;

import android.os.Build;
import android.os.Bundle;

import k1.i_2;
import k1.j_2;
import k1.k_2;

public class SyncResultHolder implements h8.b_2 {
    public final Object value;

    public SyncResultHolder(Object obj) {
        this.value = obj;
    }

    public boolean handleResult(int id, int action, Bundle bundle) {
        return false;
    }

    public i_2 getEnterAnimation(int id) {
        return null;
    }

    public i_2 getExitAnimation(int id) {
        return null;
    }

    public SyncResultHolder() {
        this.value = Build.VERSION.SDK_INT >= 26 ? new k_2(this) : new j_2(this);
    }

    @Override // h8.b_2
    public Object get() {
        return this.value;
    }
}
