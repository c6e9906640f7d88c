/*
 * Coroutine body for the background-removal result screen that hides the loading indicator and
 * loads an image from a stored uri string into the result view with Glide. create copies the
 * activity and uri for each run, and invoke runs the body at once. Unlike the URL loader, it
 * returns the value of the last chained Glide call rather than Unit.
 */
package app.tasks;

import android.net.Uri;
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

public final class ResultUriImageLoader extends SuspendLambda implements Function2<CoroutineScope,Continuation<? super Unit>,Object>{

  public final RemoveBackgroundResultActivity activity;
  public final String uri;

  public ResultUriImageLoader(RemoveBackgroundResultActivity resultactivity,String uri2,Continuation continuation){
    super(2,continuation);
    this.activity = resultactivity;
    this.uri = uri2;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation2){
    return new ResultUriImageLoader(this.activity,this.uri,continuation2);
  }

  @Override
  public final Object invoke(Object obj, Object obj2){
    return ((ResultUriImageLoader)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj){
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    m6.c_2.w0(obj);
    ((ActivityResultBinding)this.activity.getBinding()).loadingIndicator.setVisibility(View.GONE);
    // The text handed to Uri.parse is built from the stored string and the "uri:" prefix.
    String replaceText = hk.o_2.t1(this.uri,"uri:","");
    ((ActivityResultBinding)this.activity.getBinding()).resultImage.setBackground(null);
    ((ActivityResultBinding)this.activity.getBinding()).resultImage.getSource().setScaleType(ImageView.ScaleType.FIT_CENTER);
    com.bumptech.glide.o_2 imageRequestManager = com.bumptech.glide.b_2.b(this.activity).c(this.activity);
    Uri parse = Uri.parse(replaceText);
    com.bumptech.glide.l_2 imageRequest = imageRequestManager.j();
    com.bumptech.glide.l_2 loadUri = imageRequest.D(parse);
    // Only android.resource uris take the extra w step built from the base request; other schemes
    // use the D(parse) request alone.
    if(parse != null && "android.resource".equals(parse.getScheme())){
      loadUri = imageRequest.w(loadUri);
    }
    // The chained request is set to load into the result view's inner source ImageView, not the
    // wrapper view.
    return ((com.bumptech.glide.l_2)((com.bumptech.glide.l_2)loadUri.d(y4.p_2.a)).o(true)).A(((ActivityResultBinding)this.activity.getBinding()).resultImage.getSource());
  }
}
