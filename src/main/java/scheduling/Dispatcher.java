/*
 * A Scheduler that keeps an executor, backend registry, work store, event store and sync guard.
 * All five are fixed at construction.
 */
package scheduling;

import backends.BackendRegistry;

import events.EventStore;

import guards.SyncGuard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import storage.WorkStore;

import transport.TransportCore;

public final class Dispatcher implements Scheduler {
    /**
     * The logger is named after TransportCore's class, so its records use that logger's name and
     * settings rather than Dispatcher's.
     */
    public static final Logger LOGGER = Logger.getLogger(TransportCore.class.getName());
    public final Executor executor;
    public final BackendRegistry backend;
    public final WorkStore store;
    public final EventStore eventStore;
    public final SyncGuard guard;

    public Dispatcher(
            Executor executor,
            BackendRegistry backend,
            WorkStore store,
            EventStore eventStore,
            SyncGuard guard) {
        this.executor = executor;
        this.backend = backend;
        this.store = store;
        this.eventStore = eventStore;
        this.guard = guard;
    }
}
