/*
 * Shows a loaded promo offers state as a RecyclerView list, with one row per entry in its
 * viewStates. Each entry's concrete class picks a SectionType, whose value becomes the view type,
 * and onCreateViewHolder maps that value back to build the holder. Every holder is wired to one
 * shared single-event live data, exposed read-only as liveIntents, so user actions flow out to
 * whoever observes it. updateViewState diffs the old and new states and dispatches only the
 * changes.
 */
package app.promoadapter

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.address.ValuedEnum
import app.livedata2.SingleEventLiveData
import cart.sections.BaseViewHolder
import cart.sections.SectionType
import offers.promo.AppliedCodeViewState
import offers.promo.EmptyViewState
import offers.promo.EnterCodeSectionViewState
import offers.promo.PromoAction
import offers.promo.OffersViewState
import offers.promo.PointsSectionViewState
import offers.promo.PromoHiddenViewState
import offers.promo.PromoOfferTitleViewState
import offers.promo.PromoOfferViewState

class PromoOffersAdapter(private var viewState: OffersViewState.Loaded) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Each action set here reaches only the first observer that receives it, as the single-event
     * live data hands each value out once.
     */
    private val stateLiveData = SingleEventLiveData<PromoAction>()

    override fun getItemCount() = viewState.viewStates.size

    override fun getItemViewType(position: Int) = when (viewState.viewStates[position]) {
        is AppliedCodeViewState -> SectionType.PROMO_CODE_APPLIED
        is EmptyViewState -> SectionType.NO_OFFERS
        is EnterCodeSectionViewState -> SectionType.ENTER_CODE_SECTION
        is PointsSectionViewState -> SectionType.POINTS_SECTION
        is PromoOfferTitleViewState -> SectionType.PROMO_OFFER_SECTION_TITLE
        is PromoOfferViewState -> SectionType.PROMO_OFFER
        is PromoHiddenViewState -> SectionType.LOADING_ITEM
    }.value

    val liveIntents: LiveData<PromoAction>
        get() = stateLiveData

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bindViewState(viewState.viewStates[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ValuedEnum.fromValue(SectionType::class.java, viewType)
            ?.createViewHolder(parent)
            ?.apply {
                bindIntents(stateLiveData)
            } ?: throw IllegalStateException("Unknown viewType: {$viewType}")
    }

    fun updateViewState(newViewState: OffersViewState.Loaded) {
        val diffResult = DiffUtil.calculateDiff(
            PromoOffersDiffCallback(
                oldViewState = viewState,
                newViewState = newViewState,
            ),
        )

        // The state is swapped before dispatching so that the rebinds the dispatch triggers read
        // the new list.
        viewState = newViewState
        diffResult.dispatchUpdatesTo(this)
    }
}
