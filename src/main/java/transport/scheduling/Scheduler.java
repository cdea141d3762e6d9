package transport.scheduling;

import rh.k_2;
import th.i_2;
import th.p_2;

/**
 * Takes an event for a transport context; the result is delivered to callback rather than
 * returned.
 */
public interface Scheduler {

    void schedule(
            p_2 transportContext, i_2 event, k_2 callback);
}
