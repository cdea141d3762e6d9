/*
 * Shows the empty-offers message and turns a tap on that text into a RetryPage action.
 */
package cart.sections

import android.view.View
import app.binding.SingleTextBinding
import app.livedata2.SingleEventLiveData
import app.text2.bindTextView
import offers.promo.EmptyViewState
import offers.promo.OfferViewState
import offers.promo.PromoAction

class NoOffersViewHolder(val view: View) : BaseViewHolder(view) {

    private val binding = SingleTextBinding.bind(view)

    override fun bindViewState(viewState: OfferViewState) {
        // Any state other than EmptyViewState is ignored, so the text keeps whatever a previous
        // bind set.
        if (viewState is EmptyViewState) {
            binding.textView.bindTextView(viewState.textState)
        }
    }

    override fun bindIntents(intents: SingleEventLiveData<PromoAction>) {
        binding.textView.setOnClickListener { view ->
            dispatchNoOffersClick(intents, view)
        }
    }

    private fun dispatchNoOffersClick(targetIntent: SingleEventLiveData<PromoAction>, view: View) {
        // Every tap emits the same action, so neither the view nor any bound data is needed.
        targetIntent.value = PromoAction.RetryPage
    }
}
