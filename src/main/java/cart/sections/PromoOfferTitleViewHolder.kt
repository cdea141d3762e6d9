/*
 * Shows the heading above the promo offer list from a PromoOfferTitleViewState. The row has no
 * clickable parts, so no intent is wired.
 */
package cart.sections

import android.view.View
import app.binding.TextViewBinding
import app.livedata2.SingleEventLiveData
import app.text2.bindTextView
import offers.promo.OfferViewState
import offers.promo.PromoAction
import offers.promo.PromoOfferTitleViewState

class PromoOfferTitleViewHolder(
    val view: View
) : BaseViewHolder(view) {

    private val binding = TextViewBinding.bind(view)

    override fun bindViewState(viewState: OfferViewState) {
        // Other state types are ignored, so the text from an earlier bind remains.
        if (viewState is PromoOfferTitleViewState) {
            binding.messageText.bindTextView(viewState.title)
        }
    }

    override fun bindIntents(intents: SingleEventLiveData<PromoAction>) {
        // Do nothing
    }
}
