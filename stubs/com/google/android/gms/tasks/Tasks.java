// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks, not served),
// which CameraView uses to order its camera steps. Only the members CameraView calls.
package com.google.android.gms.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.trySetException(e);
        return source.getTask();
    }

    public static <TResult> Task<TResult> forCanceled() {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.trySetCanceled();
        return source.getTask();
    }

    public static <TResult> Task<TResult> call(final Callable<TResult> callable) {
        final TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        Task.MAIN.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    source.setResult(callable.call());
                } catch (Exception e) {
                    source.trySetException(e);
                }
            }
        });
        return source.getTask();
    }

    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        // No main-thread check here, unlike the library, which throws IllegalStateException when
        // awaited on the main thread.
        task.await();
        if (task.isCanceled()) throw new java.util.concurrent.CancellationException("Task is cancelled");
        if (task.getException() != null) throw new ExecutionException(task.getException());
        return task.getResult();
    }
}
