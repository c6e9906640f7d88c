package app.tasks;

import android.os.Handler;
import android.os.Looper;

import app.dialog.FinalizingDialog;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;
import hh.Unit;
import jk.CoroutineScope;
import lh.Continuation;
import app.coroutines.CoroutineSingletons;
import nh.SuspendLambda;
import th.Function2;

public final class FinalizingDialogShower extends SuspendLambda implements Function2<CoroutineScope,Continuation<? super Unit>,Object>{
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
    m6.c_2.w0(obj);
    // A failure to dismiss is swallowed, so the dialog step still runs.
    try{
        enhanceractivity.dismissLoading();
    }catch(Exception unused){
    }
    // While the activity is finishing or destroyed, or the fragment manager check is true, nothing
    // is shown now. DelayedRunnable with code 3 is posted to the main looper after 300 ms instead.
    if(enhanceractivity.isFinishing() || enhanceractivity.isDestroyed() || enhanceractivity.getSupportFragmentManager().L()){
      new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(enhanceractivity,3),300L);
    } else{
      FinalizingDialogHelper finalizingdialoghelper = new FinalizingDialogHelper(enhanceractivity);
      FinalizingDialog finalizingDialog = new FinalizingDialog();
      finalizingDialog.helper = finalizingdialoghelper;
      // The tag "FinalizingArtDialog" is how this dialog can later be looked up in the fragment
      // manager.
      finalizingDialog.show(enhanceractivity.getSupportFragmentManager(),"FinalizingArtDialog");
    }
    return Unit.INSTANCE;
  }
}
