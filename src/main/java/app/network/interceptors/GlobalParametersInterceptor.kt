/*
 * Adds shared client parameters to form bodies sent to the configured primary or secondary host.
 * intercept checks the host and rewrites the body only when no _xsrf field exists. addCommonParams
 * copies the existing pairs, then appends the token, client tag, capabilities and brand. It also
 * appends the advertiser id, instance id, version, model and device id when each one is present.
 * The device id is fetched once through a DeviceIdManager callback and then cached.
 */
package app.network.interceptors

import app.config.ServerConfig
import app.device.DeviceIdentifiers
import app.network.error.DeeplinkStore
import app.ssl.copyNamesAndValues
import app.startup.DeviceIdManager
import com.dorrenia.wish.application.main.WishApplication
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

class GlobalParametersInterceptor
constructor(
    private val application: WishApplication,
    private val serverConfig: ServerConfig
) : Interceptor {

    // Optional values are added only when non-null, so a missing value leaves its field out rather
    // than sending it empty.
    private fun addCommonParams(body: FormBody): FormBody =
        body.copyNamesAndValues()
            .apply {
                add("_xsrf", DeeplinkStore.xsrfToken())
                add("_client", "androidapp")
                add("_capabilities", DeviceIdentifiers.getJoinedIds())
                add("_app_type", WishApplication.brand)
                DeviceIdentifiers.getAdId()?.let { add("advertiser_id", it) }
                DeviceIdentifiers.getAppInstanceId()?.let { add("firebase_app_instance_id", it) }
                application.versionName?.let { add("_version", it) }
                DeviceIdentifiers.getDeviceModel()?.let { add("app_device_model", it) }
                getDeviceId()?.let { add("app_device_id", it) }
            }
            .build()

    // Lazily initialized so the device id is only retrieved for requests that actually
    // need it instead of on every network call
    private val deviceIdLazy = lazy { runBlocking { fetchDeviceId() } }

    // Turns the callback into a suspend result. cancel resumes with null, so the blocking wait in
    // deviceIdLazy ends without an id, and that null stays cached for later requests.
    private suspend fun fetchDeviceId(): String? = suspendCoroutine { cont ->
        DeviceIdManager.getInstance().whenDeviceIdReady(object : DeviceIdManager.DeviceIdCallback() {
            override fun onDeviceIdReady(deviceId: String?) {
                cont.resume(deviceId)
            }

            override fun cancel() {
                cont.resume(null)
            }
        })
    }

    private fun getDeviceId(): String? {
        return deviceIdLazy.value
    }

    // Common params are added only if no _xsrf param is already present in the body,
    // so existing params are not overwritten.
    private fun needsCommonParams(body: FormBody): Boolean {
        for (i in 0 until body.size) {
            if (body.name(i) == "_xsrf") {
                return false
            }
        }

        return true
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().let { req ->
            if ((
                    listOf(
                        serverConfig.primaryHost,
                        serverConfig.secondaryHost
                    ).contains(req.url.host)
                    )
            ) {
                // A GET or a non-form body counts as an empty form here, so the rebuilt request
                // becomes a POST that carries only the common params.
                val body = chain.request().body as? FormBody ?: FormBody.Builder().build()

                if (needsCommonParams(body)) {
                    req.newBuilder().post(addCommonParams(body)).build()
                } else {
                    req
                }
            } else {
                req
            }
        }

        return chain.proceed(request)
    }

    companion object
}
