/*
 * Starts a pair load in the ViewModel's coroutine scope and exposes the outcome through pairState.
 * pairState stays null until PublishImagePairCoroutine writes a DrawablePair into it.
 */
package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;


import coroutinecontext.ImagePairExceptionHandler;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.StateFlowKt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;


public final class ImagePairViewModel extends ViewModel {
    public final MutableStateFlow pairState = StateFlowKt.MutableStateFlow(null);

    public final void loadImages(Context context, int id1, int id2) {
        // A null context throws NullPointerException here, before any Crashlytics keys are set or
        // any work is launched.
        Intrinsics.checkNotNullParameter(context, "context");
        ImagePairExceptionHandler element = new ImagePairExceptionHandler(1);
        FirebaseCrashlytics builder = FirebaseCrashlytics.getInstance();
        builder.setCustomKey("LeftImage", id1);
        // The keys are set before the launch, so a crash report recorded during the load carries
        // both ids.
        builder.setCustomKey("RightImage", id2);
        // The job lives in viewModelScope and is cancelled when the model is cleared. The lambda
        // passes the ids, context and this model to a new VectorImageCheck and runs its check.
        BuildersKt.launch(ViewModelKt.getViewModelScope((ViewModel) this), element, CoroutineStart.DEFAULT, (scope, c) -> new VectorImageCheck(id1, id2, context, this).check(scope, c));
    }
}
