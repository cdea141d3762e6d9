/*
 * Extends the postal-code list dialog with a pickup-store mode. It shows pickup locations through
 * PickupLocationAdapter, switches to address entry when the input gains focus, and adds the
 * product to the cart either for pickup at a store or for shipping. The spinner is driven by two
 * flags, loading and awaitingResults, which setLoading and setAwaitingResults combine with OR.
 * Store results arrive through onPickupLocationsLoaded, which clears awaitingResults and lets
 * updateListVisibility choose the buy action. setMode swaps the list adapter and header views, but
 * it touches views only while binding is non-null.
 */
package com.dorrenia.wish.dialog.address

import analytics.EventLogger
import app.fonts.KeyboardUtil
import app.text2.getStringRes
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibleAnimated
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.shipping.WishBluePickupLocationMapActivity
import com.dorrenia.wish.api.model.WishBluePickupLocation
import com.dorrenia.wish.api.model.WishLoginAction
import com.dorrenia.wish.ui.activities.common.BaseActivity
import pickup.PickupLocationAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/**
 * Any add-to-cart call is made only when both productId and variationId are non-null; otherwise
 * the callbacks still send their tracking events but add nothing.
 */
class EnterPostalCodeStoreListDialog<A : BaseActivity>(
    initialMode: Mode? = null,
    private val productId: String? = null,
    private val variationId: String? = null
) : EnterPostalCodeListDialog<A>() {

    /**
     * Copied from the constructor parameter and applied only when createContentView calls setMode.
     */
    private var initialMode: Mode? = null

    /**
     * Stays null until setMode runs. A null mode leaves the list with no adapter.
     */
    private var mode: Mode? = null
    private var storeAdapter: PickupLocationAdapter? = null

    /**
     * Mirrors the base dialog's loading state, kept separate from awaitingResults so that either
     * flag alone keeps the spinner visible.
     */
    private var loading: Boolean = false
    /**
     * Set to true in createContentView, after a login action and by backToStoreMode, and set to
     * false only by onPickupLocationsLoaded. While it is true, buy-button clicks are ignored.
     */
    private var awaitingResults: Boolean = false
    /**
     * Kept so the query can be written back into the input each time STORE mode is entered.
     */
    private var searchText: String? = null

    /**
     * Chosen by updateListVisibility: SHIP when the loaded list is empty, PICKUP_NOW otherwise.
     */
    private var buyAction: BuyAction = BuyAction.PICKUP_NOW

    init {
        this.initialMode = initialMode
    }

    /**
     * buyAction is updated even when binding is null. Only the label change depends on the views.
     */
    private fun setBuyButtonText(action: BuyAction) {
        buyAction = action
        binding?.let { binding ->
            when (action) {
                BuyAction.PICKUP_NOW ->
                    binding.buyButton.text = binding.buyButton.getStringRes(R.string.details_pick_up_here)
                BuyAction.SHIP ->
                    binding.buyButton.text =
                        binding.buyButton.getStringRes(R.string.details_enter_postal_code_get_it_shipped)
            }
        }
    }

    override fun isLoading() = loading

    /**
     * After the base reset, a new load starts, so the spinner is shown.
     */
    override fun resetSelection() {
        super.resetSelection()
        setLoading(true)
    }

    // The spinner stays visible while either the base dialog is loading or store results are pending.
    override fun setLoading(loading: Boolean) {
        this.loading = loading
        setLoadingVisible(loading || awaitingResults)
    }

    /**
     * Entering a postal code starts a load, so the spinner is turned on after the base handling.
     */
    override fun onPostalCodeEntered(postalCode: CharSequence, fromAddress: Boolean) {
        super.onPostalCodeEntered(postalCode, fromAddress)
        setLoading(true)
    }

    /**
     * In STORE_TO_ADDRESS, a login action returns to the store list instead of going to the base
     * dialog. Stored locations are cleared and results are marked pending, so the spinner stays on
     * even though loading is false.
     */
    override fun onLoginAction(loginAction: WishLoginAction) {
        if (mode == Mode.STORE_TO_ADDRESS) {
            binding?.let { binding ->
                storeAdapter?.locations = null
                KeyboardUtil.hideKeyboard(binding.inputField)
            }
            setLoading(false)
            setAwaitingResults(true)

            binding?.let { binding ->
                binding.inputField?.clearFocus()
                binding.inputField?.setText(null)
            }

            // Entering STORE writes searchText back into the input that was just emptied.
            setMode(Mode.STORE)
        } else {
            super.onLoginAction(loginAction)
        }
    }

    override fun dismiss() {
        super.dismiss()
        EventLogger.TrackingEvent.CLICK_DETAILS_PICKUP_NOW_SHEET_DISMISS.send()
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = super.createContentView(inflater, container, savedInstanceState)
        val context = requireContext()

        // The details callback adds the chosen location to the cart once the details screen
        // reports it. showBuyButtonCallback reveals the buy group, which setMode otherwise hides.
        storeAdapter = PickupLocationAdapter(
            context = context,
            locationDetailsCallback = { storeId ->
                (addressVerificationActions)?.openPickupLocationDetails(
                    storeId
                ) { pickupLocation ->
                    EventLogger.TrackingEvent.CLICK_DETAILS_PICKUP_NOW_SHEET_DETAILS_PICK_UP_HERE.send()
                    productId?.let { productId ->
                        variationId?.let { variationId ->
                            addToCartCallback?.addWithDefaultQuantity(productId, variationId, pickupLocation)
                        }
                    }
                }
            },
            showBuyButtonCallback = {
                binding?.buyButtonGroup?.let { group ->
                    group.setVisible()
                }
            }
        )

        // Results are pending from creation until onPickupLocationsLoaded.
        setAwaitingResults(true)
        binding?.let { binding ->
            binding.buyButton.setOnClickListener {
                // Clicks are ignored until the store results have arrived.
                if (!awaitingResults) {
                    when(buyAction) {
                        BuyAction.PICKUP_NOW -> {
                            // If no location is selected, the tap does nothing and sends no event.
                            storeAdapter?.selectedLocation?.let { location ->
                                productId?.let { productId ->
                                    variationId?.let { variationId ->
                                        addToCartCallback?.addWithDefaultQuantity(productId, variationId, location.storeId)
                                    }
                                }
                                EventLogger.TrackingEvent.CLICK_DETAILS_PICKUP_NOW_SHEET_PICK_UP_HERE.send()
                            }
                        }
                        // Shipping adds to the cart with a null store, and the event is sent even
                        // when product ids are missing.
                        BuyAction.SHIP -> {
                            productId?.let { productId ->
                                variationId?.let { variationId ->
                                    addToCartCallback?.addWithDefaultQuantity(productId, variationId, null)
                                }
                            }
                            EventLogger.TrackingEvent.CLICK_DETAILS_PICKUP_NOW_SHEET_GET_IT_SHIPPED.send()
                        }
                    }
                }
            }

            // The header opens the pickup map. A store chosen there is added to the cart, while
            // variationId may be null for the intent itself.
            binding.headerText.setOnClickListener {
                this@EnterPostalCodeStoreListDialog.context?.let { context ->
                    EventLogger.TrackingEvent.CLICK_DETAILS_PICKUP_NOW_SHEET_MAP_LINK.send()
                    (addressVerificationActions)?.let { actions ->
                        productId?.let { productId ->
                            val intent = WishBluePickupLocationMapActivity.createProductIntent(
                                context,
                                productId,
                                variationId,
                                "wish_blue",
                                false
                            )
                            // The map may return a null storeId, which is passed straight to the
                            // cart.
                            actions.startMapIntent(intent) { storeId: String? ->
                                EventLogger.TrackingEvent.CLICK_DETAILS_PICKUP_NOW_SHEET_MAP_PICK_UP_HERE.send()
                                productId?.let { productId ->
                                    variationId?.let { variationId ->
                                        addToCartCallback?.addWithDefaultQuantity(productId, variationId, storeId)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Runs last, after the listeners are set, and only when binding exists.
            setMode(initialMode)
        }
        return v
    }

    /**
     * Only acts from STORE_TO_ADDRESS. From any other mode it is a no-op.
     */
    fun backToStoreMode() {
        if (mode == Mode.STORE_TO_ADDRESS) {
            setMode(Mode.STORE)
            setAwaitingResults(true)
        }
    }

    /**
     * Same-mode calls return at once. Otherwise the focus listener and the title click listener
     * are cleared first, so only the new mode's handlers remain installed.
     */
    fun setMode(mode: Mode?) {
        if (this.mode == mode) return
        this.mode = mode
        binding?.let { binding ->
            binding.inputField.onFocusChangeListener = null
            binding.titleText.setOnClickListener(null)
            // ADDRESS only swaps in addressAdapter and leaves header, title and icon visibility as
            // they were.
            val adapter: BaseAdapter? = when(mode) {
                Mode.ADDRESS -> addressAdapter
                Mode.STORE -> {
                    // Focusing the input switches from the store list to address entry.
                    binding.inputField.onFocusChangeListener =
                        View.OnFocusChangeListener { _, hasFocus ->
                            if (hasFocus) {
                                // Re-enters setMode, which replaces this listener with null before
                                // STORE_TO_ADDRESS installs its own.
                                setMode(Mode.STORE_TO_ADDRESS)
                            }
                        }

                    binding.inputField.setText(searchText)
                    showError(null)
                    binding.headerText.setVisible()
                    binding.buyButtonGroup.setGone()
                    binding.titleText.setGone()
                    binding.iconImage.setVisible()

                    storeAdapter
                }
                Mode.STORE_TO_ADDRESS -> {
                    binding.titleText.setOnClickListener {
                        binding.inputField.clearFocus()
                        KeyboardUtil.hideKeyboard(binding.inputField)
                        setMode(Mode.STORE)
                    }
                    // The typed store query is cleared so address entry starts empty. searchText
                    // still holds it for the return.
                    binding.inputField.text?.clear()
                    binding.headerText.setGone()
                    binding.buyButtonGroup.setGone()
                    binding.titleText.setVisible()
                    binding.iconImage.setGone()
                    addressAdapter
                }
                else -> {
                    null
                }
            }
            binding.list.adapter = adapter
            // Run after the adapter swap because the empty-state layout depends on the new mode.
            updateListVisibility()
            adapter?.let {
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Example: an empty list sends the no-results event, and in STORE mode it shows the empty
     * state and a "get it shipped" button. The spinner is released last.
     */
    fun onPickupLocationsLoaded(pickupLocations: List<WishBluePickupLocation>) {
        storeAdapter?.locations = pickupLocations
        if (pickupLocations.isEmpty()) {
            EventLogger.TrackingEvent.IMPRESSION_DETAILS_PICKUP_NOW_SHEET_NO_RESULTS.send()
        } else {
            EventLogger.TrackingEvent.IMPRESSION_DETAILS_PICKUP_NOW_SHEET_WITH_RESULTS.send()
        }
        updateListVisibility()
        setAwaitingResults(false)
    }

    /**
     * Outside STORE mode, the text is only stored until the next entry into STORE.
     */
    fun setSearchText(searchText: String?) {
        this.searchText = searchText
        if (mode == Mode.STORE) {
            binding?.let { binding ->
                binding.inputField.setText(searchText)
            }
        }
    }

    // An empty result list shows the empty state and offers shipping instead of pickup.
    fun updateListVisibility() {
        binding?.let { binding ->
            if (storeAdapter?.locations?.isEmpty() == true) {
                // In STORE mode, an empty result shows the buy group and empty state and hides the
                // list. In other modes, the list stays visible for address entry.
                binding.buyButtonGroup.setVisibleAnimated(mode == Mode.STORE)
                setBuyButtonText(BuyAction.SHIP)
                binding.emptyState.setVisibleAnimated(mode == Mode.STORE)
                binding.list.setVisibleAnimated(mode != Mode.STORE)
            } else {
                binding.emptyState.visibility = View.GONE
                binding.list.visibility = View.VISIBLE
                setBuyButtonText(BuyAction.PICKUP_NOW)
            }
        }
    }

    /**
     * Mirrors setLoading so that neither flag can hide the spinner while the other is set.
     */
    private fun setAwaitingResults(awaitingResults: Boolean) {
        this.awaitingResults = awaitingResults
        setLoadingVisible(awaitingResults || isLoading())
    }

    enum class BuyAction {
        PICKUP_NOW, SHIP
    }

    /**
     * STORE lists pickup stores. STORE_TO_ADDRESS is address entry reached from STORE, and tapping
     * the title returns to STORE.
     */
    enum class Mode {
        ADDRESS, STORE, STORE_TO_ADDRESS
    }
}
