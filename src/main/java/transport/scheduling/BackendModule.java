/*
 * Supplies the default SchedulerConfig for a given Clock, and BackendFactoryProvider calls it.
 */
package transport.scheduling;

import com.google.android.datatransport.runtime.time.Clock;

public abstract class BackendModule {
    /**
     * Builds the com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig value through com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig.getDefault from the given options.
     */
    static com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig provideBackend(Clock options) {
        // The clock is passed through unchanged, and no other settings are applied.
        return com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig.getDefault(options);
    }
}
