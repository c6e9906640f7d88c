/*
 * Coroutine body that dismisses the enhancer screen's loading indicator and then shows a
 * FinalizingDialog wired to an EnhancerNextCallback. When the activity is finishing, destroyed or
 * has already saved its fragment state, it posts EnhancerDeferredAction with code 3 to the main
 * looper 300 ms later instead. create copies the activity for each run; invoke runs the body at
 * once.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import app.dialog.FinalizingDialog;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FinalizingDialogShower extends SuspendLambda implements Function2<Object, Object, Object>{
  public final EnhancerActivity activity;

  public FinalizingDialogShower(EnhancerActivity enhanceractivity,Continuation continuation){
    super(2,continuation);
    this.activity = enhanceractivity;
  }

    @Override
  public final Continuation create(Object obj,Continuation continuation2){
    return new FinalizingDialogShower(this.activity,continuation2);
  }

  @Override
  public final Object invoke(Object obj, Object obj2){
    return ((FinalizingDialogShower)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj){
    EnhancerActivity enhanceractivity = FinalizingDialogShower.this.activity;
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    kotlin.ResultKt.throwOnFailure(obj);
    try{
        // A failure here is swallowed so the dialog step still runs.
        enhanceractivity.dismissLoading();
    }catch(Exception unused){
    }
    // A DialogFragment shown after state is saved throws IllegalStateException, so this case is
    // retried later instead of showing now.
    if(enhanceractivity.isFinishing() || enhanceractivity.isDestroyed() || enhanceractivity.getSupportFragmentManager().isStateSaved()){
      new Handler(Looper.getMainLooper()).postDelayed(new EnhancerDeferredAction(enhanceractivity,3),300L);
    } else{
      EnhancerNextCallback finalizingdialoghelper = new EnhancerNextCallback(enhanceractivity);
      FinalizingDialog finalizingDialog = new FinalizingDialog();
      // The callback is set before show, so the dialog already holds it when the fragment manager
      // creates its view.
      finalizingDialog.helper = finalizingdialoghelper;
      finalizingDialog.show(enhanceractivity.getSupportFragmentManager(),"FinalizingArtDialog");
    }
    return Unit.INSTANCE;
  }
}
