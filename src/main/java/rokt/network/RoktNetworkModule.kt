/*
 * Builds the networking stack for the API. It provides a Json that skips unknown keys, and an
 * OkHttp client with fixed 30-second timeouts, no response cache, the header interceptor and then
 * any interceptors from the provider. It also provides a Retrofit proxy that uses that client and
 * a JSON converter built from the Json. Callers create the Json and OkHttpClient first, then pass
 * both with a base URL into createRoktApi. Every request the proxy sends goes through the header
 * interceptor.
 */
package rokt.network

import android.content.Context
import android.os.Build
import app.retrofit.serialization.asConverterFactory
import api.RoktApi
import appconfig.AppConfig
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import network.api.EmptyNetworkInterceptorProvider
import network.api.NetworkInterceptorProvider
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit
import util.DeviceUtils

abstract class RoktNetworkModule {

    companion object Factory {
        private fun createHeaderInterceptor(
            appConfig: AppConfig,
            context: Context
        ): Interceptor = HeaderInterceptor(appConfig, context)

        /**
         * Widens the concrete empty provider to the interface type that createOkHttpClient
         * accepts.
         */
        internal fun provideDebugUtils(
            debugUtils: EmptyNetworkInterceptorProvider
        ): NetworkInterceptorProvider = debugUtils

        /**
         * ignoreUnknownKeys lets responses carry fields the models don't declare without failing
         * decoding; this instance feeds the converter in createRoktApi.
         */
        fun createJson(): Json = Json { ignoreUnknownKeys = true }

        // Adds the SDK, device and app headers to every request.
        class HeaderInterceptor(
            private val appConfig: AppConfig,
            private val context: Context,
        ) : Interceptor {
            /**
             * Rebuilds the incoming request with header(), which replaces any existing value of
             * the same name rather than adding a second one, so these values override headers the
             * caller set.
             */
            override fun intercept(chain: Interceptor.Chain): Response {
                val originalRequest: Request = chain.request()
                val requestBuilder: Request.Builder = originalRequest.newBuilder()

                requestBuilder.header("Accept", "application/json")
                requestBuilder.header("Content-Type", "application/json")
                requestBuilder.header("rokt-sdk-version", "4.6.1")
                requestBuilder.header(
                    "rokt-layout-schema-version",
                    "2.1"
                )
                requestBuilder.header("rokt-os-type", "Android")
                requestBuilder.header("rokt-os-version", Build.VERSION.RELEASE)
                // The model and package version go through DeviceUtils.encode, while the package
                // name, tag id and framework type are sent exactly as AppConfig holds them.
                requestBuilder.header("rokt-device-model", DeviceUtils.encode(DeviceUtils.model()))
                requestBuilder.header("rokt-package-name", appConfig.packageName)
                requestBuilder.header("rokt-package-version", DeviceUtils.encode(appConfig.packageVersion))
                requestBuilder.header("rokt-tag-id", appConfig.tagId)
                requestBuilder.header("rokt-sdk-framework-type", appConfig.frameworkType)
                val locales = context.resources.configuration.locales
                // Index 0 is the user's top preferred locale; Configuration.locales needs API
                // level 24 or later.
                val locale: Locale = locales[0]
                // Locale.toString joins language and country with an underscore, for example
                // English in the US gives "en_US".
                requestBuilder.header("rokt-ui-locale", locale.toString())

                return chain.proceed(requestBuilder.build())
            }
        }

        /**
         * Application interceptors run in the order added, so provider interceptors run after the
         * headers are set and see them on the request.
         */
        fun createOkHttpClient(
            appConfig: AppConfig,
            debugUtils: NetworkInterceptorProvider,
            context: Context,
        ): OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .cache(null)
            .addInterceptor(createHeaderInterceptor(appConfig, context))
            .apply {
                debugUtils.getNetworkInterceptors().forEach {
                    addInterceptor(it)
                }
            }
            .build()

        @ExperimentalSerializationApi
        fun createRoktApi(
            json: Json,
            okHttpClient: OkHttpClient,
            baseUrl: String
        ): RoktApi {
            // toMediaTypeOrNull returns null only for unparsable text; requireNotNull turns that
            // into an IllegalArgumentException, which this constant never triggers.
            val contentType = requireNotNull("application/json".toMediaTypeOrNull())
            // Retrofit's baseUrl throws if a URL with a path doesn't end in a slash, so the
            // caller's baseUrl must follow that rule.
            return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(json.asConverterFactory(contentType))
                .build()
                .create(RoktApi::class.java)
        }
    }
}
