/*
 * The contract for handing over an event with its transport context to be scheduled, with the
 * outcome reported through the callback.
 */
package transport.scheduling;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public interface Scheduler {

    void schedule(
            TransportContext transportContext, EventInternal event, TransportScheduleCallback callback);
}
