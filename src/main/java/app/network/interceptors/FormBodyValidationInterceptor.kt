/*
 * Checks form-encoded request bodies before they are sent. It builds a "name=value;" dump of every
 * pair. If it finds a null entry or an index failure, it reports that to CrashReporter with the
 * URL and the dump, then aborts the call with IOException. Non-form bodies and valid forms proceed
 * unchanged.
 */
package app.network.interceptors

import crashreporting.CrashReporter
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class FormBodyValidationInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        (chain.request().body as? FormBody)?.let { formBody ->
            val builder = StringBuilder()
            var nullFound = false
            var indexOutOfBounds = false
            try {
                for (i in 0 until formBody.size) {
                    builder.append("${formBody.name(i)}=${formBody.value(i)};")
                    // The pair is appended before this check, so a null still appears in the dump
                    // as the text "null".
                    if (formBody.name(i) == null || formBody.value(i) == null) {
                        nullFound = true
                    }
                }
            } catch (exception: IndexOutOfBoundsException) {
                indexOutOfBounds = true
            }

            if (nullFound) {
                CrashReporter.recordException(
                    IllegalArgumentException("${chain.request().url} $builder")
                )
            }

            if (indexOutOfBounds) {
                CrashReporter.recordException(
                    IndexOutOfBoundsException("${chain.request().url} $builder")
                )
            }

            // Both reports are recorded before the throw, so a single request can log two
            // exceptions.
            if (nullFound || indexOutOfBounds) {
                throw IOException()
            }
        }

        return chain.proceed(chain.request())
    }
}
