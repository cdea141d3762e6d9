package transport.scheduling;

import Ah.x_2;
import Bh.d_2;
import Ch.a_2;
import rh.k_2;
import th.i_2;
import th.p_2;
import th.u_2;
import uh.e_2;
import uh.m_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Hands every event to the executor, so schedule returns before the backend lookup, storage or
 * callback runs.
 */
public class DefaultScheduler implements Scheduler {

    private static final Logger LOGGER = Logger.getLogger(u_2.class.getName());

    private final Executor executor;
    private final e_2 backendRegistry;
    private final x_2 jobScheduler;
    private final d_2 eventStore;
    private final a_2 guard;

    public DefaultScheduler(
            Executor executor,
            e_2 backendRegistry,
            x_2 jobScheduler,
            d_2 eventStore,
            a_2 guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.jobScheduler = jobScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }

    @Override
    public void schedule(
            p_2 transportContext, i_2 event, k_2 callback) {
        executor.execute(() -> scheduleEvent(transportContext, callback, event));
    }

    /**
     * The outcome goes to callback.a: an IllegalArgumentException for an unregistered backend
     * name, null after storing, or any exception caught on the way.
     */
    private void scheduleEvent(
            p_2 transportContext, k_2 callback, i_2 event) {
        try {
            m_2 backend = backendRegistry.get(transportContext.b());
            if (backend == null) {
                String errorMsg =
                        String.format("Transport backend '%s' is not registered", transportContext.b());
                LOGGER.warning(errorMsg);
                callback.a(new IllegalArgumentException(errorMsg));
            } else {
                i_2 transformedEvent = backend.b(event);
                // callback.a(null) runs only after guard.h returns. An exception from storing or
                // scheduling goes to the catch block instead.
                guard.h(() -> storeAndSchedule(transportContext, transformedEvent));
                callback.a(null);
            }
        } catch (Exception e) {
            LOGGER.warning("Error scheduling event " + e.getMessage());
            callback.a(e);
        }
    }

    /**
     * The event is stored before jobScheduler.a is called with the context and 1. The null return
     * value carries no result.
     */
    private Object storeAndSchedule(p_2 transportContext, i_2 event) {
        eventStore.E(transportContext, event);
        jobScheduler.a(transportContext, 1);
        return null;
    }
}
