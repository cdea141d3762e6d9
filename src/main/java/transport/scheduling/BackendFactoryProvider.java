package transport.scheduling;

import Fq.a_2;

import vh.b_2;

public final class BackendFactoryProvider implements b_2<Ah.f_2> {
    private final a_2<Dh.a_2> optionsProvider;

    public BackendFactoryProvider(a_2<Dh.a_2> optionsProvider) {
        this.optionsProvider = optionsProvider;
    }

    /**
     * The result of BackendModule.provideBackend passes through vh.d_2.d before being returned.
     */
    public static Ah.f_2 provideBackendFactory(Dh.a_2 options) {
        return vh.d_2.d(BackendModule.provideBackend(options));
    }

    public static BackendFactoryProvider create(a_2<Dh.a_2> optionsProvider) {
        return new BackendFactoryProvider(optionsProvider);
    }

    /**
     * Each call reads the options provider again and builds a new result.
     */
    @Override
    public Ah.f_2 get() {
        return provideBackendFactory(optionsProvider.get());
    }
}
