package app.provider;

import app.api.retrofit.ExtraParamsManager;
import app.network.adapter.ResponseAdapter;
import ut.z_2;

public final class ConfigWithArgsProvider
    implements gq.b_2<z_2> {
  /**
   * All six arguments go to NetworkModule.provideRetrofit unchanged and in the same order.
   */
  public static z_2 create(String baseUrl, Ts.z_2 httpClient, ResponseAdapter responseAdapter, Fs.b_2 format,
      ExtraParamsManager extraParamsManager, ut.f_2.a_2 factory) {
    return gq.d_2.e(NetworkModule.INSTANCE.provideRetrofit(baseUrl, httpClient, responseAdapter, format,
        extraParamsManager, factory));
  }
}
