package app.util

import Fs.a
import app.controller.ErrorFormatter
import app.logging.failureFrom
import kotlinx.serialization.json.JsonElement

internal object JsonHelper {
    /**
     * The configuration is built on first use. strictJson and prettyJson start from this one, so
     * reading either one builds this first.
     */
    val lenientJson by lazy {
        a {
            f(true)
        }
    }
    val strictJson by lazy {
        a(lenientJson) {
            e(false)
        }
    }
    val prettyJson by lazy {
        a(lenientJson) {
            h(true)
        }
    }

    /**
     * Null input returns null without logging. A parse failure is logged and also returns null.
     */
    fun parseJsonOrNull(json: String?): JsonElement? {
        val jsonText = json ?: return null
        return runCatching { lenientJson.g(jsonText) }
            .onFailure { JsonHelper.failureFrom(ErrorFormatter.format(it, StringBuilder("Failed to parse json from string: "))) }
            .getOrNull()
    }
}
