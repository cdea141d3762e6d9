/*
 * Tells DiffUtil how two loaded promo offer states differ, so the adapter updates only the rows
 * that changed. Items match by kind: applied-code and offer rows also need the same promo code,
 * while every other kind matches any entry of the same class. Contents are compared with equals,
 * so a matched row is rebound only when its state object is unequal.
 */
package app.promoadapter

import androidx.recyclerview.widget.DiffUtil
import offers.promo.AppliedCodeViewState
import offers.promo.EmptyViewState
import offers.promo.EnterCodeSectionViewState
import offers.promo.OffersViewState
import offers.promo.PointsSectionViewState
import offers.promo.PromoHiddenViewState
import offers.promo.PromoOfferTitleViewState
import offers.promo.PromoOfferViewState

class PromoOffersDiffCallback(
    private val oldViewState: OffersViewState.Loaded,
    private val newViewState: OffersViewState.Loaded,
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldViewState.viewStates.size

    override fun getNewListSize() = newViewState.viewStates.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldViewState.viewStates[oldItemPosition] == newViewState.viewStates[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldViewState = oldViewState.viewStates[oldItemPosition]
        val newViewState = newViewState.viewStates[newItemPosition]
        return when (oldViewState) {
            is AppliedCodeViewState -> {
                // Two applied-code rows with equal promo codes count as one item, so a change in
                // their other fields shows as an update, not a remove and insert.
                return if (newViewState is AppliedCodeViewState) {
                    oldViewState.promoCode == newViewState.promoCode
                } else {
                    false
                }
            }

            is EmptyViewState -> newViewState is EmptyViewState
            is EnterCodeSectionViewState -> newViewState is EnterCodeSectionViewState
            is PointsSectionViewState -> newViewState is PointsSectionViewState
            is PromoOfferTitleViewState -> {
                newViewState is PromoOfferTitleViewState
            }
            // The hidden state is matched by equality rather than an is check.
            PromoHiddenViewState -> newViewState is PromoHiddenViewState
            is PromoOfferViewState -> {
                return if (newViewState is PromoOfferViewState) {
                    oldViewState.promoCode == newViewState.promoCode
                } else {
                    false
                }
            }
        }
    }
}
