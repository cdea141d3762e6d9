/*
 * Schedules transport events off the caller's thread. schedule hands the work to the executor,
 * which looks up the backend by the context's backend name and lets it decorate the event. Then,
 * inside the synchronization guard's critical section, the event is stored and the work scheduler
 * is asked for a job. The callback learns the outcome through onSchedule.
 */
package transport.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class DefaultScheduler implements Scheduler {

    /**
     * Warnings are logged under TransportRuntime's class name, not this class's.
     */
    private static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());

    private final Executor executor;
    private final BackendRegistry backendRegistry;
    private final WorkScheduler jobScheduler;
    private final EventStore eventStore;
    private final SynchronizationGuard guard;

    public DefaultScheduler(
            Executor executor,
            BackendRegistry backendRegistry,
            WorkScheduler jobScheduler,
            EventStore eventStore,
            SynchronizationGuard guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.jobScheduler = jobScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }

    @Override
    public void schedule(
            TransportContext transportContext, EventInternal event, TransportScheduleCallback callback) {
        // Returns at once, and the outcome arrives later on an executor thread through the
        // callback.
        executor.execute(() -> scheduleEvent(transportContext, callback, event));
    }

    /**
     * The outcome goes to callback.onSchedule: an IllegalArgumentException for an unregistered backend
     * name, null after storing, or any exception caught on the way.
     */
    private void scheduleEvent(
            TransportContext transportContext, TransportScheduleCallback callback, EventInternal event) {
        try {
            // A null result means no backend is registered under this name.
            TransportBackend backend = backendRegistry.get(transportContext.getBackendName());
            if (backend == null) {
                String errorMsg =
                        String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                LOGGER.warning(errorMsg);
                callback.onSchedule(new IllegalArgumentException(errorMsg));
            } else {
                // The decorated event, not the one passed in, is what gets stored.
                EventInternal transformedEvent = backend.decorate(event);
                // callback.onSchedule(null) runs only after guard.runCriticalSection returns. An exception from storing or
                // scheduling goes to the catch block instead.
                guard.runCriticalSection(() -> storeAndSchedule(transportContext, transformedEvent));
                callback.onSchedule(null);
            }
        } catch (Exception e) {
            // Only the exception message is logged, not its stack trace.
            LOGGER.warning("Error scheduling event " + e.getMessage());
            callback.onSchedule(e);
        }
    }

    /**
     * The event is stored before jobScheduler.schedule is called with the context and 1. The null return
     * value carries no result.
     */
    private Object storeAndSchedule(TransportContext transportContext, EventInternal event) {
        // The event is persisted before the job is requested. If persist throws, no job is
        // scheduled and the exception reaches the catch in scheduleEvent.
        eventStore.persist(transportContext, event);
        jobScheduler.schedule(transportContext, 1);
        return null;
    }
}
