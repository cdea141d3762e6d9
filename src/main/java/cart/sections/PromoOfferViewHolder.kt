/*
 * Renders one promo offer row with five text fields and an action button whose label and
 * visibility follow the offer's applied state. bindViewState caches that state and the promo code.
 * The listener wired in bindIntents reads them when tapped: in the apply state it logs an
 * apply-offer event and emits ApplyOffer, and otherwise it logs save-for-later and emits
 * SaveForLater. Analytics go to a cart fragment found in the hosting activity, when one is there.
 */
package cart.sections

import android.view.View
import app.analytics4.CheckoutTracking
import app.binding.MultiTextLayoutBinding
import app.livedata2.SingleEventLiveData
import app.text2.bindTextView
import app.text2.findBaseActivity
import app.text2.setVisible
import com.dorrenia.wish.activity.cart.CartFragment
import offers.promo.OfferViewState
import offers.promo.PromoAction
import offers.promo.PromoOfferViewState

class PromoOfferViewHolder(val view: View) : BaseViewHolder(view) {

    /**
     * These are the appliedState values the holder compares against.
     */
    companion object {
        private const val APPLY_STATE = 0
        private const val SWAP_STATE = 1
        private const val APPLIED_STATE = 2
    }

    private val binding = MultiTextLayoutBinding.bind(view)
    private var offerState = APPLY_STATE
    private var promoCode = ""

    override fun bindViewState(viewState: OfferViewState) {
        if (viewState is PromoOfferViewState) {
            offerState = viewState.appliedState
            promoCode = viewState.promoCode

            binding.label.bindTextView(viewState.leftTextState)
            binding.price.bindTextView(viewState.titleTextState)
            binding.subtitle.bindTextView(viewState.subtitleTextState)
            binding.detail.bindTextView(viewState.bottomRightTextState)
            binding.note.bindTextView(viewState.badgeTextState)
            // Only the apply state gets the apply label. Swap, applied and any unknown value all
            // use the remove label, so for example appliedState 1 shows the remove text.
            val textForState = when (offerState) {
                APPLY_STATE -> {
                    viewState.applyButtonTextSpec
                }
                SWAP_STATE -> {
                    viewState.removeButtonTextSpec
                }
                APPLIED_STATE -> {
                    viewState.removeButtonTextSpec
                }
                else -> {
                    viewState.removeButtonTextSpec
                }
            }
            binding.title.bindTextView(textForState)
            // The button is shown for every state except applied.
            binding.title.setVisible(offerState != APPLIED_STATE)
        }
    }

    override fun bindIntents(intents: SingleEventLiveData<PromoAction>) {
        binding.title.setOnClickListener { view ->
            dispatchPromoOfferClick(intents, this, view)
        }
    }

    private fun dispatchPromoOfferClick(
        targetIntent: SingleEventLiveData<PromoAction>,
        viewHolder: PromoOfferViewHolder,
        view: View
    ) {
        // Any state other than apply, including unknown values, maps to SaveForLater with the
        // cached code.
        val intent = if (viewHolder.offerState == APPLY_STATE) {
            sendTrackingEvent(view, CheckoutTracking.CartCheckoutAction.CLICK_PROMO_APPLY_OFFER)
            PromoAction.ApplyOffer(viewHolder.promoCode)
        } else {
            sendTrackingEvent(view, CheckoutTracking.CartCheckoutAction.CLICK_PROMO_SAVE_FOR_LATER)
            PromoAction.SaveForLater(viewHolder.promoCode)
        }
        targetIntent.value = intent
    }
    private fun sendTrackingEvent(view: View, cartCheckoutAction: CheckoutTracking.CartCheckoutAction) {
        // If the activity, the fragment manager or the tagged fragment is missing, or the fragment
        // isn't a CartFragment, no event is logged and the action is still emitted.
        findBaseActivity(view)?.supportFragmentManager?.findFragmentByTag("FragmentTagMainContent").let {
            (it as? CartFragment)?.logCheckoutAction(
                cartCheckoutAction,
                CheckoutTracking.CartCheckoutModule.ORDER_SUMMARY_MODULE,
                null
            )
        }
    }
}
