/*
 * Holds the load state for the pickup tab on top of the filtered feed view model. Tab info,
 * reminders, nearby stores and location permission are fetched through service lookups on one
 * ServiceRegistry; each sets a flag when it succeeds or fails. isAllLoaded combines those flags
 * with the feed's loading-complete state and an items flag derived from the mapped state.
 * locationDenied changes refresh: the feed is not fetched, and the current state is only marked
 * complete. destroy resets every flag, and onCleared cancels the registry's pending work.
 */
package com.dorrenia.wish.activity.browse

import app.api.request.ServiceRegistry
import app.feed.browsebystore.NearbyStoreFetcher
import app.feed.state.FilteredFeedViewState
import app.pickup.PickupReminderApi
import app.pickup.LocationProvidedService
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.dorrenia.wish.api.model.PickupReminderSpec
import com.dorrenia.wish.api.model.WishBluePickupLocation
import com.dorrenia.wish.api.model.WishBluePickupTabInfo
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.service.standalone.BluePickupTabService
import com.dorrenia.wish.api_models.common.Result
import feed.state2.FeedViewModelDelegate
import feed.state2.FilteredFeedViewModel

class BluePickupViewModel(
    private val delegate: FeedViewModelDelegate<FilteredFeedViewState>,
    filter: WishFilter,
) : FilteredFeedViewModel(delegate, filter) {
    /**
     * Set from the location-provided check and cleared by the view after a postal-code login; the
     * view reads it to choose the denied layout and to block pull-to-refresh.
     */
    var locationDenied = false

    private var reminderLoaded = false
    private var permissionHandled = false
    private var hasItems = false
    private var tabInfoLoaded = false
    private var locationsLoaded = false

    /**
     * hasItems only goes from false to true here, once any page has advanced nextOffset past 0.
     * refresh2(), refresh() and destroy() reset it to false.
     */
    override val state: LiveData<FilteredFeedViewState> =
        delegate.state.map { newState: FilteredFeedViewState ->
            if (!hasItems && newState.nextOffset > 0) {
                hasItems = true
            }
            newState
        }

    /**
     * Kept as a field, unlike the other results, so every loadLocations call posts to the LiveData
     * the view already observes.
     */
    private val locationsResult = MutableLiveData<Result<List<WishBluePickupLocation>>>()
    private val eventBus = ServiceRegistry()

    private val spinnerTextData = MutableLiveData<String>()

    val spinnerText: LiveData<String>
        get() = spinnerTextData

    /**
     * Reports true no matter what the private hasItems field holds; readiness uses the field
     * through isAllLoaded.
     */
    override fun hasItems(): Boolean = true

    /**
     * Locations reload together with the feed, so the browse-by-store header follows a new postal
     * code.
     */
    override fun refresh2() {
        hasItems = false
        loadLocations()
        super.refresh2()
    }

    /**
     * Returns a new LiveData on each call. When the permission is already handled it never
     * receives a value. A false argument counts as handled with immediate success; true asks
     * LocationProvidedService. Not provided sets locationDenied and marks reminders loaded, so
     * readiness does not wait on them and later loadReminderSpec calls skip the fetch.
     */
    fun requestLocationPermission(locationPermissionGranted: Boolean): LiveData<Result<Unit>> {
        val result = MutableLiveData<Result<Unit>>()

        if (!permissionHandled) {
            if (!locationPermissionGranted) {
                permissionHandled = true
                result.setValue(Result.success(Unit))
            } else {
                eventBus
                    .getService(LocationProvidedService::class.java)
                    .requestLocationProvided(
                        { provided ->
                            locationDenied = !provided
                            if (!provided) {
                                reminderLoaded = true
                            }
                            permissionHandled = true
                            result.setValue(Result.success(Unit))
                        },
                        { msg -> handlePermissionError(result, msg) },
                    )
            }
        }

        return result
    }

    /**
     * Leaves permissionHandled false, so isAllLoaded cannot pass after a permission error.
     */
    private fun handlePermissionError(
        result: MutableLiveData<Result<Unit>>,
        msg: String?,
    ) {
        result.setValue(Result.error(msg))
    }

    /**
     * locationsLoaded drops to false for the duration of each fetch, so a reload makes the view
     * not ready until stores answer again.
     */
    fun loadLocations(): LiveData<Result<List<WishBluePickupLocation>>> {
        locationsLoaded = false
        eventBus.getService(NearbyStoreFetcher::class.java).getNearbyStores(
            { info ->
                locationsLoaded = true
                locationsResult.setValue(Result.success(info))
            },
            { msg ->
                locationsLoaded = true
                locationsResult.setValue(Result.error(msg))
            },
        )
        return locationsResult
    }

    /**
     * Only a success updates the spinner text; with no error callback, a failure leaves the last
     * text in place.
     */
    fun loadSpinnerText() {
        eventBus.getService(BluePickupTabService::class.java).fetchPickupTabHeader({
            spinnerTextData.setValue(it.spinnerText)
        }, null)
    }

    /**
     * Fetches only while not yet loaded; a failure also sets the flag, so there is no retry until
     * destroy resets it.
     */
    fun loadReminderSpec(): LiveData<Result<PickupReminderSpec>> {
        val result = MutableLiveData<Result<PickupReminderSpec>>()
        if (!reminderLoaded) {
            eventBus.getService(PickupReminderApi::class.java).fetchReminders(
                { info ->
                    reminderLoaded = true
                    result.setValue(Result.success(info))
                },
                { msg ->
                    reminderLoaded = true
                    result.setValue(Result.error(msg))
                },
            )
        }
        return result
    }

    fun loadTabInfo(): LiveData<Result<WishBluePickupTabInfo>> {
        val result = MutableLiveData<Result<WishBluePickupTabInfo>>()
        if (!tabInfoLoaded) {
            eventBus.getService(BluePickupTabService::class.java).fetchPickupTabHeader(
                { info ->
                    tabInfoLoaded = true
                    result.setValue(Result.success(info))
                },
                { msg ->
                    tabInfoLoaded = true
                    result.setValue(Result.error(msg))
                },
            )
        }
        return result
    }

    /**
     * Denied branch: hasItems is forced true and only loadingComplete is changed, so readiness can
     * pass with no feed fetched.
     */
    override fun refresh() {
        if (locationDenied) {
            // Without a location the feed is not loaded; the current state is only marked as complete.
            hasItems = true
            delegate.liveState.setValue(
                delegate.liveState.value?.copy(
                    loadingComplete = true,
                ),
            )
        } else {
            hasItems = false
            super.refresh()
        }
    }

    fun isAllLoaded(): Boolean {
        // Missing state counts as not complete. Example: permission, tab info, locations and
        // reminders all set but no page with nextOffset above 0 yet gives false.
        val readyForThumbnails = state.value?.isLoadingComplete ?: false
        if (readyForThumbnails &&
            permissionHandled &&
            tabInfoLoaded &&
            locationsLoaded &&
            hasItems &&
            reminderLoaded
        ) {
            return true
        }
        return false
    }

    /**
     * Clears every load flag except locationDenied, so the next bind fetches again.
     */
    public override fun destroy() {
        super.destroy()
        reminderLoaded = false
        permissionHandled = false
        hasItems = false
        tabInfoLoaded = false
        locationsLoaded = false
    }

    /**
     * Cancels the pending service calls when the view model is cleared, after the base cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        eventBus.cancelAll()
    }
}
