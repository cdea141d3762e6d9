/*
 * Dagger factory that builds the Retrofit instance. It holds six injected providers, one per
 * argument of NetworkModule.provideRetrofit: base URL, OkHttp client, response adapter, JSON
 * format, extra-params manager and converter factory. get() resolves each provider and passes the
 * values to the static create, which Dagger-generated code can also call directly with ready
 * values. The Retrofit instance itself is built entirely by NetworkModule; this class only gathers
 * the dependencies and checks the result.
 */
package app.provider;

import app.api.retrofit.ExtraParamsManager;
import app.network.adapter.ResponseAdapter;
import retrofit2.Retrofit;

public final class ConfigWithArgsProvider
    implements dagger.internal.Factory<Retrofit> {
  /**
   * The base URL comes in as a plain String provider, so it is bound by type alone and not by any
   * name.
   */
  private final javax.inject.Provider<String> baseUrlProvider;
  private final javax.inject.Provider<okhttp3.OkHttpClient> httpClientProvider;
  private final javax.inject.Provider<ResponseAdapter> responseAdapterProvider;
  private final javax.inject.Provider<kotlinx.serialization.json.Json> formatProvider;
  private final javax.inject.Provider<ExtraParamsManager> extraParamsManagerProvider;
  private final javax.inject.Provider<retrofit2.Converter.Factory> factoryProvider;

  public ConfigWithArgsProvider(javax.inject.Provider<String> baseUrlProvider,
      javax.inject.Provider<okhttp3.OkHttpClient> httpClientProvider,
      javax.inject.Provider<ResponseAdapter> responseAdapterProvider,
      javax.inject.Provider<kotlinx.serialization.json.Json> formatProvider,
      javax.inject.Provider<ExtraParamsManager> extraParamsManagerProvider,
      javax.inject.Provider<retrofit2.Converter.Factory> factoryProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.httpClientProvider = httpClientProvider;
    this.responseAdapterProvider = responseAdapterProvider;
    this.formatProvider = formatProvider;
    this.extraParamsManagerProvider = extraParamsManagerProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public Retrofit get() {
    // Each provider is asked once per get() call, in constructor order. Whether a call returns a
    // shared or a fresh object depends on how that provider is bound.
    return create(baseUrlProvider.get(), httpClientProvider.get(), responseAdapterProvider.get(), formatProvider.get(),
        extraParamsManagerProvider.get(), factoryProvider.get());
  }

  public static Retrofit create(String baseUrl, okhttp3.OkHttpClient httpClient, ResponseAdapter responseAdapter, kotlinx.serialization.json.Json format,
      ExtraParamsManager extraParamsManager, retrofit2.Converter.Factory factory) {
    // checkNotNullFromProvides throws if NetworkModule returns null, so callers of create and
    // get() never get a null Retrofit.
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(baseUrl, httpClient, responseAdapter, format,
        extraParamsManager, factory));
  }
}
