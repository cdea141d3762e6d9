/*
 * Sets the shared contract for cart offer rows: each holder renders an OfferViewState and may push
 * clicks as PromoAction events into one shared stream.
 */
package cart.sections

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import offers.promo.OfferViewState
import app.livedata2.SingleEventLiveData
import offers.promo.PromoAction

sealed class BaseViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bindViewState(viewState: OfferViewState)
    abstract fun bindIntents(intents: SingleEventLiveData<PromoAction>)
}
