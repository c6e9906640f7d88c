/*
 * Lets a coordinator govern its child requests: whether they may set images or report status, and
 * how they succeed or fail.
 */
package app.imageoptions;

public interface RequestCoordinator {
    public boolean isAnyResourceSet();

    public void onRequestSuccess(Request request);

    public boolean canSetImage(Request request);

    public boolean canNotifyStatusChanged(Request request);

    public boolean canNotifyCleared(Request request);

    public RequestCoordinator getRoot();

    public void onRequestFailed(Request request);
}
