/*
 * A Dagger factory for DefaultScheduler, holding one provider per constructor argument. get reads
 * all five providers on each call and passes the values in constructor order through newInstance,
 * so every call returns a new scheduler. create builds the factory from providers, and newInstance
 * builds a scheduler directly from ready values.
 */
package transport.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import javax.inject.Provider;
import com.google.android.datatransport.runtime.dagger.internal.Factory;

import java.util.concurrent.Executor;

public final class DefaultSchedulerFactory implements Factory<DefaultScheduler> {
    private final Provider<Executor> executorProvider;
    private final Provider<com.google.android.datatransport.runtime.backends.BackendRegistry> backendRegistryProvider;
    /**
     * Supplies the WorkScheduler that the scheduler keeps as its jobScheduler and uses to request
     * jobs after storing events.
     */
    private final Provider<WorkScheduler> jobSchedulerProvider;
    private final Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> eventStoreProvider;
    private final Provider<com.google.android.datatransport.runtime.synchronization.SynchronizationGuard> guardProvider;

    public DefaultSchedulerFactory(Provider<Executor> executorProvider, Provider<com.google.android.datatransport.runtime.backends.BackendRegistry> backendRegistryProvider, Provider<WorkScheduler> jobSchedulerProvider, Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> eventStoreProvider, Provider<com.google.android.datatransport.runtime.synchronization.SynchronizationGuard> guardProvider) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.jobSchedulerProvider = jobSchedulerProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.guardProvider = guardProvider;
    }

    public static DefaultSchedulerFactory create(Provider<Executor> executorProvider, Provider<com.google.android.datatransport.runtime.backends.BackendRegistry> backendRegistryProvider, Provider<WorkScheduler> jobSchedulerProvider, Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> eventStoreProvider, Provider<com.google.android.datatransport.runtime.synchronization.SynchronizationGuard> guardProvider) {
        return new DefaultSchedulerFactory(executorProvider, backendRegistryProvider, jobSchedulerProvider, eventStoreProvider, guardProvider);
    }

    /**
     * Takes plain values and involves no providers, which makes it usable without a dependency
     * graph.
     */
    public static DefaultScheduler newInstance(Executor executor, com.google.android.datatransport.runtime.backends.BackendRegistry backendRegistry, WorkScheduler jobScheduler, com.google.android.datatransport.runtime.scheduling.persistence.EventStore eventStore, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard guard) {
        return new DefaultScheduler(executor, backendRegistry, jobScheduler, eventStore, guard);
    }

    @Override
    public DefaultScheduler get() {
        // The five types all differ, so passing the arguments in the wrong order fails to compile.
        return newInstance(executorProvider.get(), backendRegistryProvider.get(), jobSchedulerProvider.get(), eventStoreProvider.get(), guardProvider.get());
    }
}
