/*
 * Turns each tracked value into a ConstraintState and pushes it to the producer channel. A
 * constrained value yields ConstraintsNotMet carrying the controller's reason; otherwise the
 * shared ConstraintsMet instance is sent.
 */
package app.flow;

import channels.ProducerCoroutine;
import channels.ProducerScope;

import work.constraints.ConstraintState;
import work.constraints.ConstraintsMet;
import work.constraints.ConstraintsNotMet;

public final class ConstraintsStateHandler {
    public final ConstraintController controller;
    public final ProducerScope downstream;

    public ConstraintsStateHandler(ConstraintController controller, ProducerScope downstream) {
        this.controller = controller;
        this.downstream = downstream;
    }

    public final void onStateChanged(Object obj) {
        ConstraintState state;
        ConstraintController constraintController = this.controller;
        if (constraintController.isConstrained(obj)) {
            state = new ConstraintsNotMet(constraintController.getReason());
        } else {
            state = ConstraintsMet.INSTANCE;
        }
        // downstream must be a ProducerCoroutine, or this cast throws. trySend does not suspend,
        // so this can run from a plain callback.
        ProducerCoroutine producer = (ProducerCoroutine) this.downstream;
        producer.trySend(state);
    }
}
