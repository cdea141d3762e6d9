/*
 * Bottom sheet fragment shown after an item is added to the cart, holding a header and an upsell
 * feed. show packs the cart item and dialog spec into arguments and commits an add transaction.
 * onCreateView reads them back, sets up the header for the spec variant, adds an AddToCartFeedView
 * and logs an impression. The header's end button and the feed's completion callback both dismiss
 * the sheet, and onResume passes through to the feed view.
 */
package com.dorrenia.wish.activity.cart.addtocart

import analytics.EventLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorrenia.wish.api.model.AddToCartDialogSpec
import com.dorrenia.wish.api.model.WishCartItem
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import crashreporting.CrashReporter
import app.binding.ItemAddedBinding
import feed.state.AddToCartFeedView

class AddToCartBottomDialog : BottomSheetDialogFragment() {
    private lateinit var feedView: AddToCartFeedView
    private lateinit var binding: ItemAddedBinding

    companion object {
        private const val ARG_ADD_TO_CART_ITEM = "add_to_cart_item"
        private const val ARG_ADD_TO_CART_UPSELL_SPEC = "add_to_cart_upsell_spec"

        fun show(baseActivity: BaseActivity, addedCartItem: WishCartItem, addToCartUpsellSpec: AddToCartDialogSpec): AddToCartBottomDialog {
            val fragment = AddToCartBottomDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_ADD_TO_CART_ITEM, addedCartItem)
                    putParcelable(ARG_ADD_TO_CART_UPSELL_SPEC, addToCartUpsellSpec)
                }
            }
            // commit throws IllegalStateException once the activity has saved its state; the error
            // is reported and the fragment is still returned, though it may never appear.
            try {
                baseActivity.supportFragmentManager.beginTransaction().add(fragment, "AddToCartBottomDialog").commit()
            } catch (e: IllegalStateException) {
                CrashReporter.recordException(
                    Exception("AddToCartUpsell Dialog may have already been terminated while this is running")
                )
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ItemAddedBinding.inflate(inflater, container, false)
        val wishCartItem = arguments?.getParcelable<WishCartItem>(ARG_ADD_TO_CART_ITEM)
        val addToCartUpsellSpec = arguments?.getParcelable<AddToCartDialogSpec>(ARG_ADD_TO_CART_UPSELL_SPEC)

        // With no context or a missing argument, the empty layout is returned and feedView is
        // never assigned.
        context?.let { ctx ->
            if (wishCartItem != null && addToCartUpsellSpec != null) {
                // The two spec variants differ in how the title is given: a plain string for the
                // first, a text spec for V2.
                when (addToCartUpsellSpec) {
                    is AddToCartDialogSpec.AddToCartUpsellSpec -> {
                        binding.navigationHeader.setup(addToCartUpsellSpec.titleString)
                        // This header call leaves dismissCallback at its default, so its view-cart
                        // click opens the cart without dismissing this sheet.
                        binding.itemAddedHeader.setup(wishCartItem, addToCartUpsellSpec)
                    }
                    is AddToCartDialogSpec.AddToCartUpsellSpecV2 -> {
                        binding.navigationHeader.setup(addToCartUpsellSpec.titleTextSpec)
                        binding.itemAddedHeader.setup(wishCartItem, addToCartUpsellSpec)
                    }
                }

                binding.navigationHeader.setEndButton({ dismissOnClick() })

                // The lambda runs when the upsell feed reports completion and closes the sheet.
                feedView = AddToCartFeedView(ctx).apply {
                    setup(addToCartUpsellSpec) { dismissOnUpsellDone() }
                }

                binding.container.addView(feedView)

                // The impression is tagged as shown in a modal and carries the spec's model for
                // analytics.
                EventLogger.TrackingEvent.IMPRESSION_ADD_TO_CART_UPSELL.sendForProductWithExtras(
                    wishCartItem.productId,
                    mapOf(
                        "display" to "modal",
                        "model" to addToCartUpsellSpec.model
                    )
                )
            }
        }

        return binding.root
    }

    /**
     * Relies on onCreateView having assigned feedView, which happens only when the context and
     * both arguments were present.
     */
    override fun onResume() {
        super.onResume()
        feedView.onResume()
    }

    private fun dismissOnClick() {
        dismiss()
    }

    private fun dismissOnUpsellDone() {
        dismiss()
    }
}
