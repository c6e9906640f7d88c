/*
 * Flow collector singleton that ignores each emitted Unit and returns at once, so collecting with
 * it only drives the upstream flow.
 */
package app.tasks;

import hh.Unit;
import lh.Continuation;
import mk.FlowCollector;

public final class NoOpCollector implements FlowCollector<Unit> {
  public static final NoOpCollector INSTANCE = new NoOpCollector();

  @Override
  public final Object emit(Unit unit, Continuation<? super Unit> continuation2) {
      return Unit.INSTANCE;
  }
}
