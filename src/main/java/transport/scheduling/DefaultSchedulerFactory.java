package transport.scheduling;

import Ah.x_2;
import Fq.a_2;
import vh.b_2;

import java.util.concurrent.Executor;

/**
 * Each get builds a new DefaultScheduler and reads all five providers at that moment.
 */
public final class DefaultSchedulerFactory implements b_2<DefaultScheduler> {
    private final a_2<Executor> executorProvider;
    private final a_2<uh.e_2> backendRegistryProvider;
    private final a_2<x_2> jobSchedulerProvider;
    private final a_2<Bh.d_2> eventStoreProvider;
    private final a_2<Ch.a_2> guardProvider;

    public DefaultSchedulerFactory(a_2<Executor> executorProvider, a_2<uh.e_2> backendRegistryProvider, a_2<x_2> jobSchedulerProvider, a_2<Bh.d_2> eventStoreProvider, a_2<Ch.a_2> guardProvider) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.jobSchedulerProvider = jobSchedulerProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.guardProvider = guardProvider;
    }

    /**
     * create only keeps the providers; nothing is resolved until get is called.
     */
    public static DefaultSchedulerFactory create(a_2<Executor> executorProvider, a_2<uh.e_2> backendRegistryProvider, a_2<x_2> jobSchedulerProvider, a_2<Bh.d_2> eventStoreProvider, a_2<Ch.a_2> guardProvider) {
        return new DefaultSchedulerFactory(executorProvider, backendRegistryProvider, jobSchedulerProvider, eventStoreProvider, guardProvider);
    }

    /**
     * Builds a scheduler directly from ready values, without any providers.
     */
    public static DefaultScheduler newInstance(Executor executor, uh.e_2 backendRegistry, x_2 jobScheduler, Bh.d_2 eventStore, Ch.a_2 guard) {
        return new DefaultScheduler(executor, backendRegistry, jobScheduler, eventStore, guard);
    }

    @Override
    public DefaultScheduler get() {
        // The argument order must match the DefaultScheduler constructor: executor, backend
        // registry, job scheduler, event store, guard.
        return newInstance(executorProvider.get(), backendRegistryProvider.get(), jobSchedulerProvider.get(), eventStoreProvider.get(), guardProvider.get());
    }
}
