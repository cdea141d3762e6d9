/*
 * Shows the applied promo code with a remove button. The code from the last AppliedCodeViewState
 * is kept so that a later tap on remove can emit RemovePromo for it.
 */
package cart.sections

import android.view.View
import app.binding.TextImageRowBinding
import app.livedata2.SingleEventLiveData
import app.text2.bindTextView
import offers.promo.AppliedCodeViewState
import offers.promo.OfferViewState
import offers.promo.PromoAction

class PromoAppliedViewHolder(val view: View) : BaseViewHolder(view) {

    private val binding = TextImageRowBinding.bind(view)
    private var description = ""

    override fun bindViewState(viewState: OfferViewState) {
        if (viewState is AppliedCodeViewState) {
            // Cached because the listener set once in bindIntents reads it at tap time. Rebinding
            // to another code changes what the same listener removes.
            description = viewState.promoCode
            binding.textDescription.bindTextView(viewState.descriptionTextState)
            binding.buttonRemove.bindTextView(viewState.removeButtonTextState)
        }
    }

    override fun bindIntents(intents: SingleEventLiveData<PromoAction>) {
        binding.buttonRemove.setOnClickListener { view ->
            dispatchPromoAppliedClick(intents, this, view)
        }
    }

    private fun dispatchPromoAppliedClick(
        targetIntent: SingleEventLiveData<PromoAction>,
        viewHolder: PromoAppliedViewHolder,
        view: View
    ) {
        targetIntent.value = PromoAction.RemovePromo(viewHolder.description)
    }
}
