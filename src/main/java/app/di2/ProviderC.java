package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import serialization.JsonFormat;

public final class ProviderC implements Factory<JsonFormat> {

  @Override
  public JsonFormat get() {
    return provideValueC();
  }

  /**
   * Takes no inputs, and the JsonFormat comes straight from AppModule.
   */
  public static JsonFormat provideValueC() {
    return Preconditions.checkNotNull(AppModule.INSTANCE.provideJson());
  }
}
