package transport.scheduling;

import Dh.a_2;

public abstract class BackendModule {
    /**
     * Builds the Ah.f_2 value through Ah.f_2.f from the given options.
     */
    static Ah.f_2 provideBackend(a_2 options) {
        return Ah.f_2.f(options);
    }
}
