/*
 * Turns each ProductFeedTileAction into UI effects on a BaseActivity: spinners, toasts, error
 * messages, dialogs, notifications and login navigation. createEffectObserver wraps handleEffect
 * in a LiveData observer, which Add2CartWishListIconView attaches to the view model's
 * actionLiveData. Dialog and notification callbacks send the user's choice back into the same
 * A2cA2wViewModel. Most branches hide the loading spinner before showing their result, and Hidden
 * is the branch that shows it.
 */
package com.dorrenia.wish.activity.feed.productfeedtile

import addtocart.AddToCartHelper
import analytics.EventLogger
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.attrs.AppContextHolder
import authentication.PromoType
import app.cart.modal.FeedSource
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.VariationDialogLauncher
import com.dorrenia.wish.api.model.ATCVariationInfo
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.activities.common.getStringResource
import lansalix.AddToCartLoggingEvent
import lansalix.InstantAddToCartManager
import login.LoginNavigation
import app.ui.helpers.showCreateWishlistDialog
import app.ui.helpers.showSavedNotification
import app.ui.helpers.showSelectWishlistDialog
import app.ui.helpers.showWishlistNotification

class AddToCartEffects {
    companion object {
        /**
         * Each call builds a new observer tied to the given activity and view model. The caller
         * picks the lifecycle owner it runs under.
         */
        fun createEffectObserver(
            baseActivity: BaseActivity,
            viewModel: A2cA2wViewModel
        ) = Observer<ProductFeedTileAction> { action ->
            handleEffect(baseActivity, viewModel, action)
        }
        private fun handleEffect(
            activity: BaseActivity?,
            viewModel: A2cA2wViewModel,
            action: ProductFeedTileAction
        ) {
            // Inside apply, unqualified members such as hideLoadingSpinner, baseContext, intent
            // and finish resolve on the activity. A null activity drops the action with no effect.
            activity?.apply {
                when (action) {
                    is ProductFeedTileAction.AddedToCart -> {
                        hideLoadingSpinner()
                        val cart = action.cartResponse.cartInfo
                        AddToCartHelper.showAddToCartModal(
                            this,
                            FeedSource.PRODUCT_TILE,
                            cart,
                            null
                        ) { addedVariationInfo: ATCVariationInfo ->
                            ProductFeedTileAction.Loading.productId?.let {
                                // The product id comes from the ProductFeedTileAction.Loading
                                // object, not from this action. When that id is null, the chosen
                                // variation is not recorded.
                                viewModel.recordAddedVariation(addedVariationInfo, it)
                            }
                        }
                    }

                    is ProductFeedTileAction.RemoveLastAdded -> {
                        hideLoadingSpinner()
                        // The action carries no message, so the toast always shows the fixed
                        // failure string.
                        Toast.makeText(
                            baseContext,
                            getStringResource(R.string.snackbar_failure_msg),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    is ProductFeedTileAction.Hidden -> {
                        // Most other branches hide this spinner when their result arrives.
                        showLoadingSpinner()
                    }

                    is ProductFeedTileAction.FailedToAddToCart -> {
                        hideLoadingSpinner()
                        EventLogger.TrackingEvent.CLICK_ADD_TO_CART_WITHOUT_CART_REDIRECT_FAILURE.send()
                        // Falls back to the generic failure string when the action's errorMessage
                        // is null.
                        activity.showErrorMessage(
                            action.errorMessage ?: getStringResource(R.string.dialog_failure_msg)
                        )
                    }

                    is ProductFeedTileAction.Cleared -> {
                        hideLoadingSpinner()
                        // Logs the same tracking event as FailedToAddToCart but always shows the
                        // login-required message.
                        EventLogger.TrackingEvent.CLICK_ADD_TO_CART_WITHOUT_CART_REDIRECT_FAILURE.send()
                        activity.showErrorMessage(
                            getStringResource(R.string.need_login_for_a2c)
                        )
                    }

                    is ProductFeedTileAction.Loading ->  {
                            hideLoadingSpinner()
                            // Starts login with this activity's intent passed along. finish then
                            // closes the current activity.
                            startActivity(
                                LoginNavigation.createLoginIntent(
                                    AppContextHolder.context,
                                    intent,
                                    PromoType.TEMPORARY
                                )
                            )
                            finish()
                        }

                    is ProductFeedTileAction.ShowSelectVariationDialog -> {
                        hideLoadingSpinner()
                        action.variations?.apply {
                            // Exactly one variation is added to cart with no dialog. Any other
                            // count, including an empty list, opens the picker. A null list only
                            // hides the spinner.
                            if (size == 1) {
                                viewModel.addVariationToCart(first(), action.product)
                            } else {
                                EventLogger.TrackingEvent.CLICK_ADD_TO_CART_MODAL_OPEN.send()
                                VariationDialogLauncher.showVariationDialog(
                                    activity,
                                    this,
                                    false
                                ) { variation ->
                                    viewModel.addVariationToCart(variation, action.product)
                                }
                            }
                        }
                    }

                    is ProductFeedTileAction.ShowAlnoRo -> {
                        hideLoadingSpinner()
                        VariationDialogLauncher.showVariationDialogV2(
                            activity,
                            action.variations,
                            action.imageViewerSpec,
                            action.welvaNorSpec,
                            action.selectedVariationExtraData,
                            action.isFreeGift
                        ) { variation, quantity ->
                            if (quantity > 0) {
                                // A quantity of 0 or less from the dialog is ignored, so no update
                                // reaches the view model.
                                viewModel.updateVariationQuantity(variation, action.product, quantity)
                            }
                        }
                    }

                    is ProductFeedTileAction.AddedToWishlist -> {
                        hideLoadingSpinner()
                        // Anchored on the current fragment's view, which is null outside a
                        // DrawerActivity. The notification's action retries add-to-cart for the
                        // same product id.
                        showWishlistNotification(
                            action.wishlistName,
                            findFragmentView()
                        ) {
                            viewModel.retryAddToCart(action.productId)
                        }
                    }

                    is ProductFeedTileAction.InstantAddToCartEvent -> {
                        // Drawer activities show the manager's failure message. Others call
                        // showErrorMessage with null.
                        if (activity is DrawerActivity) {
                            InstantAddToCartManager.showFailureMessage(activity, null)
                        } else {
                            activity.showErrorMessage(null)
                        }
                        // Runs in both cases after the message. This branch hides loading through
                        // AddToCartHelper rather than hideLoadingSpinner.
                        InstantAddToCartManager.updateCartQuantity(action.quantity)
                        AddToCartHelper.hideLoading(activity)
                    }

                    is ProductFeedTileAction.Dismissed -> {
                        // Shows the generic failure string, then logs a cart redirect failure with
                        // no extra data.
                        activity.showErrorMessage(
                            getStringResource(R.string.dialog_failure_msg)
                        )
                        InstantAddToCartManager.logEvent(
                            AddToCartLoggingEvent.CartRedirectFailureEvent, null
                        )
                    }

                    is ProductFeedTileAction.ProductIdRequested -> {
                        activity.hideLoadingSpinner()
                        // The first callback confirms the prompt for this product. The second
                        // applies the wishlist name the user picked.
                        showSelectWishlistDialog(
                            false,
                            {
                                viewModel.confirmPrompt(action.productId)
                            },
                            { selectedName ->
                                viewModel.applyPromptSelection(action.productId, selectedName)
                            }
                        )
                    }

                    is ProductFeedTileAction.ProductIdSelected -> {
                        activity.hideLoadingSpinner()
                        // The value returned by the create dialog is passed on as the wishlistName
                        // argument.
                        showCreateWishlistDialog(
                            action.productId
                        ) { wishlistId ->
                            viewModel.applyPromptSelection(action.productId, wishlistName = wishlistId)
                        }
                    }

                    is ProductFeedTileAction.RemovedFromWishlist -> {
                        hideLoadingSpinner()
                        showSavedNotification(
                            findFragmentView()
                            )
                    }

                    is ProductFeedTileAction.ErrorDialog -> {
                        hideLoadingSpinner()
                        // Shows the action's message as it is, with no fallback string, unlike
                        // FailedToAddToCart.
                        activity.showErrorMessage(
                            action.errorMessage
                        )
                    }
                }
            }
        }


        // UI Helper Methods
        private fun BaseActivity.findFragmentView(): View? {
            // Only a DrawerActivity exposes a current fragment. Any other activity, or a drawer
            // with no fragment, yields null.
            val drActivity = (this as? DrawerActivity)
            val fragment = drActivity?.getCurrentFragment()
            return fragment?.view
        }
    }


}
