package promoadapter

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.livedata2.SingleEventLiveData
import cart.sections.BaseViewHolder
import cart.sections.SectionType
import offers.promo.AppliedCodeViewState
import offers.promo.EmptyViewState
import offers.promo.EnterCodeSectionViewState
import offers.promo.OffersViewState
import offers.promo.PointsSectionViewState
import offers.promo.PromoAction
import offers.promo.PromoHiddenViewState
import offers.promo.PromoOfferTitleViewState
import offers.promo.PromoOfferViewState

/** Rows of the promo offers page (the Loaded state's view states); row actions come out of stateLiveData. */
class RewardsPromoOffersRecyclerAdapter(
    private var viewState: OffersViewState.Loaded,
) : RecyclerView.Adapter<BaseViewHolder>() {

    private val intents = SingleEventLiveData<PromoAction>()

    val stateLiveData: LiveData<PromoAction> get() = intents

    fun updateViewState(viewState: OffersViewState.Loaded) {
        this.viewState = viewState
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = viewState.viewStates.size

    override fun getItemViewType(position: Int): Int = when (viewState.viewStates[position]) {
        is PointsSectionViewState -> SectionType.POINTS_SECTION
        is EnterCodeSectionViewState -> SectionType.ENTER_CODE_SECTION
        is AppliedCodeViewState -> SectionType.PROMO_CODE_APPLIED
        is PromoOfferTitleViewState -> SectionType.PROMO_OFFER_SECTION_TITLE
        is EmptyViewState -> SectionType.NO_OFFERS
        is PromoOfferViewState -> SectionType.PROMO_OFFER
        is PromoHiddenViewState -> SectionType.LOADING_ITEM
    }.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        SectionType.values()[viewType].createViewHolder(parent).also { it.bindIntents(intents) }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bindViewState(viewState.viewStates[position])
    }
}
