/*
 * Dagger factory that derives a LabelProvider from a ServerConfig through
 * AppModule.provideServerConfigBase.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.network.adapter.LabelProvider;
import app.config.ServerConfig;

public final class ProviderE implements Factory<LabelProvider> {

  private final Provider<ServerConfig> value1Provider;

  public ProviderE(Provider<ServerConfig> value1Provider) {
    this.value1Provider = value1Provider;
  }

  @Override
  public LabelProvider get() {
    // The ServerConfig is pulled on every get, so the upstream provider's scoping decides whether
    // calls share one config.
    return provideValueE(value1Provider.get());
  }

  public static LabelProvider provideValueE(ServerConfig serverConfig) {
    // Throws NullPointerException instead of handing a null LabelProvider to dependents.
    return Preconditions.checkNotNull(AppModule.INSTANCE.provideServerConfigBase(serverConfig));
  }
}
