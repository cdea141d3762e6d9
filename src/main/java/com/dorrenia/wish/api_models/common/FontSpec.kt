/*
 * Holds text styling decoded from snake_case JSON keys through kotlinx.serialization; because
 * every property has a default, absent keys leave the three sizes null and uppercased false.
 */
package com.dorrenia.wish.api_models.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FontSpec(
    @SerialName("font_style")
    val fontStyle: String? = null,
    @SerialName("font_size")
    val fontSize: Int? = null,
    @SerialName("line_height")
    val lineHeight: Int? = null,
    @SerialName("letter_spacing")
    val letterSpacing: Float? = null,
    @SerialName("uppercased")
    val uppercased: Boolean = false,
) {
    /**
     * Being const val, these strings are inlined into each caller at compile time.
     */
    companion object {
        const val BOLD = "proximanova-bold"
        const val ITALIC = "proximanova-regularit"
        const val REGULAR = "proximanova-regular"
        const val SEMIBOLD = "proximanova-semibold"
    }
}
