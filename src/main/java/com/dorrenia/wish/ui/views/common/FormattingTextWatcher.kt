/*
 * Phone-number formatting watcher that passes each edit, after the platform formatter has
 * rewritten it, to CommonInputView.onInputTextChanged.
 */
package com.dorrenia.wish.ui.views.common

import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable

class FormattingTextWatcher(
    countryCode: String?,
    private val view: CommonInputView,
) : PhoneNumberFormattingTextWatcher(countryCode) {
    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)
        view.onInputTextChanged(s)
    }
}
