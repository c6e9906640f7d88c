/*
 * Suspend lambda that reduces two Boolean values to their logical AND and never suspends.
 */
package app.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class BothTrueCombiner extends SuspendLambda implements Function3<Boolean, Boolean, Continuation<? super Boolean>, Object> {
  public boolean first;
  public boolean second;

  public BothTrueCombiner(Continuation continuation) {
    super(3, continuation);
  }

  @Override
  public final Object invoke(Boolean bool, Boolean bool2, Continuation<? super Boolean> continuation) {
    // Each invoke builds a fresh instance holding the pair, so calls don't share first and second;
    // a null Boolean fails when unboxed here.
    BothTrueCombiner combiner = new BothTrueCombiner(continuation);
    combiner.first = bool;
    combiner.second = bool2;
    return combiner.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows if resumed with a failed Result; otherwise, for example, (true,false) gives false
    // and only (true,true) gives true.
    kotlin.ResultKt.throwOnFailure(obj);
    return first && second;
  }
}
