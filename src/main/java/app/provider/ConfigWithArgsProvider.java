package app.provider;

import app.api.retrofit.ExtraParamsManager;
import app.network.adapter.ResponseAdapter;
import retrofit2.Retrofit;

public final class ConfigWithArgsProvider
    implements dagger.internal.Factory<Retrofit> {
  /**
   * All six arguments go to NetworkModule.provideRetrofit unchanged and in the same order.
   */
  public static Retrofit create(String baseUrl, okhttp3.OkHttpClient httpClient, ResponseAdapter responseAdapter, kotlinx.serialization.json.Json format,
      ExtraParamsManager extraParamsManager, retrofit2.Converter.Factory factory) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(baseUrl, httpClient, responseAdapter, format,
        extraParamsManager, factory));
  }
}
