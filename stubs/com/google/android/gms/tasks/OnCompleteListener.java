// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks, not served),
// which CameraView uses to order its camera steps. Only the members CameraView calls.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
