package app.di2;

import factories.ObjectParser;
import factories.Preconditions;
import server.ServerConfig;

public final class ProviderD implements ObjectParser<ServerConfig> {

  /**
   * Source of the ServerConfig that ProviderE and StringProvider take as input.
   */
  public static ServerConfig provideValueD() {
    return Preconditions.checkNotNull(AppModule.INSTANCE.provideServerConfig());
  }
}
