// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks, not served),
// which CameraView uses to order its camera steps. Only the members CameraView calls.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** A result that completes once; listeners run on their executor (the main thread by default). */
public class Task<TResult> {
    static final Executor MAIN = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };
    static final Executor IMMEDIATE = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private final Object lock = new Object();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    public TResult getResult() {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            // A canceled task throws a plain RuntimeException here, and a failed one wraps its
            // cause in one; the library throws CancellationException and RuntimeExecutionException
            // instead.
            if (canceled) throw new RuntimeException("Task is canceled");
            if (exception != null) throw new RuntimeException(exception);
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(MAIN, listener);
    }

    public Task<TResult> addOnCompleteListener(final Executor executor, final OnCompleteListener<TResult> listener) {
        whenDone(new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(Task.this);
                    }
                });
            }
        });
        return this;
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<TResult> listener) {
        return addOnCompleteListener(MAIN, new OnCompleteListener<TResult>() {
            @Override
            public void onComplete(Task<TResult> task) {
                if (task.isSuccessful()) listener.onSuccess(task.getResult());
            }
        });
    }

    public <R> Task<R> continueWithTask(Executor executor, final Continuation<TResult, Task<R>> continuation) {
        final TaskCompletionSource<R> source = new TaskCompletionSource<>();
        addOnCompleteListener(executor, new OnCompleteListener<TResult>() {
            @Override
            public void onComplete(Task<TResult> task) {
                try {
                    forward(continuation.then(task), source);
                } catch (Exception e) {
                    source.trySetException(e);
                }
            }
        });
        return source.getTask();
    }

    public <R> Task<R> onSuccessTask(final SuccessContinuation<TResult, R> continuation) {
        final TaskCompletionSource<R> source = new TaskCompletionSource<>();
        addOnCompleteListener(MAIN, new OnCompleteListener<TResult>() {
            @Override
            public void onComplete(Task<TResult> task) {
                if (task.isCanceled()) {
                    source.trySetCanceled();
                } else if (task.getException() != null) {
                    source.trySetException(task.getException());
                } else {
                    try {
                        forward(continuation.then(task.getResult()), source);
                    } catch (Exception e) {
                        source.trySetException(e);
                    }
                }
            }
        });
        return source.getTask();
    }

    static <R> void forward(Task<R> task, final TaskCompletionSource<R> source) {
        if (task == null) {
            source.trySetException(new NullPointerException("Continuation returned null"));
            return;
        }
        task.addOnCompleteListener(IMMEDIATE, new OnCompleteListener<R>() {
            @Override
            public void onComplete(Task<R> done) {
                if (done.isCanceled()) source.trySetCanceled();
                else if (done.getException() != null) source.trySetException(done.getException());
                else source.trySetResult(done.getResult());
            }
        });
    }

    void whenDone(Runnable action) {
        synchronized (lock) {
            if (!complete) {
                pending.add(action);
                return;
            }
        }
        action.run();
    }

    boolean finish(TResult value, Exception error, boolean cancel) {
        List<Runnable> actions;
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            result = value;
            exception = error;
            canceled = cancel;
            actions = new ArrayList<>(pending);
            pending.clear();
            lock.notifyAll();
        }
        for (Runnable action : actions) action.run();
        return true;
    }

    void await() throws InterruptedException {
        synchronized (lock) {
            while (!complete) lock.wait();
        }
    }
}
