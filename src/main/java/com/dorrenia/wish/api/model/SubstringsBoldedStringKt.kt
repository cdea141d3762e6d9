/*
 * Converts the api_models bolded string into this package's Parcelable form, copying all three
 * fields unchanged.
 */
@file:JvmName("SubstringsBoldedStringKt")

package com.dorrenia.wish.api.model

fun com.dorrenia.wish.api_models.common.SubstringsBoldedString.asLegacySubstringsBoldedString(): com.dorrenia.wish.api.model.SubstringsBoldedString {
    return com.dorrenia.wish.api.model.SubstringsBoldedString(
        sourceString = sourceString,
        substringsToBold = substringsToBold,
        startIndex = startIndex,
    )
}
