/*
 * A Dagger factory that turns a Clock into a SchedulerConfig by delegating to
 * BackendModule.provideBackend. get reads the clock provider on every call and passes the value
 * through the static provideBackendFactory. create is a static shortcut to the constructor.
 */
package transport.scheduling;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

public final class BackendFactoryProvider implements Factory<com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig> {
    /**
     * Despite its name, this provider supplies the Clock.
     */
    private final Provider<com.google.android.datatransport.runtime.time.Clock> optionsProvider;

    public BackendFactoryProvider(Provider<com.google.android.datatransport.runtime.time.Clock> optionsProvider) {
        this.optionsProvider = optionsProvider;
    }

    /**
     * The result of BackendModule.provideBackend passes through com.google.android.datatransport.runtime.dagger.internal.Preconditions.d before being returned.
     */
    public static com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig provideBackendFactory(com.google.android.datatransport.runtime.time.Clock options) {
        // checkNotNullFromProvides throws a NullPointerException if provideBackend returns null,
        // so callers never receive null.
        return com.google.android.datatransport.runtime.dagger.internal.Preconditions.checkNotNullFromProvides(BackendModule.provideBackend(options));
    }

    public static BackendFactoryProvider create(Provider<com.google.android.datatransport.runtime.time.Clock> optionsProvider) {
        return new BackendFactoryProvider(optionsProvider);
    }

    @Override
    public com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig get() {
        // Nothing is cached, so every call builds a fresh SchedulerConfig from the current clock.
        return provideBackendFactory(optionsProvider.get());
    }
}
