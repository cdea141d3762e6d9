/*
 * Immutable state holder with an error flag and message, an optional modal spec and a claimed
 * flag, each with a default.
 */
package app.freegift

import com.dorrenia.wish.api_models.buoi.freegift.FreeGiftModalSpec

data class FreeGiftState(
    val isError: Boolean = false,
    val errorMessage: String? = null,
    val modalSpec: FreeGiftModalSpec? = null,
    val giftClaimed: Boolean = false,
)
