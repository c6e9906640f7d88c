/*
 * Coroutine body for the enhancer screen that clears its loading state and shows the exception's
 * message as a short toast. create copies the activity and error into a new instance for each run,
 * and invoke casts its arguments to CoroutineScope and Continuation and runs the body at once.
 */
package app.tasks;

import android.widget.Toast;

import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EnhancerErrorToast extends SuspendLambda implements Function2<Object, Object, Object>{
  public final EnhancerActivity activity;
  public final Exception error;

  public EnhancerErrorToast(EnhancerActivity enhanceractivity,Exception exceptionR,Continuation continuation){
    super(2,continuation);
    this.activity = enhanceractivity;
      this.error = exceptionR;
  }

    @Override
  public final Continuation create(Object obj, Continuation continuation2){
    return new EnhancerErrorToast(this.activity,this.error,continuation2);
  }

  @Override
  public final Object invoke(Object obj, Object obj2){
    return ((EnhancerErrorToast)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj){
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    kotlin.ResultKt.throwOnFailure(obj);
      this.activity.dismissLoading();
    // Toast.makeText needs a thread with a Looper, so this body must be dispatched on the main
    // thread.
    Toast.makeText(this.activity, this.error.getMessage(), Toast.LENGTH_SHORT).show();
    return Unit.INSTANCE;
  }
}
