package models

import kotlinx.serialization.serializer

/**
 * The entry's @SerialName, as its enum serializer writes it.
 */
inline fun <reified T : Enum<T>> T.serialName(): String = serializer<T>().descriptor.getElementName(ordinal)
