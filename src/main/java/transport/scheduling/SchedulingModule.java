/*
 * Builds the WorkScheduler as a JobInfoScheduler from a context, an event store and a
 * SchedulerConfig, which arrives under the name backendRegistry.
 */
package transport.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.time.Clock;

import android.content.Context;

public abstract class SchedulingModule {

    /**
     * Builds com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler from the context, event store and backend registry.
     */
    static WorkScheduler provideScheduler(
            Context context,
            com.google.android.datatransport.runtime.scheduling.persistence.EventStore eventStore,
            com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig backendRegistry,
            Clock guard) {
        // Each call constructs a new JobInfoScheduler, and nothing is cached here.
        return new com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler(
                context, eventStore, backendRegistry);
    }
}
