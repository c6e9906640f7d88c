/*
 * Callback that receives a spec and the ConstraintState reported for it.
 */
package work.constraints;

import app.image.util.r_2;

public interface ConstraintsCallback {
    void onConstraintStateChanged(r_2 spec, ConstraintState state);
}
