/*
 * Coroutine body for the background-removal result screen that hides the loading indicator and
 * loads a remote url into the result view's source ImageView with Glide. It sets CENTER_CROP, so
 * the image fills the view and its edges may be cut, and clears the view's background before
 * loading. create copies the activity and url for each run, invoke runs the body at once, and the
 * body returns Unit once the request is built.
 */
package app.tasks;

import android.view.View;
import android.widget.ImageView;

import app.layout.ActivityResultBinding;
import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity;
import hh.Unit;
import jk.CoroutineScope;
import lh.Continuation;
import app.coroutines.CoroutineSingletons;
import nh.SuspendLambda;
import th.Function2;

public final class ResultUrlImageLoader extends SuspendLambda implements Function2<CoroutineScope,Continuation<? super Unit>,Object>{

  public final RemoveBackgroundResultActivity activity;
  public final String url;

  public ResultUrlImageLoader(RemoveBackgroundResultActivity resultactivity,String str,Continuation continuation){
    super(2,continuation);
    this.activity = resultactivity;
    this.url = str;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation2){
    return new ResultUrlImageLoader(this.activity,this.url,continuation2);
  }

  @Override
  public final Object invoke(Object obj, Object obj2){
    return ((ResultUrlImageLoader)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj){
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    m6.c_2.w0(obj);
    ((ActivityResultBinding)this.activity.getBinding()).loadingIndicator.setVisibility(View.GONE);
    ((ActivityResultBinding)this.activity.getBinding()).resultImage.getSource().setScaleType(ImageView.ScaleType.CENTER_CROP);
    ((ActivityResultBinding)this.activity.getBinding()).resultImage.setBackground(null);
    // The url string goes to the request unchanged, with no prefix stripped as in the uri loader.
    com.bumptech.glide.o_2 imageRequestManager = com.bumptech.glide.b_2.b(this.activity).c(this.activity);
    ((com.bumptech.glide.l_2)
                    ((com.bumptech.glide.l_2)
                            imageRequestManager.j()
                                    .D(this.url)
                                    .d(y4.p_2.a))
                            .o(true))
            .A(((ActivityResultBinding)this.activity.getBinding()).resultImage.getSource());
    return Unit.INSTANCE;
  }
}
