/*
 * Dagger factory for the ServerConfig from AppModule, failing on null. Being a Provider, it can
 * feed ProviderE and StringProvider.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.config.ServerConfig;

public final class ProviderD implements Factory<ServerConfig> {

  @Override
  public ServerConfig get() {
    return provideValueD();
  }

  public static ServerConfig provideValueD() {
    return Preconditions.checkNotNull(AppModule.INSTANCE.provideServerConfig());
  }
}
