/*
 * Finds the first age-range option with a matching id, or null.
 */
@file:JvmName("CollectGenderAgeRangeSpecKt")

package com.dorrenia.wish.api.model

fun CollectGenderAgeRangeSpec.getAgeRangeOptionById(id: Int): AgeRangeOption? {
    return ageRangeItems.firstOrNull { it.id == id }
}
