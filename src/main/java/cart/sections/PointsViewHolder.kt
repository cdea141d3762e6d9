/*
 * Renders the points card from a PointsSectionViewState: title, available balance, points amount
 * and button label. A tap on the button emits ApplyPoints. States of any other type are ignored,
 * leaving earlier bindings in place.
 */
package cart.sections

import android.view.View
import app.binding.CardButtonBinding
import app.livedata2.SingleEventLiveData
import app.text2.bindTextView
import com.dorrenia.wish.R
import androidx.appcompat.content.res.AppCompatResources
import offers.promo.OfferViewState
import offers.promo.PointsSectionViewState
import offers.promo.PromoAction

class PointsViewHolder(val view: View) : BaseViewHolder(view) {

    private val binding = CardButtonBinding.bind(view)

    override fun bindViewState(viewState: OfferViewState) {
        if (viewState is PointsSectionViewState) {

            // The background drawable is applied again on every matching bind. If the lookup
            // returns null, the existing background stays.
            AppCompatResources.getDrawable(binding.contentLayout.context, R.drawable.offer_page_points_section_background)?.let {
                binding.contentLayout.background = it
            }
            binding.titleText.bindTextView(viewState.titleTextViewState)
            binding.subtitleText.bindTextView(viewState.availableBalanceTextViewState)
            binding.priceText.bindTextView(viewState.pointsTextViewState)
            binding.actionButton.bindTextView(viewState.buttonTextState)
        }
    }

    override fun bindIntents(intents: SingleEventLiveData<PromoAction>) {
        binding.actionButton.setOnClickListener { view ->
            dispatchPointsClick(intents, view)
        }
    }

    private fun dispatchPointsClick(targetIntent: SingleEventLiveData<PromoAction>, view: View) {
        // ApplyPoints carries no data, so unlike the promo rows this holder keeps no per-bind
        // fields.
        targetIntent.value = PromoAction.ApplyPoints
    }
}
