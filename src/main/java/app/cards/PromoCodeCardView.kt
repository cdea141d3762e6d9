/*
 * Shows a card with a code entry field and an apply button, and hides the card when the spec is
 * null. bind fills the title, the subtitle, the field hint and the button. A button tap logs the
 * spec's optional event and then passes the field's text to the caller's applyCode callback.
 */
package app.cards

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.binding.EditTextFormBinding2
import app.earnings.JalreRioSectionReferralSpec
import app.fonts.FieldValues
import app.text2.applyButtonSpec
import app.text2.applyTextViewSpec
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.ui.view.WishCardView

class PromoCodeCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : WishCardView(context, attrs, defStyle) {
    private val binding: EditTextFormBinding2

    init {
        binding = EditTextFormBinding2.inflate(getLayoutInflater(), contentView, true)
    }

    fun bind(
        spec: JalreRioSectionReferralSpec?,
        logInfo: Map<String, String>,
        applyCode: (String) -> Unit
    ) {
        val referralSpec = spec ?: run {
            setGone()
            return
        }
        setVisible()
        binding.titleText.applyTextViewSpec(referralSpec.title)
        binding.subtitleText.applyTextViewSpec(referralSpec.subtitle)
        binding.inputEditText.setHint(referralSpec.referralTextHint)
        binding.labelText.applyButtonSpec(referralSpec.applyButtonSpec)

        // The listener is replaced on each bind, so a tap always uses the latest spec, callback
        // and logInfo.
        binding.labelText.setOnClickListener { view ->
            handleApplyClick(referralSpec, binding, applyCode, logInfo, view)
        }
    }

    private fun handleApplyClick(
        spec: JalreRioSectionReferralSpec,
        formBinding: EditTextFormBinding2,
        applyCode: (String) -> Unit,
        logInfo: Map<String, String>,
        view: View
    ) {
        // Logging runs before the empty check, so a tap on an empty field is still logged.
        spec.buttonClickEvent?.let { eventId ->
            EventLogger.trackEventWithInfo(eventId, logInfo)
        }
        // Nothing to apply while the code field is empty
        val input = FieldValues.fieldText(formBinding.inputEditText)
        // A null or empty input stops here, so applyCode never gets an empty string. Input that is
        // only spaces, such as " ", is not empty and is passed on.
        if (input.isNullOrEmpty()) return
        applyCode(input)
    }
}
