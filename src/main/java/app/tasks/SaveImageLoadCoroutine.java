/*
 * Coroutine body that loads the image to save on the save screen. With a result path it decodes
 * that file, shows the loading view on the UI thread and passes the bitmap to the save helper
 * under the activity's output name. With an empty path it loads one of two sample drawables
 * through Glide, with disk caching off. ResultBitmapTarget action 3 receives that bitmap.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bramerel.enhancer.image.R;
import com.bramerel.enhancer.image.ui.activity.SaveActivity;

import java.io.File;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import support.ImageSaveUtils;
import kotlin.ResultKt;

public final class SaveImageLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
		// Creates a new instance and runs its body directly, since the body never suspends.
		SaveImageLoadCoroutine coroutine = (SaveImageLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);
		SaveActivity activity = this.activity;
		if (!Intrinsics.areEqual(activity.getResultPath(), "")) {
			File file = new File(activity.getResultPath());
			BitmapFactory.Options options = new BitmapFactory.Options();
			// decodeFile returns null when the file is missing or cannot be decoded.
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			// On a null bitmap nothing happens: no loading view appears and nothing is saved.
			if (bitmap != null) {
				// View changes must run on the UI thread, because this body may run elsewhere.
				activity.runOnUiThread(() -> activity.getBinding().viewLoading.setVisibility(android.view.View.VISIBLE));
				ImageSaveUtils.handleBitmap(bitmap, activity, activity.getOutputName());
			}
		} else {
			// No image path: load one of the sample drawables instead
			int sampleIndex = activity.getTryDemo();
			// Only a tryDemo of 1 picks the second sample; 0 and any other value, such as 2, pick
			// the first.
			int drawable = sampleIndex == 0 || sampleIndex != 1 ? R.drawable.ic_try1_enhancer : R.drawable.ic_try2_enhancer;
			com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(activity).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
					.load(Integer.valueOf(drawable));
			// Glide delivers the loaded bitmap to ResultBitmapTarget with action 3, which saves it.
			requestBuilder.into(new ResultBitmapTarget(activity, 3));
		}
		return Unit.INSTANCE;
	}
}
