/*
 * Holds stateless helpers around an add to cart action. They build the analytics extras, step the
 * size and color selection state, pick a default in-stock variation, and react to the returned
 * cart by vibrating, showing the add to cart sheet or opening the cart screen. resolveCheckState
 * returns the next state from the previous one, so callers must store its result and pass it back
 * on the next call.
 */
package addtocart

import android.content.Intent
import haptics.Vibration
import app.cart.modal.AddToCartBottomSheet
import app.cart.modal.FeedSource
import app.analytics4.ExtraData
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.api.model.ATCModalDataSpec
import com.dorrenia.wish.api.model.ATCVariationInfo
import com.dorrenia.wish.api.model.WishCart
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.core.product.inStock
import com.dorrenia.wish.ui.activities.common.BaseActivity
import feed.UniversalFeedResponse
import feed2.FeedTileLoggerData

class AddToCartHelper {

    companion object {
        fun buildLogInfo(
            loggerFeedData: FeedTileLoggerData?,
            selectedVariation: Variation?,
            is1sansomeProduct: Boolean,
            extraAtcLogInfo: Map<String, String>? = null
        ): ExtraData {
            // Entries go in a fixed order: feed logging fields, then the caller's extras, then
            // color, size and the 1sansome flag. Feed pairs with a null key or null value are
            // skipped.
            return ExtraData().apply {
                loggerFeedData?.loggingFields?.forEach { (key, value) ->
                    if (key != null && value != null) {
                        put(key, value)
                    }
                }

                extraAtcLogInfo?.forEach { (key, value) ->
                    put(key, value)
                }

                // Color and size are added only when a variation is given and that attribute is
                // non-null.
                selectedVariation?.color?.let { color ->
                    put(
                        "color",
                        color
                    )
                }
                selectedVariation?.size?.let { size ->
                    put(
                        "size",
                        size
                    )
                }

                // A false flag puts nothing, so the key is absent rather than set to false.
                if (is1sansomeProduct) {
                    put("is1sansomeProduct", "true")
                }
            }
        }

        // Without a pending check, moves the state forward as selections get completed
        fun resolveCheckState(
            currentAddToCartCheckState: AddToCartCheckState,
            completeSizeSelected: Boolean,
            completeColorSelected: Boolean,
            addToCartCheckNeeded: Boolean
        ): AddToCartCheckState {
            // Traces: from NoneSelected, only size complete gives ColorMissing, only color
            // complete gives SizeMissing, both give Done and neither stays NoneSelected.
            // SizeMissing becomes Done once size is complete, even with color still missing.
            // ColorMissing becomes Done once color is complete. AllSelected and Done always give
            // Done.
            if (!addToCartCheckNeeded) {
                var newCheckState = currentAddToCartCheckState
                if ((newCheckState == AddToCartCheckState.NoneSelected && (
                        completeSizeSelected || completeColorSelected
                        )) || (
                        newCheckState == AddToCartCheckState.SizeMissing &&
                            completeSizeSelected
                        ) ||
                    (
                        newCheckState != AddToCartCheckState.NoneSelected &&
                            newCheckState != AddToCartCheckState.SizeMissing &&
                            (newCheckState != AddToCartCheckState.ColorMissing || completeColorSelected)
                        )
                ) {
                    newCheckState = if (newCheckState == AddToCartCheckState.NoneSelected &&
                        !completeSizeSelected
                    ) {
                        AddToCartCheckState.SizeMissing
                    } else if (newCheckState == AddToCartCheckState.NoneSelected &&
                        !completeColorSelected
                    ) {
                        AddToCartCheckState.ColorMissing
                    } else {
                        AddToCartCheckState.Done
                    }
                }
                return newCheckState
            }

            // With a check needed, the previous state is ignored and the two flags alone decide,
            // size before color. Only color complete therefore gives SizeMissing.
            return when {
                !completeSizeSelected && !completeColorSelected ->
                    AddToCartCheckState.NoneSelected
                !completeSizeSelected ->
                    AddToCartCheckState.SizeMissing
                !completeColorSelected ->
                    AddToCartCheckState.ColorMissing
                else ->
                    AddToCartCheckState.AllSelected
            }
        }

        fun firstInStockVariation(variationList: List<Variation>): Variation? {
            // Returns null for an empty list or when nothing is in stock; list order decides which
            // in-stock variation wins.
            return variationList.firstOrNull { it.inStock() }
        }

        fun showAddToCartModal(
            activity: BaseActivity,
            source: FeedSource,
            cart: WishCart,
            recommendationSpec: UniversalFeedResponse?,
            onUndoClicked: (ATCVariationInfo) -> Unit,
        ) = with(activity) {
            // Both sources vibrate for 150 ms, as ServiceFragment does on add to cart, but only SHOWROOM stops here, without
            // a modal, cart screen or action bar refresh.
            if (source == FeedSource.SHOWROOM || source == FeedSource.VIDEOS_PDP) {
                Vibration.vibrate(150L)
            }

            if (source == FeedSource.SHOWROOM) {
                // return@with leaves the with block, so the rest of the function is skipped.
                return@with
            }

            val addToCartModalData: ATCModalDataSpec? = cart.addToCartModalData
            // The sheet's undo callback forwards the variation info to onUndoClicked. Without
            // modal data the user is sent to CartActivity instead. In both cases the action bar
            // refresh is skipped when the activity has no actionBarManager.
            if (addToCartModalData != null) {
                AddToCartBottomSheet.show(
                    context = this,
                    spec = addToCartModalData,
                    recommendationSpec = recommendationSpec
                ) { info -> onUndoClicked(info) }
                actionBarManager?.refresh(true)
            } else {
                actionBarManager?.refresh(true)
                startActivity(Intent(this, CartActivity::class.java))
            }
        }

        /**
         * Only refreshes the action bar; nothing else is touched.
         */
        fun hideLoading(activity: BaseActivity) {
            activity.actionBarManager?.refresh(true)
        }
    }
}
