package app.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bramerel.enhancer.image.R;
import com.bramerel.enhancer.image.ui.activity.SaveActivity;

import java.io.File;

import app.coroutines.CoroutineSingletons;
import functions.Function2;
import jobs.CoroutineScope;
import lambdas.SuspendLambda;
import runtime.Intrinsics;
import runtime.Unit;
import support.Continuation;
import support.ImageSaveUtils;
import util.AppUtils;
import views.ViewRunnable;

/**
 * Loads the image shown by SaveActivity, either from imagePath or from a sample drawable when the
 * path is empty.
 */
public final class SaveImageLoadCoroutine extends SuspendLambda implements Function2 {
	public final SaveActivity activity;

	public SaveImageLoadCoroutine(SaveActivity saveActivity, Continuation continuation) {
		super(2, continuation);
		this.activity = saveActivity;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new SaveImageLoadCoroutine(this.activity, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		SaveImageLoadCoroutine coroutine = (SaveImageLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		AppUtils.throwOnFailure(obj);
		SaveActivity activity = this.activity;
		if (!Intrinsics.areEqual(activity.imagePath, "")) {
			File file = new File(activity.imagePath);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// decodeFile returns null when the file is missing or cannot be decoded. In that case
			// nothing happens: there is no UI update and no fallback to a sample.
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			if (bitmap != null) {
				// The UI runnable is posted before handleBitmap processes the bitmap.
				activity.runOnUiThread(new ViewRunnable(activity, 6));
				ImageSaveUtils.handleBitmap(bitmap, activity, activity.saveTarget);
			}
		} else {
			// No image path: load one of the sample drawables instead
			int sampleIndex = activity.sampleIndex;
			// The condition reduces to sampleIndex != 1. Index 1 picks try2, and every other
			// value, including 0, 2 or a negative number, picks try1.
			int drawable = sampleIndex == 0 || sampleIndex != 1 ? R.drawable.ic_try1_enhancer : R.drawable.ic_try2_enhancer;
			com.bumptech.glide.l_2 requestBuilder = ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.b(activity).c(activity).i().d(y4.p_2.a))
					.C(new Integer(drawable));
			// Glide delivers the loaded drawable to SaveActivityCallback with action 3.
			requestBuilder.B(new SaveActivityCallback(activity, 3), null, requestBuilder, s4.a_2.a_5);
		}
		return Unit.INSTANCE;
	}
}
