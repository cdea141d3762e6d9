/*
 * Turns partial updates for a rewards sheet's promo offers section into immutable OffersViewState
 * values. Main-data results move the screen between Idle, Loading and Loaded. Code edits and error
 * messages only patch the enter-code row inside a Loaded list. The first successful load builds
 * the whole row list, while later successes append just the newly mapped offers for paging. A
 * PromoHiddenViewState row at the end of a Loaded list marks a page request in flight; a success
 * or an error removes it.
 */
package com.dorrenia.wish.business.incentives.rewards_bottom_sheet.promo_offers

import com.dorrenia.wish.api_models.incentives.rewards_bottom_sheet.RewardsDialogMainApiData
import com.dorrenia.wish.api_models.incentives.rewards_bottom_sheet.RewardsDialogPromoOffersData
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import offers.promo.AppliedCodeViewState
import offers.promo.EmptyViewState
import offers.promo.EnterCodeSectionViewState
import offers.promo.OfferViewState
import offers.promo.OffersViewState
import offers.promo.PointsSectionViewState
import offers.promo.PromoHiddenViewState
import offers.promo.PromoOfferTitleViewState
import offers.promo.PromoOfferViewState
import app.text2.fromTextSpec

/**
 * Folds each PromoOffersPartialState into the next OffersViewState. States are never changed
 * in place; a new one is built or copied.
 */
@Suppress("TooManyFunctions")
class PromoOffersReducer {
    /**
     * The when has no else branch, so a new PromoOffersPartialState subtype will not compile
     * until it is routed here.
     */
    fun reduce(
        currentState: OffersViewState,
        partialState: PromoOffersPartialState,
    ): OffersViewState {
        // Main-data results change the list's shape and paging fields, while the other two updates
        // only touch the enter-code row.
        return when (partialState) {
            is PromoOffersPartialState.MainDataLoaded ->
                reduceMainData(
                    currentState,
                    partialState,
                )

            is PromoOffersPartialState.CodeChanged ->
                updateEnterCodeStatus(
                    currentState,
                    partialState,
                )
            is PromoOffersPartialState.ErrorMessage ->
                updateEnterCodeText(
                    currentState,
                    partialState,
                )
        }
    }

    /**
     * Sets the error text on every EnterCodeSectionViewState row and keeps all other rows as they
     * are. States other than Loaded pass through unchanged, so an error that arrives before the
     * first load is dropped.
     */
    private fun updateEnterCodeText(
        currentState: OffersViewState,
        partialState: PromoOffersPartialState.ErrorMessage,
    ): OffersViewState {
        return when (currentState) {
            is OffersViewState.Loaded ->
                currentState.copy(
                    viewStates =
                        currentState.viewStates.map {
                            if (it is EnterCodeSectionViewState) {
                                it.copy(
                                    error = partialState.inputCodeErrorText,
                                )
                            } else {
                                it
                            }
                        },
                )
            else -> currentState
        }
    }

    private fun reduceMainData(
        currentState: OffersViewState,
        partialState: PromoOffersPartialState.MainDataLoaded,
    ): OffersViewState {
        // Routes on the DataState subtype: LOADING adds the loading marker, ERROR takes it away
        // again, and SUCCESS merges the received data.
        return when (partialState.mainApiState) {
            is DataState.LOADING -> addLoadingItem(currentState)
            is DataState.ERROR -> removeLoadingItem(currentState)
            is DataState.SUCCESS -> applyMainData(currentState, partialState.mainApiState)
        }
    }

    /**
     * Reverses addLoadingItem: Loading falls back to Idle, and a Loaded list loses every
     * PromoHiddenViewState row. nextOffset and areAllOffersLoaded keep their previous values.
     */
    private fun removeLoadingItem(currentState: OffersViewState): OffersViewState {
        return when (currentState) {
            // An ERROR with no loading in progress, for example one that arrives while Idle,
            // leaves the state untouched.
            OffersViewState.Idle -> currentState
            OffersViewState.Loading -> OffersViewState.Idle
            is OffersViewState.Loaded -> {
                currentState.copy(
                    viewStates =
                    currentState.viewStates.filter { it !is PromoHiddenViewState },
                )
            }
        }
    }

    private fun applyMainData(
        currentState: OffersViewState,
        dataState: DataState<RewardsDialogMainApiData, IgnoreErrorResponse>,
    ): OffersViewState {
        // Idle and Loading get a fully built list, while Loaded only takes another page of offers.
        return when (currentState) {
            OffersViewState.Idle,
            OffersViewState.Loading,
            -> {
                // Rows are added in this order: points header, offers title, offers or an empty
                // row, enter-code section, then applied codes.
                val newViewStates = mutableListOf<OfferViewState>()

                // A SUCCESS whose data is null returns the current state unchanged, so Loading
                // stays Loading in that case.
                dataState.data?.let {
                    it.pointsHeaderData.let { dialogPointsHeaderData ->
                        newViewStates.addAll(
                            listOf(
                                PointsSectionViewState(
                                    titleTextViewState = dialogPointsHeaderData.titleTextSpec.fromTextSpec(),
                                    availableBalanceTextViewState = dialogPointsHeaderData.availableBalanceTextSpec.fromTextSpec(),
                                    pointsTextViewState = dialogPointsHeaderData.pointsTextSpec.fromTextSpec(),
                                    buttonTextState = dialogPointsHeaderData.actionButtonTextSpec.fromTextSpec(),
                                ),
                            ),
                        )
                    }

                    // The title row is always added. If mapPromoOffers yields nothing, one
                    // EmptyViewState takes the offers' place. For example, three offers that all
                    // lack a state produce title plus empty row.
                    val offersViewStatesList: List<OfferViewState> = it.promoOffersData.let { promoOffersData ->
                        return@let listOf(PromoOfferTitleViewState(promoOffersData.titleTextSpec.fromTextSpec()))
                            .plus(
                                mapPromoOffers(promoOffersData).takeUnless { offerList -> offerList.isEmpty() }
                                    ?: listOf(
                                        EmptyViewState(promoOffersData.emptyTextSpec.fromTextSpec()),
                                    ),
                            )
                    }
                    newViewStates.addAll(offersViewStatesList)

                    // When enterCodeData is null, no enter-code row exists, so later CodeChanged
                    // and ErrorMessage updates find nothing to patch. Each applied code gets its
                    // own row, and all of these rows share the section's remove button text.
                    it.enterCodeData?.let { enterCodeData ->
                        newViewStates.addAll(
                            listOf(
                                EnterCodeSectionViewState(
                                    titleText = enterCodeData.titleTextSpec.fromTextSpec(),
                                    buttonTextState = enterCodeData.actionButtonTextSpec.fromTextSpec(),
                                    inputFieldHint = enterCodeData.textFieldPlaceholderText,
                                ),
                            ).plus(
                                enterCodeData.promoCodesApplied.map { appliedPromoCode ->
                                    AppliedCodeViewState(
                                        promoCode = appliedPromoCode.promoCode,
                                        descriptionTextState = appliedPromoCode.descriptionTextSpec.fromTextSpec(),
                                        removeButtonTextState = enterCodeData.removeButtonTextSpec.fromTextSpec(),
                                    )
                                },
                            ),
                        )
                    }
                    // nextOffset and isOffersEnd are kept so the next page request can continue
                    // from where this one ended.
                    OffersViewState.Loaded(
                        viewStates = newViewStates,
                        nextOffset = it.promoOffersData.nextOffset,
                        areAllOffersLoaded = it.promoOffersData.isOffersEnd,
                    )
                } ?: currentState
            }
            is OffersViewState.Loaded -> {
                // For a later page, existing rows stay as they are and only new offer rows are
                // appended. A page with no usable offers adds no EmptyViewState, and null data
                // leaves the state untouched.
                dataState.data?.let { data ->
                    val nextOffset = data.promoOffersData.nextOffset
                    val areAllOffersLoaded = data.promoOffersData.isOffersEnd
                    // The loading marker is dropped before appending, so it never ends up between
                    // old and new offers.
                    val viewStatesNoLoading =
                        currentState.viewStates.filterNot { it is PromoHiddenViewState }
                    val newViewStates = mapPromoOffers(data.promoOffersData)
                    currentState.copy(
                        viewStates = viewStatesNoLoading + newViewStates,
                        nextOffset = nextOffset,
                        areAllOffersLoaded = areAllOffersLoaded,
                    )
                } ?: currentState
            }
        }
    }

    // Appends the loading item to the end of an already loaded list.
    private fun addLoadingItem(currentState: OffersViewState): OffersViewState =
        when (currentState) {
            // The first request from Idle shows the whole-section Loading state instead of a
            // marker row.
            OffersViewState.Idle -> OffersViewState.Loading
            // A repeated LOADING while Loading changes nothing. For Loaded, each LOADING appends
            // another marker, and removal later filters all of them out.
            OffersViewState.Loading -> currentState
            is OffersViewState.Loaded ->
                currentState.copy(
                    viewStates =
                    currentState.viewStates + PromoHiddenViewState,
                )
        }

    /**
     * Offers with a null promoCode or null state are skipped. For example, offers A (code and
     * state), B (no code) and C (no state) yield one row, for A. Apply and remove button texts
     * come from the list-level data, so every card shows the same labels.
     */
    private fun mapPromoOffers(
        promoOffersData: RewardsDialogPromoOffersData,
    ): List<PromoOfferViewState> =
        promoOffersData.offers.mapNotNull { offer ->
            return@mapNotNull offer.promoCode?.let { promoCode ->
                offer.state?.let {
                    PromoOfferViewState(
                        promoCode = promoCode,
                        appliedState = it,
                        leftTextState = offer.discountPercentageTextSpec.fromTextSpec(),
                        titleTextState = offer.titleTextSpec.fromTextSpec(),
                        subtitleTextState = offer.subtitleTextSpec.fromTextSpec(),
                        bottomRightTextState = offer.expiryTextSpec.fromTextSpec(),
                        badgeTextState = offer.badgeTextSpec.fromTextSpec(),
                        applyButtonTextSpec = promoOffersData.applyButtonTextSpec.fromTextSpec(),
                        removeButtonTextSpec = promoOffersData.removeButtonTextSpec.fromTextSpec(),
                    )
                }
            }
        }

    /**
     * Stores the typed text and resets error to an empty string, so an earlier error is replaced
     * as soon as the code changes. States other than Loaded ignore the edit.
     */
    private fun updateEnterCodeStatus(
        currentState: OffersViewState,
        partialState: PromoOffersPartialState.CodeChanged,
    ): OffersViewState {
        return when (currentState) {
            is OffersViewState.Loaded ->
                currentState.copy(
                    viewStates =
                        currentState.viewStates.map {
                            if (it is EnterCodeSectionViewState) {
                                it.copy(
                                    inputFieldText = partialState.promoCodeText,
                                    error = "",
                                )
                            } else {
                                it
                            }
                        },
                )
            else -> {
                currentState
            }
        }
    }
}
