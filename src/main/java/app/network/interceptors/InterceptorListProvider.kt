/*
 * Builds a new list of six interceptors on each get call. When the list is installed in this
 * order, the User-Agent and host logging run first and the common form params are added next.
 * FormBodyValidationInterceptor runs last, so it checks the body after GlobalParametersInterceptor
 * has rewritten it.
 */
package app.network.interceptors

import app.config.ServerConfig
import app.network.adapter.ListCallback
import app.recaptcha.GoogleRecaptchaInterceptor
import com.dorrenia.wish.application.main.WishApplication
import okhttp3.Interceptor

class InterceptorListProvider
constructor(
    private val application: WishApplication,
    private val serverConfig: ServerConfig
) : ListCallback {
    override fun get(): List<Interceptor> {
        val interceptors: MutableList<Interceptor> = mutableListOf()
        interceptors.addAll(
            listOf(
                UserAgentInterceptor(serverConfig),
                HostTrackingInterceptor(serverConfig),
                GlobalParametersInterceptor(application, serverConfig),
                GoogleRecaptchaInterceptor(),
                ImageAcceptHeaderInterceptor(),
                FormBodyValidationInterceptor()
            )
        )
        return interceptors
    }
}
