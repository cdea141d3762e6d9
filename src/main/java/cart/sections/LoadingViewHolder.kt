/*
 * Placeholder row for loading: it reads nothing from the view state and registers no clicks, so it
 * shows only what its layout inflates.
 */
package cart.sections

import android.view.View
import app.livedata2.SingleEventLiveData
import offers.promo.OfferViewState
import offers.promo.PromoAction

class LoadingViewHolder(
    private val view: View
) : BaseViewHolder(view) {

    override fun bindViewState(viewState: OfferViewState) {
        // Do nothing
    }

    override fun bindIntents(intents: SingleEventLiveData<PromoAction>) {
        // Do nothing
    }
}
