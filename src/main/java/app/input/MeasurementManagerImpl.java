/*
 * Measurement manager that stores the given client as its MeasurementService. Each supported call
 * checks its argument, wraps this object and the arguments in a coroutine object, and passes that
 * object with DispatcherProvider.background through the chained calls that produce the
 * ListenableFuture it returns.
 */
package app.input;

import android.net.Uri;
import android.view.InputEvent;

import com.facebook.appevents.n_2;
import com.facebook.internal.i_2;

import app.dispatch.ListenableFuture;

import coroutines.DispatcherProvider;

import measurement.DeletionRequest;
import measurement.MeasurementManagerClient;
import measurement.WebSourceRequest;
import measurement.WebTriggerRequest;

import measurementapi.MeasurementService;

import runtime.Intrinsics;

public final class MeasurementManagerImpl extends MeasurementManagerFutures {
    public final MeasurementService service;

    public MeasurementManagerImpl(MeasurementManagerClient measurementManagerClient) {
        this.service = measurementManagerClient;
    }

    @Override
    public ListenableFuture getMeasurementApiStatus() {
        // RefreshCoroutine gets this object, so it can reach service when it runs.
        return com.bumptech.glide.d_2.e(n_2.l(i_2.c(DispatcherProvider.background), new RefreshCoroutine(this, null)));
    }

    @Override
    public ListenableFuture registerTrigger(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "trigger");
        // The trigger Uri is checked for null before the coroutine object is created, so a null
        // Uri throws at the call and no future is returned.
        return com.bumptech.glide.d_2.e(n_2.l(i_2.c(DispatcherProvider.background), new HandleUriCoroutine(this, uri, null)));
    }

    @Override
    public ListenableFuture registerSource(Uri uri, InputEvent inputEvent) {
        Intrinsics.checkNotNullParameter(uri, "attributionSource");
        // Only the Uri is checked; inputEvent is not checked and is passed on to
        // HandleUriEventCoroutine as given, even when null.
        return com.bumptech.glide.d_2.e(n_2.l(i_2.c(DispatcherProvider.background), new HandleUriEventCoroutine(this, uri, inputEvent, null)));
    }

    public ListenableFuture deleteRegistrations(DeletionRequest deletionRequest) {
        Intrinsics.checkNotNullParameter(deletionRequest, "deletionRequest");
        throw new NullPointerException();
    }

    public ListenableFuture registerWebSource(WebSourceRequest webSourceRequest) {
        Intrinsics.checkNotNullParameter(webSourceRequest, "request");
        throw new NullPointerException();
    }

    public ListenableFuture registerWebTrigger(WebTriggerRequest webTriggerRequest) {
        Intrinsics.checkNotNullParameter(webTriggerRequest, "request");
        throw new NullPointerException();
    }
}
