/*
 * Abstract API that returns ListenableFutures for measurement status and for source and trigger
 * registration. The from factory reads the AdServicesInfo version only on API 30 and above (0
 * below that) and logs it. It returns a MeasurementManagerImpl backed by a
 * MeasurementManagerClient only when the version is 5 or more. Otherwise it returns null, so
 * callers must handle null.
 */
package app.input;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.InputEvent;

import adinfo.AdServicesInfo;

import app.dispatch.ListenableFuture;

import measurement.MeasurementManagerClient;

import runtime.Intrinsics;

public abstract class MeasurementManagerFutures {
    public abstract ListenableFuture getMeasurementApiStatus();

    public abstract ListenableFuture registerSource(Uri uri, InputEvent inputEvent);

    public abstract ListenableFuture registerTrigger(Uri uri);

    public static final MeasurementManagerImpl from(Context context) {
        MeasurementManagerClient measurementManagerClient;
        Intrinsics.checkNotNullParameter(context, "context");
        StringBuilder sb = new StringBuilder();
        sb.append("AdServicesInfo.version=");
        sb.append(Build.VERSION.SDK_INT >= 30 ? AdServicesInfo.INSTANCE.version() : 0);
        Log.d("MeasurementManager", sb.toString());
        MeasurementManagerImpl measurementManagerImpl = null;
        // The version is read a second time for this check, apart from the read used in the log
        // line.
        if ((Build.VERSION.SDK_INT >= 30 ? AdServicesInfo.INSTANCE.version() : 0) >= 5) {
            measurementManagerClient = new MeasurementManagerClient(context);
        } else {
            measurementManagerClient = null;
        }
        if (measurementManagerClient != null) {
            measurementManagerImpl = new MeasurementManagerImpl(measurementManagerClient);
        }
        return measurementManagerImpl;
    }
}
