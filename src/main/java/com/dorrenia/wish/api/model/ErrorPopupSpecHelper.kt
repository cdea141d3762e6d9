/*
 * Parses the response data's "error_popup_spec" object into an ErrorPopupSpec; a null response, a
 * missing key or any thrown error yields null, and errors are recorded first.
 */
package com.dorrenia.wish.api.model

import com.dorrenia.wish.api_models.common.ApiResponse
import crashreporting.CrashReporter
import app.ui.extensions.parseErrorPopupSpec

fun ApiResponse?.toErrorPopupSpec(): ErrorPopupSpec? {
    return try {
        this?.data?.takeIf {
            it.has("error_popup_spec")
        }?.getJSONObject("error_popup_spec")?.parseErrorPopupSpec()
    } catch (error: Throwable) {
        CrashReporter.recordException(error)
        null
    }
}
