/*
 * Dagger factory that produces the server host string by passing a ServerConfig from its provider
 * into AppModule.provideServerHost.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.config.ServerConfig;

public final class StringProvider implements Factory<String> {

  private final Provider<ServerConfig> value1Provider;

  public StringProvider(Provider<ServerConfig> value1Provider) {
    this.value1Provider = value1Provider;
  }

  @Override
  public String get() {
    // The config is fetched on each get, so the host is recomputed per call.
    return provideString(value1Provider.get());
  }

  public static String provideString(ServerConfig serverConfig) {
    // A null host throws here rather than reaching dependents.
    return Preconditions.checkNotNull(AppModule.INSTANCE.provideServerHost(serverConfig));
  }
}
