package cart.sections

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.livedata2.SingleEventLiveData
import app.text2.bindTextView
import com.dorrenia.wish.R
import offers.promo.EnterCodeSectionViewState
import offers.promo.OfferViewState
import offers.promo.PromoAction

/** The enter-a-code row: typing sends EnterCode, the button applies the typed code (ApplyPromoCode). */
class EnterCodeViewHolder(val view: View) : BaseViewHolder(view) {
    private val title: TextView = view.findViewById<TextView>(R.id.enter_code_title)!!
    private val input: EditText = view.findViewById<EditText>(R.id.enter_code_input)!!
    private val button: Button = view.findViewById<Button>(R.id.enter_code_button)!!
    private val error: TextView = view.findViewById<TextView>(R.id.enter_code_error)!!

    override fun bindViewState(viewState: OfferViewState) {
        if (viewState is EnterCodeSectionViewState) {
            title.bindTextView(viewState.titleText)
            button.bindTextView(viewState.buttonTextState)
            input.hint = viewState.inputFieldHint
            // The state echoes what was typed; setting the same text again would move the cursor.
            if (input.text.toString() != viewState.inputFieldText) {
                input.setText(viewState.inputFieldText)
            }
            error.text = viewState.error
            error.visibility = if (viewState.error.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun bindIntents(intents: SingleEventLiveData<PromoAction>) {
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                intents.value = PromoAction.EnterCode(s?.toString().orEmpty())
            }
        })
        button.setOnClickListener { intents.value = PromoAction.ApplyPromoCode }
    }
}
