/*
 * Carries a named message with a JSON-text body and error flags. The create factory checks the raw
 * nullable inputs, and parsedBody decodes the body into a map whose values come from
 * convertElement.
 */
package models

import app.logging.fatalFrom
import app.util.JsonHelper
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

data class MerchantMessage(
    val name: String,
    val body: String,
    val isError: Boolean,
    val isFatal: Boolean,
) {
    companion object {
        /**
         * Reports through fatalFrom and returns null when name, body or isError is null. Only
         * isFatal may be null, and it then defaults to false, so create("a", "{}", true, null)
         * gives isFatal false.
         */
        fun create(
            name: String?,
            body: String?,
            isError: Boolean?,
            isFatal: Boolean?,
        ): MerchantMessage? {
            return if (name == null || body == null || isError == null) {
                fatalFrom(
                    "Failed to create an instance of MerchantMessage. One of these values is missing: name: $name, body: $body, isError: $isError",
                )
                null
            } else {
                MerchantMessage(name, body, isError, isFatal ?: false)
            }
        }
    }

    /**
     * This is decoded on first access and then kept. A body that does not parse as a JSON object
     * is reported and yields an empty map, so "[1]" gives mapOf().
     */
    val parsedBody: Map<String, Any?> by lazy {
        val jsonObject: JsonObject? =
            try {
                JsonHelper.lenientJson.decodeFromString(JsonObject.serializer(), body)
            } catch (e: Throwable) {
                JsonHelper.fatalFrom("Failed to deserialize object from string: ${e.message}")
                null
            }
        jsonObject?.mapValues { convertElement(it.value) } ?: mapOf()
    }

    /**
     * Nested objects are kept as their JSON text, and arrays, the remaining case, are returned as
     * the JsonElement itself.
     */
    fun convertElement(element: JsonElement): Any? =
        when (element) {
            is JsonPrimitive -> convertPrimitive(element)
            is JsonObject -> element.toString()
            else -> element
        }

    /**
     * Order matters here: a quoted "true" stays a String, 5 gives Long 5, 5.5 falls through to
     * Double, and JSON null gives null.
     */
    fun convertPrimitive(primitive: JsonPrimitive): Any? =
        when {
            primitive.isString -> primitive.contentOrNull
            primitive.booleanOrNull != null -> primitive.booleanOrNull
            primitive.longOrNull != null -> primitive.longOrNull
            else -> primitive.doubleOrNull
        }
}
