/*
 * Dagger factory for the Json instance from AppModule. get and direct callers both go through the
 * null-checked static method.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.serialization.json.Json;

public final class ProviderC implements Factory<Json> {

  @Override
  public Json get() {
    return provideValueC();
  }

  public static Json provideValueC() {
    return Preconditions.checkNotNull(AppModule.INSTANCE.provideJson());
  }
}
