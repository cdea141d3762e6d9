/*
 * Names why a form value fails validation and classifies one value by requirement and length.
 */
package com.dorrenia.wish.api.model.form

enum class InvalidReason {
    NONE, MISSING, TOO_SHORT, TOO_LONG,
    SPLIT_INPUT_START_TOO_SHORT, SPLIT_INPUT_START_TOO_LONG,
    SPLIT_INPUT_END_TOO_SHORT, SPLIT_INPUT_END_TOO_LONG;

    companion object {
        fun checkInvalidReason(
            isRequired: Boolean?,
            minLength: Int,
            maxLength: Int,
            value: String?
        ): InvalidReason {
            val targetValue = value.orEmpty()
            // Checks run in order: an empty required value gives MISSING, but an empty optional
            // one with minLength 2 gives TOO_SHORT; a null value counts as empty and a null
            // isRequired as optional.
            return when {
                targetValue.isEmpty() && isRequired == true -> MISSING
                targetValue.length < minLength -> TOO_SHORT
                targetValue.length > maxLength -> TOO_LONG
                else -> NONE
            }
        }
    }
}
