package app.di2;

import factories.ObjectParser;
import factories.Preconditions;
import server.ServerConfig;

public final class StringProvider implements ObjectParser<String> {

  /**
   * The host string is derived from the given ServerConfig, which must exist first.
   */
  public static String provideString(ServerConfig value1) {
    return Preconditions.checkNotNull(AppModule.INSTANCE.provideServerHost(value1));
  }
}
