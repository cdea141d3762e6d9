package transport.scheduling;

import Ah.x_2;

import Fq.a_2;

import android.content.Context;

import vh.b_2;

/**
 * Each get builds a new x_2 and reads all four providers at that moment.
 */
public final class SchedulerFactory implements b_2<x_2> {
    private final a_2<Context> contextProvider;
    private final a_2<Bh.d_2> eventStoreProvider;
    private final a_2<Ah.f_2> backendFactoryProvider;
    private final a_2<Dh.a_2> optionsProvider;

    public SchedulerFactory(a_2<Context> contextProvider, a_2<Bh.d_2> eventStoreProvider, a_2<Ah.f_2> backendFactoryProvider, a_2<Dh.a_2> optionsProvider) {
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.backendFactoryProvider = backendFactoryProvider;
        this.optionsProvider = optionsProvider;
    }

    public static SchedulerFactory create(a_2<Context> contextProvider, a_2<Bh.d_2> eventStoreProvider, a_2<Ah.f_2> backendFactoryProvider, a_2<Dh.a_2> optionsProvider) {
        return new SchedulerFactory(contextProvider, eventStoreProvider, backendFactoryProvider, optionsProvider);
    }

    /**
     * The options value arrives here as guard and goes to SchedulingModule.provideScheduler in
     * that same position. The result passes through vh.d_2.d.
     */
    public static x_2 newInstance(Context context, Bh.d_2 eventStore, Ah.f_2 backendRegistry, Dh.a_2 guard) {
        return vh.d_2.d(SchedulingModule.provideScheduler(context, eventStore, backendRegistry, guard));
    }

    @Override
    public x_2 get() {
        // The argument order is context, event store, backend factory, then options, matching
        // newInstance.
        return newInstance(contextProvider.get(), eventStoreProvider.get(), backendFactoryProvider.get(), optionsProvider.get());
    }
}
