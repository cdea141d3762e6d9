/*
 * Shows the pickup tab: a product feed with a reminder header, a postal-code header and a
 * browse-by-store header, plus a postal-code form shown when location is denied. bindFeed wires
 * the address-verification actions and click handlers, then starts four loads (tab info,
 * reminders, nearby stores, location permission) through BluePickupViewModel and observes each
 * result. Every result calls updateHeaderVisibility, which does nothing until the view model's
 * isAllLoaded passes. It then adds the headers, triggers one guarded refresh and switches between
 * the denied form, the feed list and the empty content. The view model is shared through the
 * activity, so its load flags outlive a single bind.
 */
package com.dorrenia.wish.activity.browse

import analytics.EventLogger
import app.binding.PickupZipcodeBinding
import app.feed.browsebystore.BrowseByStoreView
import app.fonts.KeyboardUtil
import app.livedata.LazyViewModelFactory
import app.livedata.ObserverAttachListener
import app.pickup.PickupReminderView
import app.feed.state.FilteredFeedViewState
import app.text2.findBaseActivity
import app.text2.getBaseActivity
import app.text2.getFormattedString
import app.text2.getLayoutInflater
import app.text2.openDeeplink
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setVisible
import feed2.FeedData
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.shipping.WishBluePickupLocationDetailsActivity
import com.dorrenia.wish.activity.feed.blue.BluePickupZipcodeHeaderView
import com.dorrenia.wish.activity.webview.WebViewActivity
import com.dorrenia.wish.api.model.PickupReminderSpec
import com.dorrenia.wish.api.model.WishBluePickupLocation
import com.dorrenia.wish.api.model.WishBluePickupTabInfo
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishLoginAction
import com.dorrenia.wish.api_models.common.Result
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.dialog.address.AddressVerificationView
import com.dorrenia.wish.dialog.address.EnterPostalCodeStoreListDialog
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.universalfeed.view.LatestFeedView
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

class BluePickupTabView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
    ) : LatestFeedView(context, attrs, defStyle), AddressVerificationView {
        // The zipcode layout is inflated with binding.headerContainer as its parent; it holds the
        // denied-location form, the in-layout zipcode header and the empty-state content.
        private val pickupBinding = PickupZipcodeBinding.inflate(getLayoutInflater(), binding.headerContainer)

        // A second zipcode header, added through headerManager; forEachZipcodeHeader keeps it and
        // the in-layout one in step.
        private val zipcodeHeaderView = BluePickupZipcodeHeaderView(context)
        private val reminderHeader = PickupReminderView(context)
        private val browseByStoreHeader = BrowseByStoreView(context)

        // Set by setup from bindFeed; while null, the location and submit buttons of the form do
        // nothing.
        private var dialogCallback: AddressVerificationView.AddressVerificationActions? = null
        // Re-entry guard for updateHeaderVisibility: refreshIfReady can lead back to
        // onStateChanged and so to updateHeaderVisibility during the same call.
        private var reshowing = false

        override fun isPullToRefreshEnabled(): Boolean = true

        // Created on first access and scoped to the activity, using the feedViewModelDelegate and
        // tab values at that moment. With a feedId the instance is stored under that key, so each
        // feed id gets its own view model; without one, the class's default key is used.
        override val viewModel: BluePickupViewModel by lazy {
            val activity: BaseActivity = getBaseActivity()
            val feedId = feedId
            val provider: ViewModelProvider =
                ViewModelProviders.of(
                    activity,
                    LazyViewModelFactory {
                        BluePickupViewModel(feedViewModelDelegate, tab)
                    },
                )
            if (feedId != null) {
                provider.get(feedId, BluePickupViewModel::class.java)
            } else {
                provider.get(BluePickupViewModel::class.java)
            }
        }

        // A denied location forces the header area visible even if the base class would hide it,
        // but nothing is visible until every load has finished.
        override fun isHeaderVisible(): Boolean = (viewModel.locationDenied || super.isHeaderVisible()) && isViewModelReady()

        // Pull-to-refresh cannot start while location is denied, because the view model's refresh
        // only marks the state complete in that case.
        override fun canRefresh(): Boolean = !viewModel.locationDenied && super.canRefresh()

        // Refreshes are held back until isAllLoaded passes; the first real refresh then comes from
        // updateHeaderVisibility.
        override fun refreshIfReady() {
            if (isViewModelReady()) {
                super.refreshIfReady()
            }
        }

        override fun onLoginRequired(loginAction: WishLoginAction) {}

        // fromAddress is not used; verification errors and plain errors both appear in the
        // postal-code form.
        override fun showVerificationError(
            errorString: String?,
            fromAddress: Boolean,
        ) {
            pickupBinding.formScrollContents.showErrorMessage(errorString)
        }

        override fun showError(errorString: String) {
            pickupBinding.formScrollContents.showErrorMessage(errorString)
        }

        // Headers are added in the order reminder, zipcode, browse-by-store; this runs on every
        // ready pass of updateHeaderVisibility, and its result is not used there.
        private fun addHeaders(): Boolean {
            val headerManager = headerManager
            headerManager.addHeader(reminderHeader)
            headerManager.addHeader(zipcodeHeaderView)
            return headerManager.addHeader(browseByStoreHeader)
        }

        // The argument is true when fine location is not granted. With it granted the view model
        // reports success at once; otherwise it asks whether a location is provided and may set
        // locationDenied. A failure hides the loader and shows the empty view instead of
        // re-evaluating the headers.
        private fun observeLocationPermission() {
            val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            val liveData = viewModel.requestLocationPermission(granted != PackageManager.PERMISSION_GRANTED)
            val observer = Observer<Result<Unit>> {
                if (it?.isSuccess() == true) updateHeaderVisibility() else hideLoader().also { showEmptyView() }
            }
            liveData.observeForever(observer)
            // observeForever ignores lifecycle, so the LiveData and observer are passed together
            // to an ObserverAttachListener on this view's attach state; the other observers follow
            // the same pattern.
            addOnAttachStateChangeListener(ObserverAttachListener(liveData, observer))
        }

        // The view model returns the same LiveData on every loadLocations call, so results from
        // later reloads (refresh2 after a postal-code login) also reach this observer.
        private fun observeLocations() {
            val liveData = viewModel.loadLocations()
            val observer = Observer<Result<List<WishBluePickupLocation>>> {
                updateHeaderVisibility()
                if (it?.isSuccess() == true && it.data != null) {
                    setupBrowseByStoreHeader(it.data!!)
                } else {
                    hideLoader()
                }
            }
            liveData.observeForever(observer)
            addOnAttachStateChangeListener(ObserverAttachListener(liveData, observer))
            // Checked once right after registering as well, in case every other flag is already
            // set, such as when the view model outlives an earlier bind.
            updateHeaderVisibility()
        }

        // The view model returns a fresh LiveData that never gets a value once reminders are
        // marked loaded, for example after location was found not provided.
        private fun observeReminder() {
            val liveData = viewModel.loadReminderSpec()
            val observer = Observer<Result<PickupReminderSpec>> {
                updateHeaderVisibility()
                if (it?.isSuccess() == true && it.data != null) {
                    setupReminderHeader(it.data!!)
                } else {
                    hideLoader()
                }
            }
            liveData.observeForever(observer)
            addOnAttachStateChangeListener(ObserverAttachListener(liveData, observer))
        }

        // As with reminders, tab info is fetched only while not yet loaded; a failure still counts
        // as loaded and only hides the loader.
        private fun observeTabInfo() {
            val liveData = viewModel.loadTabInfo()
            val observer = Observer<Result<WishBluePickupTabInfo>> {
                updateHeaderVisibility()
                if (it?.isSuccess() == true && it.data != null) {
                    setupZipcodeHeader(it.data!!)
                } else {
                    hideLoader()
                }
            }
            liveData.observeForever(observer)
            addOnAttachStateChangeListener(ObserverAttachListener(liveData, observer))
        }

        // Readiness means all six view-model flags are set: loading complete, permission handled,
        // tab info, locations, items seen and reminders.
        private fun isViewModelReady(): Boolean = viewModel.isAllLoaded()

        // Null or blank text is ignored, so both zipcode headers keep whatever they last showed.
        private fun setSpinnerText(spinnerText: String?) {
            spinnerText?.takeIf { it.isNotBlank() }?.let {
                forEachZipcodeHeader { header ->
                    header.setSpinnerText(it)
                }
            }
        }

        // Until the view model is ready this returns at once, so early results only hide the
        // loader on failure.
        private fun updateHeaderVisibility() {
            if (!isViewModelReady()) return
            addHeaders()
            // refreshIfReady shows the state again, which comes back here: not a second time.
            if (!reshowing) {
                reshowing = true
                refreshIfReady()
                reshowing = false
            }
            // Denied: only the postal-code form is shown; the zipcode header, feed list and empty
            // content are all hidden.
            if (viewModel.locationDenied) {
                pickupBinding.formScrollView.setVisible()
                setGoneAll(pickupBinding.requestZipcodeHeaderView, binding.recycler, pickupBinding.content)
            } else {
                // The form being visible means the view is leaving the denied layout (a postal
                // code was just accepted), so a loader covers the reload.
                if (pickupBinding.formScrollView.isVisible) {
                    showLoader()
                }
                pickupBinding.formScrollView.setGone()
                pickupBinding.requestZipcodeHeaderView.setVisible()
                // Example: state items null or an empty list shows the empty content; one or more
                // items shows the recycler.
                if (!viewModel.state.value
                        ?.items
                        .isNullOrEmpty()
                ) {
                    binding.recycler.setVisible()
                    pickupBinding.content.setGone()
                } else {
                    pickupBinding.content.setVisible()
                    binding.recycler.setGone()
                }
            }
        }

        private fun bindClickListeners() {
            // The loading spinner is set before the permission check; ClearErrorCallback turns it
            // off when the check's dialog is dismissed.
            pickupBinding.formScrollContents.locationButtonOnClickListener =
                View.OnClickListener {
                    dialogCallback?.let { callback ->
                        pickupBinding.formScrollContents.setLoading(true)
                        callback.checkLocationPermission(ClearErrorCallback(this))
                    }
                }
            // An empty field does nothing. Otherwise both zipcode headers show the entered code
            // before verification returns, and the keyboard is hidden; verification failures come
            // back through showVerificationError.
            pickupBinding.formScrollContents.submitButtonOnClickListener =
                OnClickListener {
                    dialogCallback?.let { callback ->
                        val postalCode: Editable? = pickupBinding.formScrollContents.getFieldText()
                        if (!TextUtils.isEmpty(postalCode)) {
                            pickupBinding.formScrollContents.setLoading(true)
                            callback.verifyPostalCode(postalCode.toString(), false)
                            forEachZipcodeHeader { header ->
                                header.setSpinnerText(
                                    getFormattedString(R.string.pickup_feed_you_are_shopping_by_postal_code, postalCode.toString()),
                                )
                            }
                            KeyboardUtil.hideKeyboard(this)
                        }
                    }
                }
        }

        // Opens the "tabbed_feed_latest" tab through the navigator and falls back to the home
        // deeplink only when openFilter returns false. FilterNavigatorImpl returns true for any
        // non-null id.
        private fun bindDetailsClick() {
            pickupBinding.button.setOnClickListener {
                if (!tabSelector.openFilter("tabbed_feed_latest")) {
                    openDeeplink("${WishApplication.getDeepLinkScheme()}://home")
                }
            }
        }

        override fun bindFeed(
            tab: WishFilter,
            tabSelector: TabFilterNavigator,
            feedData: FeedData,
        ) {
            // The empty state (no stores near the postal code) sits beside the feed, so an empty feed keeps it shown.
            shouldShowContentWhenEmpty = true
            // The base bind runs first; the verification actions, click handlers and observers are
            // attached after it.
            super.bindFeed(tab, tabSelector, feedData)
            // The first two false flags and the four tracking events belong to the
            // address-verification actions; the events tag success, failure, postal-code submit
            // and location submit from this tab.
            setup(
                AddressVerificationView.AddressVerificationActions(
                    getBaseActivity(),
                    this,
                    false,
                    false,
                    EventLogger.TrackingEvent.CLICK_SUBMIT_WISH_BLUE_TAB_POSTAL_CODE_SUCCESS,
                    EventLogger.TrackingEvent.CLICK_SUBMIT_WISH_BLUE_TAB_POSTAL_CODE_FAILURE,
                    EventLogger.TrackingEvent.CLICK_SUBMIT_WISH_BLUE_TAB_POSTAL_CODE,
                    EventLogger.TrackingEvent.CLICK_SUBMIT_WISH_BLUE_TAB_LOCATION,
                    object : AddressVerificationView.LoginCallback {
                        override fun onLogin(loginAction: WishLoginAction) {
                            // A postal code replaces location, so the denied layout is dropped and
                            // the headers are re-evaluated, then the stores and feed near it reload.
                            viewModel.locationDenied = false
                            updateHeaderVisibility()
                            viewModel.refresh2()
                        }
                    },
                ),
            )
            bindDetailsClick()
            bindClickListeners()
            // Observation order: tab info, reminders, locations, then permission. Each result
            // re-checks readiness, so they may arrive in any order.
            observeTabInfo()
            observeReminder()
            observeLocations()
            observeLocationPermission()
            // Spinner text comes from loadSpinnerText, which runs after a login through the header
            // dialog (LoginSuccessCallback).
            val liveData: LiveData<String> = viewModel.spinnerText
            val observer = Observer<String> { setSpinnerText(it) }
            liveData.observeForever(observer)
            addOnAttachStateChangeListener(ObserverAttachListener(liveData, observer))
        }

        // A null state is passed to the base class but does not re-evaluate the headers.
        override fun onStateChanged(state: FilteredFeedViewState?) {
            super.onStateChanged(state)
            if (state == null) return
            updateHeaderVisibility()
        }

        // Passing null turns off both form buttons, since their listeners only act on a non-null
        // callback.
        fun setup(dialogCallback: AddressVerificationView.AddressVerificationActions?) {
            this.dialogCallback = dialogCallback
        }

        // Used for the location button: dismissing the dialog clears the form's loading spinner.
        private class ClearErrorCallback(private val tabView: BluePickupTabView) : AddressVerificationView.DismissCallback {
            override fun onDismiss() {
                tabView.pickupBinding.formScrollContents.setLoading(false)
            }
        }

        // Used by the header's postal-code dialog: after a login it enables swipe refresh, shows
        // the loader and reloads the spinner text, which reaches the headers through the
        // spinnerText observer.
        private class LoginSuccessCallback(private val tabView: BluePickupTabView) : AddressVerificationView.LoginCallback {
            override fun onLogin(loginAction: WishLoginAction) {
                tabView.setSwipeRefresh(true)
                tabView.showLoader()
                tabView.viewModel.loadSpinnerText()
            }
        }

        // The first handler gets the value the header passes for a store and opens its location
        // details under "ExtraStoreId". The second turns its value into a transaction URL for the
        // web view under "ExtraUrl". Each sends its click event first.
        private fun setupReminderHeader(spec: PickupReminderSpec) {
            reminderHeader.swipeEvent = EventLogger.TrackingEvent.CLICK_SWIPE_PICKUP_REMINDERS_PICKUP_FEED
            reminderHeader.impressionEvent = EventLogger.TrackingEvent.IMPRESSION_PICKUP_REMINDERS_PICKUP_FEED
            reminderHeader.setup(
                spec,
                {
                    EventLogger.TrackingEvent.CLICK_DETAILS_PICKUP_REMINDERS_PICKUP_FEED.send()
                    val intent = Intent(context, WishBluePickupLocationDetailsActivity::class.java)
                    intent.putExtra("ExtraStoreId", it)
                    context.startActivity(intent)
                },
                {
                    EventLogger.TrackingEvent.CLICK_ORDER_HISTORY_PICKUP_REMINDERS_PICKUP_FEED.send()
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("ExtraUrl", WebViewActivity.getTransactionUrl(it))
                    context.startActivity(intent)
                },
            )
        }

        // One click listener is shared by both zipcode headers, and each opens the postal-code
        // dialog.
        private fun setupZipcodeHeader(info: WishBluePickupTabInfo) {
            val clickListener = BluePickupZipcodeHeaderView.ZipcodeClickListener { showPostalCodeDialog() }
            forEachZipcodeHeader { setupZipcodeHeaderView(info, clickListener, it) }
        }

        private fun showPostalCodeDialog() {
            EventLogger.TrackingEvent.CLICK_MOBILE_BLUE_PICKUP_TAB_HEADER_SPINNER.send()
            // When no BaseActivity is found, the click event is still sent but no dialog opens.
            findBaseActivity()?.showEnterPostalCodeDialog(
                LoginSuccessCallback(this),
                EnterPostalCodeStoreListDialog.Mode.ADDRESS,
                EventLogger.TrackingEvent.CLICK_MOBILE_SUBMIT_BLUE_PICKUP_TAB_HEADER_SUCCESS,
                EventLogger.TrackingEvent.CLICK_MOBILE_SUBMIT_BLUE_PICKUP_TAB_HEADER_FAILURE,
                EventLogger.TrackingEvent.CLICK_PICKUP_TAB_HEADER_SUBMIT_POSTAL_CODE,
                EventLogger.TrackingEvent.CLICK_PICKUP_TAB_HEADER_SUBMIT_LOCATION,
            )
        }

        private fun setupZipcodeHeaderView(
            info: WishBluePickupTabInfo,
            clickListener: BluePickupZipcodeHeaderView.ZipcodeClickListener,
            header: BluePickupZipcodeHeaderView,
        ) {
            header.setup(info, clickListener)
        }

        private fun setupBrowseByStoreHeader(locations: List<WishBluePickupLocation>) {
            browseByStoreHeader.setLocations(locations)
        }

        // Applies the block to the in-layout header first, then the header added through
        // headerManager.
        private fun forEachZipcodeHeader(block: (BluePickupZipcodeHeaderView) -> Unit) {
            pickupBinding.requestZipcodeHeaderView.let(block)
            zipcodeHeaderView.let(block)
        }
    }
