/*
 * Renders and submits a bulk change of shipping option for cart items, driven by a view model
 * scoped to the activity. onBindingReady subscribes to the view-model state, seeds the view model
 * with the option id and name from the host activity's intent, and sets up the list. Every later
 * state goes through renderViewState, which updates loading, the pickup location, labels and the
 * list, or closes the screen with a reload result once the change is complete. Choosing a pickup
 * location opens a map screen, and its result is passed back into the view model.
 */
package com.dorrenia.wish.activity.cart.shipping.bulkshipping

import analytics.EventLogger
import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import shipping.bulkchange.BulkChangeShippingAdapter
import shipping.bulkchange.BulkChangeShippingViewModel
import shipping.bulkchange.BulkChangeShippingOptionViewState
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.shipping.WishBluePickupLocationMapActivity
import com.dorrenia.wish.api.model.WishBluePickupLocation
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import databinding.GestureViewModel
import ui.decoration.DividerDecoration
import app.text2.getThemeDrawable
import app.text2.setGone
import app.text2.setVisible
import app.fonts.getExtra
import spans.ViewVisibilityHelper

class BulkChangeShippingOptionFragment :
    BindingUiFragment<BulkChangeShippingOptionActivity, GestureViewModel>() {

    /**
     * Resolved lazily from the host activity's ViewModelProvider, so it is shared with anything
     * else scoped to that activity and is created on first use in onBindingReady.
     */
    private val viewModel: BulkChangeShippingViewModel by lazy {
        createViewModel()
    }

    /**
     * Only created when the intent carries a shipping option id; while it is null, the list has no
     * adapter.
     */
    private var adapter: BulkChangeShippingAdapter? = null

    override fun onFragmentShown() {
        ViewVisibilityHelper.notifyShown(binding.root as ViewGroup)
    }

    override fun onFragmentHidden() {
        ViewVisibilityHelper.notifyHidden(binding.root as ViewGroup)
    }

    override fun createBinding(): GestureViewModel {
        return GestureViewModel.inflate(layoutInflater)
    }

    override fun onBindingReady(binding: GestureViewModel) {
        // Subscribing before the seeding calls below means states they post are not missed; null
        // states are ignored.
        viewModel.getState().observe(this) { viewState: BulkChangeShippingOptionViewState? ->
            viewState?.let {
                renderViewState(it)
            }
        }

        getBaseActivity().shippingOptionName?.let { viewModel.setShippingOptionName(it) }
        getBaseActivity().shippingOptionId?.let {
            viewModel.selectShippingOption(it)
            // The adapter gets the option id at construction and is only assigned here, so that id
            // stays fixed for the fragment's lifetime.
            adapter = BulkChangeShippingAdapter(it)
        }

        binding.recyclerView.apply {
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setLayoutManager(layoutManager)
            val divider = DividerDecoration(context, LinearLayoutManager.VERTICAL)
            // The looked-up drawable is applied to the divider
            this.getThemeDrawable(R.drawable.border)?.let { divider.setDrawable(it) }
            divider.setIncludeEdges(true)
            addItemDecoration(divider)
        }

    }

    fun renderViewState(viewState: BulkChangeShippingOptionViewState) {
        // A completed change ends rendering early: the activity returns RESULT_OK with
        // ExtraRequiresReload set to true for its caller, then closes.
        if (viewState.isComplete) {
            getBaseActivity()?.let {
                val intent = Intent()
                intent.putExtra("ExtraRequiresReload", true)
                it.setResult(Activity.RESULT_OK, intent)
                it.closeScreen()
            }
            return
        }
        if (viewState.errorMessage != null) {
            getBaseActivity().showErrorMessage(viewState.errorMessage)
        }
        if (viewState.isLoading) {
            getBaseActivity().showLoading()
        } else {
            getBaseActivity().hideLoading()
        }

        binding.apply {
            // Enabled again on every render; the pickup branch below disables it when no store has
            // been chosen.
            confirmButton.isEnabled = true

            // Only these two option ids show the pickup section; any other id, including null,
            // hides it and resets the container's minimum height to 0.
            if (listOf("wish_blue", "wish_blue_fusion")
                            .contains(viewState.shippingOptionId)
            ) {
                setVisible(pickupSection)
                context?.let { locationContainer.setMinimumHeight(it.getPixelDimension(R.dimen.one_hundred_twelve_dp)) }
                viewState.store?.let {
                    locationText.text =
                            getString(
                                    R.string.store_location_divided,
                                    it.storeName,
                                    it.storeDistance
                            )
                    selectLocationButton.text = getString(R.string.edit)
                } ?: {
                    locationText.text = getString(R.string.select_a_location_below)
                    selectLocationButton.text = getString(R.string.select_location)
                    confirmButton.isEnabled = false
                }()
                selectLocationButton.setOnClickListener {
                    // The last argument is true only for the fusion option.
                    val pickupSelectionIntent = WishBluePickupLocationMapActivity.createCartItemIntent(requireContext(), null,
                            viewState.shippingOptionId,
                            viewState.shippingOptionId == "wish_blue_fusion"
                    )
                    // Each click registers a new listener and opens the map with the request code
                    // it returns; a RESULT_OK reply that carries a pickup location under
                    // ExtraSelectedPickupLocationId is passed to selectPickupLocation.
                    val pickupSelectionRequestCode =
                            getBaseActivity().registerActivityResultListener(
                                    object : BaseActivity.ActivityResultListener {
                                        override fun onActivityResult(
                                            activity: BaseActivity,
                                            requestCode: Int,
                                            resultCode: Int,
                                            data: Intent?
                                        ) {
                                            if (resultCode == Activity.RESULT_OK && data != null) {
                                                data.getExtra<WishBluePickupLocation>(
                                                        "ExtraSelectedPickupLocationId"
                                                )?.let { viewModel.selectPickupLocation(it) }
                                            }
                                        }
                                    }
                            )

                    getBaseActivity().startActivityForResult(pickupSelectionIntent, pickupSelectionRequestCode)
                }
            } else {
                setGone(pickupSection)
                locationContainer.setMinimumHeight(0)
            }
            shippingOptionText.text =
                    getString(
                            R.string.shipping_method_colon_method,
                            viewState.shippingOptionName
                    )

            itemCountText.text = getString(R.string.item_count, viewState.cartItems.size)
            confirmButton.text = getString(R.string.apply_only, viewState.shippingOptionName)
            val store = viewState.store
            val shippingOptionId = viewState.shippingOptionId
            // The confirm listener is attached only when both an option id and a store are
            // present; it sends the product ids and variation ids as two lists in cart-item order,
            // plus the store id, then logs the click.
            if (shippingOptionId != null && store != null) {
                confirmButton.setOnClickListener {
                    val productIds = viewState.cartItems.map { it.productId }
                    val variationIds = viewState.cartItems.map { it.variationId }
                    viewModel.submitBulkChange(
                            productIds,
                            variationIds,
                            shippingOptionId,
                            store.storeId
                    )
                    EventLogger.TrackingEvent.CLICK_BULK_CHANGE_SHIPPING_OPTION_CONFIRM.send()
                }
            }

            // Each render attaches the adapter again and gives it the current cart items.
            adapter?.let {
                recyclerView.adapter = it
                it.updateCartItems(viewState.cartItems)
            }
        }
    }

    /**
     * requireActivity() throws if this runs while the fragment is detached; the lazy property
     * limits it to one call.
     */
    private fun createViewModel(): BulkChangeShippingViewModel {
        return ViewModelProvider(requireActivity())[BulkChangeShippingViewModel::class.java]
    }
}
