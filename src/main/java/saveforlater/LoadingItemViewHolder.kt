/*
 * Holder for the loading row. bind and bindIntents both do nothing, so the inflated cart_loading
 * layout shows as it is and sends no events.
 */
package saveforlater

import android.view.View
import app.cart.state.SaveForLaterState
import app.livedata2.SingleEventLiveData
import com.dorrenia.wish.activity.cart.newcart.features.saveforlater.SaveForLaterViewEvent

internal class LoadingItemViewHolder(
    private val rootView: View,
) : BaseViewHolder(rootView) {
    override fun bind(viewState: SaveForLaterState) = Unit

    override fun bindIntents(intents: SingleEventLiveData<SaveForLaterViewEvent>) = Unit
}
