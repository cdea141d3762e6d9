/*
 * Extends Json with a decode that first converts an already parsed JsonElement tree and, if that
 * throws SerializationException, retries by decoding the element's JSON text.
 */
package com.dorrenia.wish.api_models.infra

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

fun <T> Json.decodeFrom(deserializer: DeserializationStrategy<T>, element: JsonElement): T {
    try {
        // If the string fallback also fails, its exception goes to the caller.
        return this.decodeFromJsonElement(deserializer, element)
    } catch (e: SerializationException) {
        // On failure, decode the element's string form instead
        return decodeFromString(deserializer, element.toString())
    }
}
