/*
 * A Dagger factory producing a WorkScheduler from a Context, an EventStore, a SchedulerConfig and
 * a Clock. The values go through SchedulingModule.provideScheduler, and a null result is rejected.
 * create builds the factory, and newInstance builds a scheduler from ready values.
 */
package transport.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import javax.inject.Provider;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

/**
 * Each get builds a new WorkScheduler and reads all four providers at that moment.
 */
public final class SchedulerFactory implements Factory<WorkScheduler> {
    private final Provider<Context> contextProvider;
    private final Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> eventStoreProvider;
    /**
     * Supplies the SchedulerConfig, which newInstance receives under the parameter name
     * backendRegistry.
     */
    private final Provider<com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig> backendFactoryProvider;
    private final Provider<com.google.android.datatransport.runtime.time.Clock> optionsProvider;

    public SchedulerFactory(Provider<Context> contextProvider, Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> eventStoreProvider, Provider<com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig> backendFactoryProvider, Provider<com.google.android.datatransport.runtime.time.Clock> optionsProvider) {
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.backendFactoryProvider = backendFactoryProvider;
        this.optionsProvider = optionsProvider;
    }

    /**
     * Static shortcut for the constructor, with the providers in the same order.
     */
    public static SchedulerFactory create(Provider<Context> contextProvider, Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> eventStoreProvider, Provider<com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig> backendFactoryProvider, Provider<com.google.android.datatransport.runtime.time.Clock> optionsProvider) {
        return new SchedulerFactory(contextProvider, eventStoreProvider, backendFactoryProvider, optionsProvider);
    }

    /**
     * The options value arrives here as guard and goes to SchedulingModule.provideScheduler in
     * that same position. The result passes through com.google.android.datatransport.runtime.dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static WorkScheduler newInstance(Context context, com.google.android.datatransport.runtime.scheduling.persistence.EventStore eventStore, com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig backendRegistry, com.google.android.datatransport.runtime.time.Clock guard) {
        return com.google.android.datatransport.runtime.dagger.internal.Preconditions.checkNotNullFromProvides(SchedulingModule.provideScheduler(context, eventStore, backendRegistry, guard));
    }

    @Override
    public WorkScheduler get() {
        // The order matches newInstance, so the SchedulerConfig fills backendRegistry and the
        // Clock fills guard.
        return newInstance(contextProvider.get(), eventStoreProvider.get(), backendFactoryProvider.get(), optionsProvider.get());
    }
}
