package transport.scheduling;

import Ah.x_2;
import Dh.a_2;

import android.content.Context;

public abstract class SchedulingModule {

    /**
     * Builds Ah.d_2 from the context, event store and backend registry.
     */
    static x_2 provideScheduler(
            Context context,
            Bh.d_2 eventStore,
            Ah.f_2 backendRegistry,
            a_2 guard) {
        return new Ah.d_2(
                context, eventStore, backendRegistry);
    }
}
