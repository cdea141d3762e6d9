/*
 * Supplies the OkHttp client from its provider and a Retrofit instance rooted at the server host's
 * /api/ path.
 */
package app.provider

import app.api.retrofit.ApiResponseCallAdapterFactory
import app.api.retrofit.ExtraParamsManager
import app.network.adapter.ResponseAdapter
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

object NetworkModule {
    fun provideOkHttpClient(
        okHttpClientProvider: OkHttpClientProvider,
    ): OkHttpClient {
        return okHttpClientProvider.get()
    }

    /**
     * Retrofit tries converter factories in the order they were added, so the compat factory gets
     * the first chance and kotlinx JSON handles the types it declines. Every service call is
     * wrapped by ApiResponseCallAdapterFactory, which is given the error handler and the
     * extra-params manager.
     */
    fun provideRetrofit(
        serverHost: String,
        okHttpClient: OkHttpClient,
        networkErrorHandler: ResponseAdapter,
        json: Json,
        retrofitExtraParamsManager: ExtraParamsManager,
        compatDataModelConverterFactory: Converter.Factory,
    ): Retrofit = Retrofit.Builder()
        .baseUrl("https://$serverHost/api/")
        .client(okHttpClient)
        .addConverterFactory(compatDataModelConverterFactory)
        .addConverterFactory(
            json.asConverterFactory("application/json".toMediaType())
        )
        .addCallAdapterFactory(
            ApiResponseCallAdapterFactory(
                networkErrorHandler,
                retrofitExtraParamsManager,
            )
        )
        .build()
}
