/*
 * Converts the api_models feed colored string into this package's Parcelable form, copying all
 * four fields as they are.
 */
@file:JvmName("SubstringsColoredStringKt")

package com.dorrenia.wish.api.model

fun com.dorrenia.wish.api_models.core.feed.SubstringsColoredString.asLegacySubstringsColoredString(): com.dorrenia.wish.api.model.SubstringsColoredString {
    return com.dorrenia.wish.api.model.SubstringsColoredString(
        sourceString = sourceString,
        substringsToColor = substringsToColor,
        startIndex = startIndex,
        colors = colors,
    )
}
