/*
 * Hosts one product card that shows either a collapsed or an expanded child view for the product
 * at currentIndex in a MediaSpec, and turns the collapsed form into the expanded one after the
 * card has been focused for a while. setup stores the spec, index, detail style and callbacks in
 * fields and then picks which child is visible from addToCartButtonShowed. onFocusing reads those
 * same fields later, so setup has to run first. The swap writes addToCartButtonShowed = true back
 * into the shared MediaSpec, so later setup or onFocusing calls with that spec go straight to the
 * expanded state.
 */
package com.dorrenia.wish.ui.card.addtocartcard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding.ProductCollectionsCartCardContentBinding
import app.text2.layoutInflater
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibilityWithTransition
import com.dorrenia.wish.api.model.MediaSpec
import com.dorrenia.wish.api.model.MediaViewerSpec
import com.dorrenia.wish.api.model.WishProduct
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProductCollectionsCartCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(
    context,
    attrs,
    defStyle
) {
    private val binding = ProductCollectionsCartCardContentBinding.inflate(layoutInflater, this, true)

    /**
     * Only used as the default source of the coroutine scope in onFocusing; when it is null and no
     * scope is passed, no swap is scheduled.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Keeps the pending swap so that losing focus can cancel it before the expanded card is shown.
     */
    private var focusJob: Job? = null
    private var mediaSpec: MediaSpec? = null
    private var viewDetailStyle: MediaViewerSpec.ViewDetailStyle = MediaViewerSpec.ViewDetailStyle.NONE
    private var currentIndex: Int = 0
    private var onCardClicked: ((WishProduct, index: Int) -> Unit)? = null
    private var onAddToCartClicked: ((WishProduct, index: Int) -> Unit)? = null

    fun setup(
        lifecycle: LifecycleOwner?,
        mediaSpec: MediaSpec?,
        viewDetailStyle: MediaViewerSpec.ViewDetailStyle,
        currentIndex: Int = 0,
        maxCount: Int = 0,
        onAddToCartClicked: (WishProduct, index: Int) -> Unit,
        onCardClicked: (WishProduct, index: Int) -> Unit
    ) {
        lifecycleOwner = lifecycle
        this.mediaSpec = mediaSpec
        this.onAddToCartClicked = onAddToCartClicked
        this.onCardClicked = onCardClicked
        this.currentIndex = currentIndex
        this.viewDetailStyle = viewDetailStyle

        // A null spec counts as not shown, so the collapsed child is used and receives the null
        // spec.
        if (mediaSpec?.addToCartButtonShowed == true) {
            binding.productExpanded.setVisible()
            binding.productCollapsed.setGone()
            binding.productExpanded.setup(
                mediaSpec = mediaSpec,
                currentIndex = currentIndex,
                viewDetailStyle = viewDetailStyle,
                onAddToCartClicked = onAddToCartClicked,
                onCardClicked = onCardClicked,
            )
        } else {
            binding.productCollapsed.setVisible()
            binding.productExpanded.setGone()
            // maxCount defaults to 0 here, and the collapsed view treats any value below 1 as
            // showing no remaining-items text.
            binding.productCollapsed.setup(
                mediaSpec = mediaSpec,
                currentIndex = currentIndex,
                maxCount = maxCount
            )
        }
    }

    fun onFocusing(
        focusingCurrentCard: Boolean,
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        scope: CoroutineScope? = lifecycleOwner?.lifecycleScope,
        onCollectionCardImpression: (id: String, index: Int) -> Unit
    ) {
        // An already expanded card needs no swap, so focus changes are ignored for it.
        if (mediaSpec?.addToCartButtonShowed == true) {
            return
        }
        if (focusingCurrentCard) {
            // After the card stays focused for a while, swap the collapsed card for the expanded one
            focusJob = scope?.launch(dispatcher) {
                // The timing runs 5000 ms of focus, then a 400 ms fade-out, then a 400 ms wait so
                // the fade-out ends before the expanded card fades in, about 5.8 s in all.
                delay(5_000L)
                binding.productCollapsed.setVisibilityWithTransition(View.GONE, duration = 400L)
                delay(400L)
                binding.productExpanded.setup(
                    mediaSpec = mediaSpec,
                    currentIndex = currentIndex,
                    viewDetailStyle = viewDetailStyle,
                    onAddToCartClicked = onAddToCartClicked,
                    onCardClicked = onCardClicked
                )
                binding.productExpanded.setVisibilityWithTransition(View.VISIBLE, duration = 400L)
                // Set last, so cancelling at any earlier suspension point leaves the flag false
                // and the else branch restores the collapsed card.
                mediaSpec?.addToCartButtonShowed = true
            }
        } else {
            // Losing focus before the 5 s delay ends stops the swap. If the collapsed card was
            // already hidden but the swap did not finish, show it again.
            focusJob?.cancel()
            if (mediaSpec?.addToCartButtonShowed != true) {
                binding.productCollapsed.setVisible()
            }
        }
    }

    companion object
}
