/*
 * Receives the outcome of a Google Mobile Ads QueryInfo generation for one placement and hands it
 * to a QueryInfoHandler. On success it passes the placement id, the query string and the QueryInfo
 * itself to onQueryInfo. On failure it writes the error text into the handler's SignalResult and
 * counts down the handler's group, running the group's stored Runnable once the count reaches zero
 * or below. Every mode value takes the same steps.
 */
package privoria;

import androidx.appcompat.app.i_2;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import results.SignalResult;

import signals.QueryInfoHandler;

public final class ScarSignalCallback extends QueryInfoGenerationCallback {
    public final int mode;

    public final String placementId;

    public final QueryInfoHandler listener;

    public ScarSignalCallback(String placementId, QueryInfoHandler listener, int mode) {
        super();
        this.mode = mode;
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public final void onFailure(String error) {
        switch (mode) {
            case 0: {
                ((SignalResult) listener.result).errorMessage = error;
                i_2 group = (i_2) listener.group;
                // one pending request fewer; run the completion once none remain
                synchronized (group) {
                    // The decrement and the check share one synchronized block on the group, so
                    // two failures arriving together cannot both read the same count. With b at 2,
                    // the first failure leaves 1, and the second reaches 0 and runs c.
                    if (--group.b <= 0) {
                        Runnable runnable;
                        if ((runnable = (Runnable) group.c) != null) {
                            runnable.run();
                        }
                    }
                }
                break;
            }
            case 1: {
                ((SignalResult) listener.result).errorMessage = error;
                i_2 group = (i_2) listener.group;
                synchronized (group) {
                    if (--group.b <= 0) {
                        Runnable runnable;
                        if ((runnable = (Runnable) group.c) != null) {
                            runnable.run();
                        }
                    }
                }
                break;
            }
            default: {
                ((SignalResult) listener.result).errorMessage = error;
                i_2 group = (i_2) listener.group;
                synchronized (group) {
                    if (--group.b <= 0) {
                        Runnable runnable;
                        if ((runnable = (Runnable) group.c) != null) {
                            runnable.run();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onSuccess(QueryInfo queryInfo) {
        switch (mode) {
            case 0: {
                // onSuccess does not touch the group itself; only onFailure decrements it here.
                listener.onQueryInfo(placementId, queryInfo.getQuery(), queryInfo);
                break;
            }
            case 1: {
                listener.onQueryInfo(placementId, queryInfo.getQuery(), queryInfo);
                break;
            }
            default: {
                listener.onQueryInfo(placementId, queryInfo.getQuery(), queryInfo);
            }
        }
    }
}
