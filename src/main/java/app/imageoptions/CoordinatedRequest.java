/*
 * Runs a full request and a thumb request under one shared lock and reports to an optional parent
 * as a single request. begin starts only full. When full fails, onRequestFailed starts thumb, and
 * only thumb's failure is passed up, while any success is passed up. full and thumb must be
 * assigned before begin, clear or isAnyResourceSet runs, because those methods use them without
 * null checks.
 */
package app.imageoptions;

public final class CoordinatedRequest implements Request, RequestCoordinator {
    public final Object lock;
    public final RequestCoordinator parent;
    public volatile Request full;
    public volatile Request thumb;
    // Request states: 1 running, 2 paused, 3 cleared, 4 succeeded, 5 failed.
    public int fullStatus = 3;
    public int thumbStatus = 3;

    public CoordinatedRequest(Object lock, RequestCoordinator parent) {
        this.lock = lock;
        this.parent = parent;
    }

    @Override
    public final boolean isAnyResourceSet() {
        synchronized (this.lock) {
            return this.full.isAnyResourceSet() || this.thumb.isAnyResourceSet();
        }
    }

    @Override
    public final void onRequestSuccess(Request request) {
        synchronized (this.lock) {
            if (request.equals(this.full)) {
                this.fullStatus = 4;
            } else if (request.equals(this.thumb)) {
                this.thumbStatus = 4;
            }
            if (this.parent != null) {
                this.parent.onRequestSuccess(this);
            }
        }
    }

    @Override
    public final boolean canSetImage(Request request) {
        synchronized (this.lock) {
            // With no parent, setting an image is always allowed. The request argument is not
            // checked.
            return this.parent == null || this.parent.canSetImage(this);
        }
    }

    @Override
    public final void clear() {
        synchronized (this.lock) {
            this.fullStatus = 3;
            this.full.clear();
            // full is always cleared, but thumb is cleared only if it had left the cleared state.
            if (this.thumbStatus != 3) {
                this.thumbStatus = 3;
                this.thumb.clear();
            }
        }
    }

    @Override
    public final boolean isCleared() {
        synchronized (this.lock) {
            return this.fullStatus == 3 && this.thumbStatus == 3;
        }
    }

    @Override
    public final boolean isComplete() {
        synchronized (this.lock) {
            // Success on either side counts as complete, so a thumb success after full fails
            // completes the pair.
            return this.fullStatus == 4 || this.thumbStatus == 4;
        }
    }

    @Override
    public final boolean canNotifyStatusChanged(Request request) {
        synchronized (this.lock) {
            boolean result = false;
            if (this.parent == null || this.parent.canNotifyStatusChanged(this)) {
                boolean valid;
                // Until full fails, only full may report status. After full fails (status 5), only
                // thumb may, and only once it has succeeded or failed. Example: full failed and
                // thumb still running (1) gives false for thumb.
                if (this.fullStatus != 5) {
                    valid = request.equals(this.full);
                } else if (request.equals(this.thumb)) {
                    valid = this.thumbStatus == 4 || this.thumbStatus == 5;
                } else {
                    valid = false;
                }
                if (valid) {
                    result = true;
                }
            }
            return result;
        }
    }

    @Override
    public final boolean canNotifyCleared(Request request) {
        synchronized (this.lock) {
            // Only full's clear is reported upward. Clearing thumb alone stays silent.
            return (this.parent == null || this.parent.canNotifyCleared(this)) && request.equals(this.full);
        }
    }

    @Override
    public final RequestCoordinator getRoot() {
        synchronized (this.lock) {
            return this.parent != null ? this.parent.getRoot() : this;
        }
    }

    @Override
    public final void onRequestFailed(Request request) {
        synchronized (this.lock) {
            // Any request other than thumb counts as full failing. thumb starts unless it is
            // already running, and the parent is not told yet.
            if (!request.equals(this.thumb)) {
                this.fullStatus = 5;
                if (this.thumbStatus != 1) {
                    this.thumbStatus = 1;
                    this.thumb.begin();
                }
                return;
            }
            // thumb failing means both sides have failed, so the failure goes to the parent.
            this.thumbStatus = 5;
            if (this.parent != null) {
                this.parent.onRequestFailed(this);
            }
        }
    }

    @Override
    public final void begin() {
        synchronized (this.lock) {
            // Calling begin again while full is running does nothing.
            if (this.fullStatus != 1) {
                this.fullStatus = 1;
                this.full.begin();
            }
        }
    }

    @Override
    public final boolean isRunning() {
        synchronized (this.lock) {
            return this.fullStatus == 1 || this.thumbStatus == 1;
        }
    }

    @Override
    public final boolean isEquivalentTo(Request request) {
        // Compared without the lock. Both pairs must match: full with full and thumb with thumb.
        if (request instanceof CoordinatedRequest) {
            CoordinatedRequest other = (CoordinatedRequest) request;
            return this.full.isEquivalentTo(other.full) && this.thumb.isEquivalentTo(other.thumb);
        }
        return false;
    }

    @Override
    public final void pause() {
        synchronized (this.lock) {
            // Only running sides pause. Cleared or finished sides keep their status.
            if (this.fullStatus == 1) {
                this.fullStatus = 2;
                this.full.pause();
            }
            if (this.thumbStatus == 1) {
                this.thumbStatus = 2;
                this.thumb.pause();
            }
        }
    }

}
