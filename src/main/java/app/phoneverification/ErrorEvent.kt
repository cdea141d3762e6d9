/*
 * Error payload with optional popup, message or banner; hasErrorMessage is set separately, not
 * derived from errorMessage.
 */
package app.phoneverification

import com.dorrenia.wish.api.model.ErrorPopupSpec
import com.dorrenia.wish.api.model.IconedBannerSpec

data class ErrorEvent(
        val errorPopupSpec: ErrorPopupSpec? = null,
        val errorMessage: String? = null,
        val iconedErrorSpec: IconedBannerSpec? = null,
        val hasErrorMessage: Boolean = false,
)
