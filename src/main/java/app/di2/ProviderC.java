package app.di2;

import factories.ObjectParser;
import factories.Preconditions;
import serialization.JsonFormat;

public final class ProviderC implements ObjectParser<JsonFormat> {

  /**
   * Takes no inputs, and the JsonFormat comes straight from AppModule.
   */
  public static JsonFormat provideValueC() {
    return Preconditions.checkNotNull(AppModule.INSTANCE.provideJson());
  }
}
