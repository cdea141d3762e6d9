/*
 * Reducers that fold page loads, item removals and item moves into the saved-for-later state.
 * reducePageLoaded switches on the DataState. A load moves Idle to Loading, or appends a
 * placeholder row to an existing list. A success builds the list or extends it. An error drops the
 * placeholder, or falls back to Idle. Removals and moves both drop the row whose variationId
 * matches and act only on Success. In Idle and Loading there is no list, so those states pass
 * through unchanged. Each step builds a new state rather than changing the current one.
 */
package com.dorrenia.wish.activity.cart.newcart.features.saveforlater

import app.cart.state.EmptySaveForLaterState
import app.cart.state.SaveForLaterItemViewState
import app.cart.state.SaveForLaterState as SaveForLaterViewState
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue
import com.dorrenia.wish.api_models.cartsplit.SavedForLaterItem
import com.dorrenia.wish.api_models.cartsplit.SavedForLaterPageData
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import app.text2.fromTextSpec

/**
 * In Idle or Loading there is no list to edit, so the removal is ignored and the state is returned
 * unchanged.
 */
fun reduceItemRemoved(
    currentState: SaveForLaterState,
    partialState: SaveForLaterPartialState.ItemRemoved,
): SaveForLaterState {
    return when (currentState) {
        SaveForLaterState.Idle,
        SaveForLaterState.Loading -> currentState
        is SaveForLaterState.Success -> removeItemById(currentState, partialState)
    }
}

fun reducePageLoaded(
    currentState: SaveForLaterState,
    partialState: SaveForLaterPartialState.PageLoaded,
): SaveForLaterState {
    return reducePageState(currentState, partialState)
}

/**
 * A move is handled like a removal: the moved row leaves this list, matched by variationId.
 */
fun reduceItemMoved(
    currentState: SaveForLaterState,
    partialState: SaveForLaterPartialState.ItemMoved,
): SaveForLaterState {
    return when (currentState) {
        SaveForLaterState.Idle,
        SaveForLaterState.Loading -> currentState
        is SaveForLaterState.Success -> removeItemByIdFromMoved(currentState, partialState)
    }
}

private fun removeItemById(
    currentState: SaveForLaterState.Success,
    partialState: SaveForLaterPartialState.ItemRemoved
): SaveForLaterState {
    // copy keeps nextId. The filter drops the loading placeholder and the matching row. For
    // example, [A(v1), B(v2), placeholder] with variationId v2 gives [A(v1)].
    return currentState.copy(
        viewStates = currentState.viewStates.filter {
            it !is EmptySaveForLaterState &&
                (it as SaveForLaterItemViewState).variationId != partialState.variationId
        }
    )
}

private fun reducePageState(
    currentState: SaveForLaterState,
    partialState: SaveForLaterPartialState.PageLoaded
): SaveForLaterState {
    return when (val dataState = partialState.dataState) {
        is DataState.LOADING -> reduceLoading(currentState)
        is DataState.SUCCESS -> reduceSuccess(currentState, dataState)
        is DataState.ERROR -> reduceError(currentState)
    }
}

/**
 * Idle stays Idle. Loading falls back to Idle, so a failed first page shows no list. Success keeps
 * its rows and nextId but drops the placeholder added by reduceLoading.
 */
private fun reduceError(currentState: SaveForLaterState): SaveForLaterState {
    return when (currentState) {
        SaveForLaterState.Idle -> currentState
        SaveForLaterState.Loading -> SaveForLaterState.Idle
        is SaveForLaterState.Success -> currentState.copy(
            viewStates = currentState.viewStates.filter {
                it !is EmptySaveForLaterState
            }
        )
    }
}

/**
 * With no data in the result, every branch returns the current state. Idle and Loading take the
 * page as the whole list. Success appends the page after its existing rows. For example, [A,
 * placeholder] plus page [B, C] with nextId "x" gives [A, B, C] and nextId "x".
 */
private fun reduceSuccess(
    currentState: SaveForLaterState,
    dataState: DataState<SavedForLaterPageData, IgnoreErrorResponse>,
): SaveForLaterState {
    return when (currentState) {
        SaveForLaterState.Idle -> {
            dataState.data?.let { data ->
                SaveForLaterState.Success(
                    viewStates = data.items.toViewStates(),
                    nextId = data.nextId,
                )
            } ?: currentState
        }
        SaveForLaterState.Loading -> {
            dataState.data?.let { data ->
                SaveForLaterState.Success(
                    viewStates = data.items.toViewStates(),
                    nextId = data.nextId,
                )
            } ?: currentState
        }
        is SaveForLaterState.Success -> {
            // This builds a fresh Success rather than a copy, so nextId is always replaced by the
            // new page's value, even when that value is null.
            dataState.data?.let { data ->
                SaveForLaterState.Success(
                    viewStates = currentState.viewStates.filter {
                        it !is EmptySaveForLaterState
                    } + data.items.toViewStates(),
                    nextId = data.nextId,
                )
            } ?: currentState
        }
    }
}

/**
 * Only the first load shows the full Loading state. Later pages keep the list visible and add a
 * placeholder row at its end.
 */
private fun reduceLoading(currentState: SaveForLaterState): SaveForLaterState {
    return when (currentState) {
        SaveForLaterState.Idle -> SaveForLaterState.Loading
        SaveForLaterState.Loading -> currentState
        // Appends the placeholder item while the next page loads
        is SaveForLaterState.Success -> currentState.copy(
            viewStates = currentState.viewStates.plus(
                EmptySaveForLaterState
            )
        )
    }
}

/**
 * This matches removeItemById: it drops the placeholder and every row with the moved variationId.
 */
private fun removeItemByIdFromMoved(
    currentState: SaveForLaterState.Success,
    partialState: SaveForLaterPartialState.ItemMoved
): SaveForLaterState {
    return currentState.copy(
        viewStates = currentState.viewStates.filter {
            it !is EmptySaveForLaterState &&
                (it as SaveForLaterItemViewState).variationId != partialState.variationId
        }
    )
}

/**
 * Nullable flags default to false. Color and size become one text, e.g. "Red" and "M" give "Red,
 * M"; a missing or blank one is left out, so "M" alone gives "M".
 */
private fun List<SavedForLaterItem>.toViewStates(): List<SaveForLaterViewState> {
    return this.map {
        // Each currency value pairs a raw amount with its localized string. The retail subtotal
        // feeds retailPrice on the view state.
        val productSubtotal = WishLocalizedCurrencyValue(
            it.productSubtotalField,
            it.localizedProductSubtotal
        )
        val productRetailSubtotal = WishLocalizedCurrencyValue(
            it.productRetailSubtotal,
            it.localizedProductRetailSubtotal
        )
        val price = WishLocalizedCurrencyValue(
            it.priceField,
            it.localizedPrice
        )
        SaveForLaterItemViewState(
            isAvailable = it.isAvailable ?: false,
            isInactive = it.isInactive ?: false,
            freeOrFlatRateEligibleTextSpec = it.freeOrFlatRateEligibleTextSpec?.fromTextSpec(),
            name = it.name,
            sizeAndColorText = listOf(
                it.color,
                it.size
            ).filterNot { part -> part.isNullOrBlank() }.joinToString(", "),
            merchantId = it.merchantId,
            merchantDisplayName = it.merchantDisplayName,
            productSubtotal = productSubtotal,
            retailPrice = productRetailSubtotal,
            price = price,
            imageUrl = it.imageUrl,
            productId = it.productId,
            variationId = it.variationId,
            isPremierMerchant = it.isPremierMerchant ?: false,
            urgencyTextSpec = it.urgencyTextSpec?.fromTextSpec(),
        )
    }
}
