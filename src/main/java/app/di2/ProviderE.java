package app.di2;

import factories.ObjectParser;
import factories.Preconditions;
import app.network.adapter.LabelProvider;
import server.ServerConfig;

public final class ProviderE implements ObjectParser<LabelProvider> {

  /**
   * Needs a ServerConfig first, for example from ProviderD.provideValueD.
   */
  public static LabelProvider provideValueE(ServerConfig value1) {
    return Preconditions.checkNotNull(AppModule.INSTANCE.provideServerConfigBase(value1));
  }
}
