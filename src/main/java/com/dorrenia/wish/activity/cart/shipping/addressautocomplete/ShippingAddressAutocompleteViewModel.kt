/*
 * Turns address intents into UI events. `dispatch` routes each search or detail request to a
 * coroutine in the view model's scope. That coroutine collects the repository's `DataState` flow
 * and maps the loading, success and error states to events on a single-event LiveData. Search and
 * retrieval each keep their own job, so a new request of one kind cancels only the earlier request
 * of that same kind.
 */
package com.dorrenia.wish.activity.cart.shipping.addressautocomplete

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bridge.ShippingAddressAutocompleteRepository
import app.livedata2.SingleEventLiveData
import app.shipping.autocomplete.AddressEvent
import app.shipping.autocomplete.AddressIntent
import app.shipping.autocomplete.DismissLoading
import app.shipping.autocomplete.FindAddresses
import app.shipping.autocomplete.RetrieveAddresses
import app.shipping.autocomplete.ShowAddressDetail
import app.shipping.autocomplete.ShowAddresses
import app.shipping.autocomplete.ShowLoading
import com.dorrenia.wish.api_models.cartsplit.ShippingAddressDetailSpec
import com.dorrenia.wish.api_models.infra.DataState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ShippingAddressAutocompleteViewModel(
    private val repository: ShippingAddressAutocompleteRepository,
) : ViewModel() {

    /**
     * Written only from coroutines on `viewModelScope` and exposed read-only through `state`, so
     * callers can observe events but cannot emit them.
     */
    private val mutableState = SingleEventLiveData<AddressEvent>()
    val state: LiveData<AddressEvent> = mutableState

    /**
     * The two jobs are independent, so starting a detail retrieval leaves a running search alive,
     * and the reverse also holds.
     */
    private var retrieveJob: Job? = null
    private var findJob: Job? = null

    fun dispatch(intent: AddressIntent) {
        when (intent) {
            is FindAddresses -> findAddresses(
                searchText = intent.searchText,
                searchId = intent.addressContainerId,
                countryCode = intent.countryCode,
            )
            is RetrieveAddresses -> retrieveAddresses(intent.addressContainerId)
        }
    }

    private fun findAddresses(
        searchText: String,
        searchId: String?,
        countryCode: String?
    ) {
        // Cancelling the earlier collection first stops events from an older query from
        // overwriting the results for newer search text.
        findJob?.cancel()
        findJob = viewModelScope.launch {
            repository.findAddresses(
                searchText,
                searchId,
                countryCode,
            ).collectLatest { dataState ->
                when (dataState) {
                    is DataState.SUCCESS -> {
                        val addresses = dataState.data
                        // Null data with a null or empty container id emits nothing, so the
                        // current state stays as it is; with a non-empty id, the loading shown for
                        // that container is dismissed.
                        if (addresses != null) {
                            mutableState.value = ShowAddresses(addresses)
                        } else if (!searchId.isNullOrEmpty()) {
                            mutableState.value = DismissLoading
                        }
                    }
                    else -> {
                        // Loading and error events are only sent for a non-empty container id
                        when (dataState) {
                            is DataState.LOADING -> {
                                if (!searchId.isNullOrEmpty()) {
                                    // The event carries the container id, so the observer can tie
                                    // the loading indicator to that container.
                                    mutableState.value = ShowLoading(
                                        addressContainerId = searchId,
                                    )
                                }
                            }
                            is DataState.ERROR -> {
                                if (!searchId.isNullOrEmpty()) {
                                    mutableState.value = DismissLoading
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    private fun retrieveAddresses(
        searchId: String
    ) {
        // Cancelling first means only the most recent retrieval can emit a detail or dismiss
        // event.
        retrieveJob?.cancel()
        retrieveJob = viewModelScope.launch {
            repository.retrieveAddress(
                searchId,
            ).collectLatest { dataState ->
                when (dataState) {
                    is DataState.SUCCESS<ShippingAddressDetailSpec, *> -> {
                        // A missing detail is handled like an error: loading is dismissed instead
                        // of showing an empty detail.
                        dataState.data?.let { shippingAddress ->
                            mutableState.value = ShowAddressDetail(shippingAddress)
                        } ?: run {
                            mutableState.value = DismissLoading
                        }
                    }
                    is DataState.LOADING, is DataState.ERROR -> {
                        // Unlike search, retrieval always has a non-null id, so loading and error
                        // events are emitted with no id check.
                        when (dataState) {
                            is DataState.LOADING -> {
                                mutableState.value = ShowLoading(
                                    addressContainerId = searchId,
                                )
                            }
                            is DataState.ERROR -> {
                                mutableState.value = DismissLoading
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
