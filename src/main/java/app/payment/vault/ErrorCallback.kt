/*
 * Receives a failure's optional message and optional error popup description.
 */
package app.payment.vault

import com.dorrenia.wish.api.model.ErrorPopupSpec

interface ErrorCallback {
    fun onError(errorMessage: String?, errorPopupSpec: ErrorPopupSpec?)
}
