/*
 * Typed readers over a string-to-string parameter map: each one looks up a fixed key and converts
 * its text, giving null when the key is absent unless a default is shown. The list readers decode
 * JSON text and return a list rather than throwing, logging any decode failure.
 */
package analytics.params

import analytics2.EventSink
import app.experiment.Experiment
import app.logging.errorFrom
import app.util.JsonHelper
import kotlinx.serialization.decodeFromString
import logging.LoggingModel
import logging.bridge.LogEventMapper
import org.json.JSONArray

internal val Map<String, String>.level: String?
    get() = this["level"]

internal val Map<String, String>.message: String?
    get() = this["message"]

internal val Map<String, String>.background: String?
    get() = this["background"]

internal val Map<String, String>.url: String?
    get() = this["url"]

internal val Map<String, String>.eventBody: String?
    get() = this["eventBody"]

internal val Map<String, String>.value: String?
    get() = this["value"]

/**
 * toFloatOrNull makes unparseable text such as "12px" read as null, the same as an absent key.
 */
internal val Map<String, String>.initialHeight: Float?
    get() = this["initialHeight"]?.toFloatOrNull()

/**
 * String.toBoolean is true only for "true" in any letter case, so a present "yes" gives false and
 * null means the key is absent.
 */
internal val Map<String, String>.canDismiss: Boolean?
    get() = this["canDismiss"]?.toBoolean()

internal val Map<String, String>.canScroll: Boolean?
    get() = this["canScroll"]?.toBoolean()

internal val Map<String, String>.animated: Boolean?
    get() = this["animated"]?.toBoolean()

internal val Map<String, String>.height: Float?
    get() = this["height"]?.toFloatOrNull()

/**
 * Unlike the other flags, an absent key reads as false rather than null.
 */
internal val Map<String, String>.ephemeralSession: Boolean
    get() = this["ephemeralSession"]?.toBoolean() ?: false

internal val Map<String, String>.hideOnUrls: String?
    get() = this["hideOnUrls"]

/**
 * Expects a JSON array of strings: ["/a","/b"] gives [/a, /b], while an absent key or undecodable
 * text gives an empty list.
 */
internal fun Map<String, String>.hideOnUrls(): List<String> {
    return hideOnUrls?.let { hideOnUrlsJson ->
        runCatching {
            JsonHelper.lenientJson.decodeFromString<Array<String>>(hideOnUrlsJson).toList()
        }.getOrElse { exception ->
            errorFrom("Failed to read 'hideOnUrls' parameter and parse as a list, exception: ${exception.message}")
            listOf()
        }
    } ?: listOf()
}

/**
 * Bad entries are logged, sent to the sink if one is given, and skipped: with three entries where
 * the second fails, two are returned.
 */
internal fun Map<String, String>.experiments(analyticsLoggerDelegate: EventSink?): ArrayList<Experiment> {
    val experiments = arrayListOf<Experiment>()

    try {
        // If no array can be built from the stored text, the outer catch reports it and the empty
        // list is returned.
        val experimentJsonArray = JSONArray(this["experiments"])

        // For an empty array the range is 0..-1, so the loop does not run.
        for (i in IntRange(0, experimentJsonArray.length() - 1)) {
            try {
                val experiment = JsonHelper.lenientJson.decodeFromString<Experiment>(
                    experimentJsonArray[i].toString(),
                )

                experiments.add(experiment)

            } catch (throwable: Throwable) {
                val errorMessage =
                    "Failed to read experiment: ${experimentJsonArray[i]}, exception: ${throwable.message}"
                errorFrom(errorMessage)
                analyticsLoggerDelegate?.send(
                    LogEventMapper.newLogEntry(
                        name = "failedToReadExperimentsFromParameters",
                        description = errorMessage,
                    ),
                )
            }
        }

    } catch (throwable: Throwable) {
        val errorMessage =
            "Failed to read experiments from the params, exception: ${throwable.message}"
        errorFrom(errorMessage)
        analyticsLoggerDelegate?.send(
            LogEventMapper.newLogEntry(
                name = "failedToReadExperimentsFromParameters",
                description = errorMessage,
            ),
        )
    }

    return experiments
}

/**
 * An absent "type" key yields null; a value matching no entry falls back as noted below.
 */
internal val Map<String, String>.loggingType: LoggingModel.LoggingType?
    get() {
        val typeValue = this["type"] ?: return null
        // Unknown type values fall back to DEBUG
        return runCatching {
            // first throws when nothing matches, and runCatching turns that into the fallback.
            LoggingModel.LoggingType.entries.first { type -> type.value == typeValue }
        }.getOrElse {
            errorFrom("Invalid logging type: $typeValue. Setting it to Debug.")
            LoggingModel.LoggingType.DEBUG
        }
    }

internal val Map<String, String>.isShouldLogToConsoleApp: Boolean?
    get() = this["shouldLogToConsoleApp"]?.toBoolean()

internal val Map<String, String>.key: String?
    get() = this["key"]

internal val Map<String, String>.isShouldScrollToTop: Boolean?
    get() = this["shouldScrollToTop"]?.toBoolean()

internal val Map<String, String>.placement: String?
    get() = this["placement"]
