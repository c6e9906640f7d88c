/*
 * A callback with separate paths for a successful result and for a failure.
 */
package dispatch;

public interface ResultCallback {
    void onSuccess(Object result);
    void onFailure(Throwable error);
}
