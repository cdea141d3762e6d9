/*
 * Drives a product page's bottom buy bar: an add-to-cart button whose label shows a variant name
 * or cart quantity, minus and plus quantity buttons, and a wishlist heart. The view does nothing
 * until setup() is called. setup() reads the overview view model's bar spec, picks the wishlist
 * layout, and subscribes to the view model's variation, wishlist and counter LiveData until the
 * view is detached. Taps on minus and plus change the quantity fields on the shared view model,
 * which the counter observers then echo back into the buttons and label. Whether the quantity
 * selector is used is fixed by the flag passed to setup().
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.overview.addtocart

import analytics.EventLogger
import app.binding.VariationInfoLayoutBinding
import app.livedata.ObserverAttachListener
import app.pdp.price.VariationTextUtil
import app.pdp.selection.ProductDetailsSelectedVariationState
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getStringRes
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setInvisible
import app.text2.setVisible
import app.text2.setVisibleOrGone
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup.SelectVariationViewModelV2
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.api_models.pdp.refresh.WishListIconLayoutType
import config.ExperimentDataCenter

class ProductAddToCartBarView : ConstraintLayout {
    private val binding: VariationInfoLayoutBinding
    /**
     * Assigned only in setup(). Any member that reads it before then throws, which is why
     * onDetachedFromWindow and refreshAddToCartState check isInitialized first.
     */
    private lateinit var viewModel: ProductDetailsOverviewViewModel
    private var selectVariationViewModel: SelectVariationViewModelV2? = null
    private var onAddToCartClicked: (() -> Unit)? = null
    /**
     * When true, taps go to the onAddToCartClicked callback instead of the view model. The
     * wishlist icon and the variant name line are also hidden in this mode.
     */
    private var isVariationDialog: Boolean = false
    private var shouldShowA2cWithQuantitySelector: Boolean = false
    private var wishListIconLayoutType: WishListIconLayoutType? = null
    /**
     * Starts false, so a first false emission from userWishedState changes nothing and the heart
     * keeps the image the layout inflated.
     */
    var wishListToggleState: Boolean = false
    /**
     * Each flag is true only while its click handler runs. The handler sets it, runs its quantity
     * steps, then clears it again.
     */
    var plusButtonClicked = false
    var minusButtonClicked = false
    /**
     * Stays false unless the bar spec sets it. Both this and the large buy button layout are
     * needed before the large-button variation handling is used.
     */
    private var showSelectedInfo: Boolean = false
    /**
     * True from construction until the end of setup(). Observers that LiveData calls during setup
     * therefore see it as true, and later updates see it as false.
     */
    private var isSetupPending: Boolean = false
    /**
     * Filled from the variation summary in applyVariationState. Used in the quantity labels and in
     * the second text line.
     */
    private var variantName: String = ""
    /**
     * The experiment flag is read once, when the view is built. Later changes to the flag do not
     * affect this instance.
     */
    private var useA2cVariantName: Boolean = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        // Inflates the layout and attaches it to this ConstraintLayout, so the binding's views are
        // children of this view.
        binding = VariationInfoLayoutBinding.inflate(getLayoutInflater(), this, true)
        isSetupPending = true
        variantName = ""
        useA2cVariantName = ExperimentDataCenter.instance.isPdpA2cVariantNameV2
        // The impression event is sent each time an instance is built, even before setup() runs.
        EventLogger.TrackingEvent.IMPRESSION_DETAILS_BUY_BAR_REDESIGN.send()
    }

    private fun updateAddToCartButton(
        disableDueToAgeRestriction: Boolean,
        isSoldOut: Boolean,
    ) {
        // Either condition is enough to disable the button. For example, an age restriction on an
        // item that is in stock still shows the out-of-stock label.
        if (disableDueToAgeRestriction || isSoldOut) {
            disableAddToCartButton()
        } else {
            enableAddToCartButton()
        }
    }

    /**
     * Applies the larger buy button layout: the wishlist icon is pinned to the start edge
     * and the buy button fills the space between it and the end edge.
     */
    private fun applyLargeWishlistLayout() {
        // In the variation dialog the wishlist icon is hidden, not just moved.
        binding.arrowImage.setVisibleOrGone(!isVariationDialog)
        setGoneAll(binding.variationInfo)
        val constraintSet =
            ConstraintSet().apply {
                // Starts from the layout's current constraints, so only the links changed below
                // are replaced.
                clone(binding.contentLayout)
                // Pin arrowImage to the start edge
                clear(binding.arrowImage.id, START)
                // Both horizontal links are cleared before the new start link is added, so no old
                // end link is left to pull the icon away from the start edge.
                clear(binding.arrowImage.id, END)
                connect(
                    binding.arrowImage.id,
                    START,
                    PARENT_ID,
                    START,
                    getDimensionPixelSize(R.dimen.twelve_padding),
                )

                // Stretch infoLayout between arrowImage and the end edge
                clear(binding.infoLayout.id, START)
                connect(
                    binding.infoLayout.id,
                    START,
                    binding.arrowImage.id,
                    END,
                    getDimensionPixelSize(R.dimen.regular_padding),
                )
                connect(
                    binding.infoLayout.id,
                    END,
                    PARENT_ID,
                    END,
                    getDimensionPixelSize(R.dimen.twelve_padding),
                )
                setVisibility(binding.infoLayout.id, View.VISIBLE)
            }
        // The layout is applied again after each wishlist toggle, because updateWishListToggle
        // calls this again after changing the icon image.
        constraintSet.applyTo(binding.contentLayout)
    }

    private fun disableAddToCartButton() {
        with(binding.infoLayout) {
            background = getThemeDrawable(R.drawable.bg_rounded_box_disabled_white)
            binding.titleText.apply {
                // The disabled state always shows the out-of-stock text, whichever of the two
                // reasons disabled it.
                text = getStringRes(R.string.out_of_stock)
            }
            // Removing both listeners stops taps on the container and on its label from reaching
            // onAddToCartTapped.
            setOnClickListener(null)
            binding.titleText.setOnClickListener(null)
        }
    }

    private fun enableAddToCartButton() {
        with(binding.infoLayout) {
            background = getThemeDrawable(R.drawable.wish_blue_text_button)
            // The large buy button layout keeps its existing label
            if (wishListIconLayoutType != WishListIconLayoutType.SHOW_WITH_LARGE_BUY_BUTTON) {
                binding.titleText
                    .text = getStringRes(R.string.action_add_to_cart_title)
            }
            // The label has its own listener because it would otherwise take taps without passing
            // them to the container.
            setOnClickListener { onAddToCartTapped() }
            binding.titleText.setOnClickListener { onAddToCartTapped() }
        }
    }

    private fun setBuyBarEnabled(shouldBuyBar: Boolean) {
        // The change is queued on the view's message queue, not applied at once. Queued runnables
        // run in order, so when one handler calls this twice, the later value is the one left in
        // place.
        post {
            binding.titleText.setEnabled(shouldBuyBar)
            binding.titleText.setClickable(shouldBuyBar)
            binding.infoLayout.setClickable(shouldBuyBar)
        }
    }

    private fun isVariationSelectionActive(): Boolean = viewModel.isFreeProduct || (selectVariationViewModel?.hasSelectedVariation() == true)

    /**
     * Needs both the collapse-inline-selector experiment and a product with extended variations.
     */
    private fun hasExtendedVariationFlow(): Boolean =
        ExperimentDataCenter.instance.isPdpCollapseInlineSelectorEnabled() &&
            viewModel.hasExtendedVariations()

    private fun onAddToCartTapped() {
        // The dialog cancels any pending quantity job before handing control to the caller's
        // callback.
        if (isVariationDialog) {
            viewModel.cancelMinusPlusJob()
            onAddToCartClicked?.invoke()
        } else {
            handleAddToCartWithoutSelection()
        }
    }

    private fun handleAddToCartWithoutSelection() {
        // With extended variations and the quantity selector on, the tap goes to showWelvaNor. In
        // every other case the view model handles the add-to-cart itself.
        if (hasExtendedVariationFlow() && shouldShowA2cWithQuantitySelector == true) {
            viewModel.showWelvaNor()
        } else {
            viewModel.onAddToCartClicked(shouldShowA2cWithQuantitySelector)
        }
    }

    /**
     * Quantity steps only run when setup() turned the quantity selector on. Otherwise the tap does
     * nothing.
     */
    private fun onMinusClicked() {
        if (shouldShowA2cWithQuantitySelector) {
            minusButtonClicked = true
            plusButtonClicked = false

            // Record current quantity before minus
            viewModel.pendingQuantities.add(viewModel.quantityInAtc)
            viewModel.minusPlusQuantityHandler()

            when {
                // Reaching here with nothing in the cart disables every control. It returns before
                // updatePlusCounter runs and before the flag is cleared.
                viewModel.quantityInAtc == 0 -> {
                    setBuyBarEnabled(false)
                    setMinusEnabled(false)
                    setPlusEnabled(false)
                    viewModel.updatePlusMinusDataFlow(viewModel.pendingPlusCount)
                    resetAddToCartLabel()
                    return
                }

                // Minus moves one unit from the cart to the remaining selectable quantity. For
                // example, cart 2 with 1 left becomes cart 1 with 2 left, and the sum stays at 3.
                viewModel.quantityInAtc >= 1 && viewModel.selectedQuantity >= 0 -> {
                    viewModel.pendingPlusCount = viewModel.pendingPlusCount + 1
                    viewModel.quantityInAtc = viewModel.quantityInAtc - 1
                    viewModel.selectedQuantity = viewModel.selectedQuantity + 1

                    if (viewModel.quantityInAtc >= 1) {
                        viewModel.updatePlusMinusDataFlow(viewModel.pendingPlusCount)
                        setMinusEnabled(true)
                        setPlusEnabled(true)
                        setBuyBarEnabled(false)
                        setQuantityLabelText(viewModel.quantityInAtc)
                    } else {
                        setMinusEnabled(false)
                        setPlusEnabled(false)
                        setBuyBarEnabled(true)
                        resetAddToCartLabel()
                        viewModel.updatePlusMinusDataFlow(viewModel.pendingPlusCount)
                    }
                }
            }

            minusButtonClicked = false
            // Sends the new cart quantity back through the view model. The plusCounter observer in
            // setup() then updates the buttons again from it.
            viewModel.updatePlusCounter(viewModel.quantityInAtc)
        }
    }

    private fun onPlusClicked() {
        if (shouldShowA2cWithQuantitySelector) {
            plusButtonClicked = true
            minusButtonClicked = false

            // Record current quantity before plus
            viewModel.pendingQuantities.add(viewModel.quantityInAtc)
            viewModel.minusPlusQuantityHandler()

            // Plus is the mirror of minus. It moves one unit from the remaining selectable
            // quantity into the cart and counts one more pending minus step.
            viewModel.pendingMinusCount = viewModel.pendingMinusCount + 1
            viewModel.quantityInAtc = viewModel.quantityInAtc + 1
            viewModel.selectedQuantity = viewModel.selectedQuantity - 1

            // The remaining quantity must still be above zero after the step for both buttons to
            // stay usable.
            if (viewModel.quantityInAtc >= 1 && viewModel.selectedQuantity > 0) {
                setMinusEnabled(true)
                setPlusEnabled(true)
                setBuyBarEnabled(false)
                setQuantityLabelText(viewModel.quantityInAtc)
                viewModel.updatePlusMinusDataFlow(viewModel.pendingMinusCount)
            } else {
                setMinusEnabled(false)
                setPlusEnabled(false)
                setBuyBarEnabled(true)
                resetAddToCartLabel()
            }

            // This check runs after the if/else above, so it overrides it. For example, cart 2
            // with 1 left becomes cart 3 with 0 left: the else branch shows add-to-cart first, and
            // this block then replaces that with the cart-quantity label, minus only, and the buy
            // bar disabled.
            if (viewModel.selectedQuantity == 0) {
                setCartQuantityLabel(viewModel.quantityInAtc)
                setMinusEnabled(true)
                setPlusEnabled(false)
                setBuyBarEnabled(false)
            }

            plusButtonClicked = false
            viewModel.updatePlusCounter(viewModel.quantityInAtc)
        }
    }

    private fun setCartQuantityLabel(quantityInCartToUpdateATCLabelView: Int) {
        // The experiment flag chooses between the label that includes the variant name and the one
        // that shows only the quantity. Both also refresh the second text line.
        if (useA2cVariantName) {
            binding.titleText.text =
                VariationTextUtil.buildQuantityAfterInfo(variantName, quantityInCartToUpdateATCLabelView, context)
        } else {
            binding.titleText.text =
                VariationTextUtil.buildQuantityLabel(quantityInCartToUpdateATCLabelView, context)
        }
        updateVariantNameLabel()
    }

    private fun setQuantityLabelText(quantityInCart: Int) {
        binding.titleText.text =
            VariationTextUtil.buildQuantitySpan(variantName, quantityInCart, context)
        updateVariantNameLabel()
    }

    private fun resetAddToCartLabel() {
        // The extended variation flow always shows the plain add-to-cart title and hides the
        // second line. This takes priority over the variant name options.
        if (hasExtendedVariationFlow()) {
            binding.titleText.text = getStringRes(R.string.action_add_to_cart_title)
            binding.priceText.setGone()
        } else if (useA2cVariantName || shouldShowA2cWithQuantitySelector) {
            binding.titleText.text =
                VariationTextUtil.buildStyledInfo(
                    variantName,
                    context,
                    isFreeGift = viewModel.isFreeProduct,
                    styleInfo = Typeface.NORMAL,
                )
            updateVariantNameLabel()
        } else {
            binding.titleText.text =
                VariationTextUtil.buildFreeGiftInfo(
                    variantName,
                    context,
                    isFreeGift = viewModel.isFreeProduct,
                    styleInfo = Typeface.NORMAL,
                )
        }
    }

    private fun setMinusEnabled(shouldEnableMinus: Boolean) {
        with(binding.firstImage) {
            if (shouldEnableMinus) {
                visibility = View.VISIBLE
            } else {
                // Hidden buttons are also disabled and made not clickable, so they cannot take a
                // tap.
                setInvisible()
            }
            isEnabled = shouldEnableMinus
            isClickable = shouldEnableMinus
        }
    }

    private fun setPlusEnabled(shouldEnablePlus: Boolean) {
        with(binding.secondImage) {
            if (shouldEnablePlus) {
                visibility = View.VISIBLE
            } else {
                setInvisible()
            }
            isEnabled = shouldEnablePlus
            isClickable = shouldEnablePlus
        }
    }

    private fun updateVariantNameLabel() {
        binding.priceText.apply {
            text = variantName
            // The second line shows only outside the dialog and only when a variant name has been
            // set.
            setVisibleOrGone(!isVariationDialog && variantName.isNotEmpty())
        }
    }

    private fun recordPendingQuantity(quantity: Int) {
        // Adds only when the list is empty, so the first quantity seen becomes the starting entry.
        // Later calls do nothing until the list is empty again.
        viewModel.pendingQuantities.takeIf { it.isEmpty() }?.add(quantity)
    }

    /**
     * Updates the wishlist icon visibility and layout based on the wishListIconLayoutType.
     *
     * States:
     * - SHOW: Wishlist icon visible next to the buy button
     * - SHOW_WITH_LARGE_BUY_BUTTON: Wishlist icon visible with the large buy button layout
     */
    private fun updateWishlistLayout() {
        // Nothing happens until the bar spec has supplied a layout type.
        val layoutType = wishListIconLayoutType ?: return
        binding.run {
            when (layoutType) {
                WishListIconLayoutType.SHOW -> {
                    arrowImage.visibility = View.VISIBLE
                    setupWishlistClick()
                }

                WishListIconLayoutType.SHOW_WITH_LARGE_BUY_BUTTON -> {
                    applyLargeWishlistLayout()
                    setupWishlistClick()
                }

                else -> Unit
            }
        }
    }

    private fun setupWishlistClick() {
        binding.arrowImage.setOnClickListener { viewModel.onWishlistClicked() }
    }

    private fun applyVariationState(state: ProductDetailsSelectedVariationState) {
        // All values come from the variation state. Cart and summary may be null, and a null cart
        // quantity skips the control updates below.
        val cartQuantity = VariationTextUtil.getCartQuantity(state)
        val summary = VariationTextUtil.getVariationSummary(state)
        val maxQuantity = VariationTextUtil.getMaxQuantityAllowed(state)
        // selectedQuantity starts at the maximum allowed, which plus and minus then treat as the
        // quantity still available to add.
        viewModel.selectedQuantity = maxQuantity
        VariationTextUtil.getFirstVariation(state)?.let { viewModel.variationFromPDP = it }
        // maxQuantity becomes 0 when there is no cart quantity. The plusCounter observer compares
        // against it.
        val maxQuantityInCart = (cartQuantity?.let { VariationTextUtil.addQuantities(it, viewModel.selectedQuantity) } ?: 0)
        viewModel.maxQuantity = maxQuantityInCart

        cartQuantity?.let {
            recordPendingQuantity(it)

            summary?.let { variantNameV2 -> variantName = variantNameV2 }
            when {
                // An item already in the cart with room to add more shows both buttons and the
                // quantity label. An item with nothing left to add gets minus only and the cart
                // label. Anything else falls back to the plain add-to-cart state.
                it > 0 && viewModel.selectedQuantity > 0 -> {
                    setMinusEnabled(true)
                    setPlusEnabled(true)
                    setBuyBarEnabled(false)
                    viewModel.quantityInAtc = it
                    setQuantityLabelText(it)
                }

                viewModel.selectedQuantity == 0 -> {
                    viewModel.quantityInAtc = it
                    setCartQuantityLabel(it)
                    setMinusEnabled(true)
                    setPlusEnabled(false)
                    setBuyBarEnabled(false)
                }

                else -> {
                    setMinusEnabled(false)
                    setPlusEnabled(false)
                    setBuyBarEnabled(true)
                    resetAddToCartLabel()
                }
            }
        }
    }

    /**
     * Updates the wishlist toggle icon between filled (wished) and unfilled (not wished) states.
     * Only updates if the state has actually changed to avoid redundant view updates.
     *
     * @param newToggleState The new wishlist state: true = item is wished (filled heart),
     *                       false = item not wished (empty heart), null = ignore the update
     */
    private fun updateWishListToggle(newToggleState: Boolean?) {
        // A null emission is ignored and leaves the current heart as it is.
        newToggleState ?: return

        // Avoid unnecessary updates if the state hasn't changed
        if (wishListToggleState == newToggleState) {
            return
        }

        wishListToggleState = newToggleState
        val imageResId = if (wishListToggleState) R.drawable.pdp_overview_heart else R.drawable.pdp_overview_unheart

        binding.arrowImage.setImageResource(imageResId)
        if (wishListIconLayoutType == WishListIconLayoutType.SHOW_WITH_LARGE_BUY_BUTTON) {
            applyLargeWishlistLayout()
        }
    }

    /** Observes forever and removes the observer again when this view is detached. */
    private fun <T> LiveData<T>.observeForeverWithLifecycle(observer: Observer<T>) {
        // Observes without a lifecycle owner. The attach listener is what ties the observer to
        // this view.
        observeForever(observer)
        addOnAttachStateChangeListener(ObserverAttachListener(this, observer))
    }

    private fun applyLargeBuyButtonState(state: ProductDetailsSelectedVariationState) {
        binding.run {
            if (wishListIconLayoutType == WishListIconLayoutType.SHOW_WITH_LARGE_BUY_BUTTON && showSelectedInfo) {
                if (shouldShowA2cWithQuantitySelector) {
                    // With the quantity selector on, the whole variation state drives the quantity
                    // controls.
                    applyVariationState(state)
                } else if (!ExperimentDataCenter.instance.isPdpA2cVariantNameEnabled()) {
                    VariationTextUtil.getVariationSummary(state)?.let {
                        if (ExperimentDataCenter.instance.isPdpA2cVariantNameV2) {
                            binding.priceText.visibility = View.VISIBLE
                            binding.priceText.text = it
                        } else {
                            binding.titleText.text =
                                VariationTextUtil.buildStyledInfo(
                                    it,
                                    context,
                                    isFreeGift = viewModel.isFreeProduct,
                                    styleInfo = Typeface.NORMAL,
                                )
                        }
                    }
                }
                // observeForever calls the observer during setup() when a value is already set.
                // This reset therefore applies only to that first call, and forces the plain
                // add-to-cart title for extended variations.
                if (isSetupPending && hasExtendedVariationFlow()) {
                    binding.titleText.text = getStringRes(R.string.action_add_to_cart_title)
                    binding.priceText.setGone()
                    setBuyBarEnabled(true)
                    setMinusEnabled(false)
                    setPlusEnabled(false)
                }
            }
        }
    }

    /**
     * Returns null and changes nothing when the state is null. Any non-null state also makes the
     * bar visible.
     */
    fun onSelectedVariationChanged(state: ProductDetailsSelectedVariationState?): Unit? =
        state?.let {
            if (wishListIconLayoutType == WishListIconLayoutType.SHOW_WITH_LARGE_BUY_BUTTON && showSelectedInfo) {
                applyLargeBuyButtonState(it)
            } else {
                // Outside the large-button mode, the embedded variation info view renders the
                // state itself.
                binding.variationInfo.bind(it)
            }
            setVisible()
        }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (::viewModel.isInitialized) {
            viewModel.cancelMinusPlusJob()
        }
    }

    fun refreshAddToCartState(disableDueToAgeRestriction: Boolean) {
        // Before setup() there is no view model, so the call does nothing.
        if (::viewModel.isInitialized) {
            updateAddToCartButton(
                disableDueToAgeRestriction = disableDueToAgeRestriction,
                isSoldOut = viewModel.isFromSoldOutActionRedirect,
            )
        }
    }

    fun setup(
        productDetailsOverviewViewModel: ProductDetailsOverviewViewModel,
        selectVariationViewModel: SelectVariationViewModelV2? = null,
        isVariationDialog: Boolean = false,
        shouldShowA2cWithQuantitySelector: Boolean = false,
        onAddToCartClicked: (() -> Unit)? = null,
        disableDueToAgeRestriction: Boolean = false,
    ) {
        this.viewModel = productDetailsOverviewViewModel
        this.selectVariationViewModel = selectVariationViewModel
        this.isVariationDialog = isVariationDialog
        this.shouldShowA2cWithQuantitySelector = shouldShowA2cWithQuantitySelector
        this.onAddToCartClicked = onAddToCartClicked
        // Setup must run before any tap or observer; it assigns the view model that all of them
        // use.
        binding.root.setBackgroundColor(getThemeColor(R.color.black500))

        // Determine onlyShowLowestPrice, showSelectedInfo and wishListIconLayoutType from spec
        val onlyShowLowestPrice =
            viewModel.addToCartBarSpec?.let { spec ->
                val lowestPriceOnly = spec.onlyShowLowestPrice ?: false
                // These assignments are side effects inside the let block. When the spec is null,
                // showSelectedInfo, the layout type and the lowest-price flag keep their defaults.
                spec.showSelectedInfo?.let { showSelectedInfo = it }
                spec.wishlistIconLayout?.let {
                    wishListIconLayoutType = WishListIconLayoutType.fromInt(it)
                }
                lowestPriceOnly
            } ?: false

        binding.variationInfo.setup(
            showSelectedInfo = showSelectedInfo,
            showOnlyLowestPrice = onlyShowLowestPrice,
        )
        updateWishlistLayout()

        // If the LiveData already has a value, this observer runs at once, while isSetupPending is
        // still true.
        viewModel.selectedVariationState
            .observeForeverWithLifecycle { onSelectedVariationChanged(it) }

        // Without a variation state, the bar is shown right away with the large layout applied.
        // Free products also get the free label.
        if (viewModel.selectedVariationState.value == null) {
            if (viewModel.isFreeProduct) {
                binding.titleText.text = getStringRes(R.string.free)
            }

            applyLargeWishlistLayout()
            setVisible()
        }

        // Only the variation dialog with the quantity selector follows the dialog view model's own
        // selection.
        selectVariationViewModel?.takeIf { isVariationDialog && shouldShowA2cWithQuantitySelector == true }
            ?.selection
            ?.observeForeverWithLifecycle { selectedVariationState ->
                selectedVariationState?.let(::applyVariationState)
            }

        viewModel.userWishedState.observeForeverWithLifecycle { isWished ->
            updateWishListToggle(isWished)
        }

        // This runs after the observers' first calls, so for layouts other than the large button
        // its add-to-cart label replaces any label they set.
        updateAddToCartButton(
            disableDueToAgeRestriction = disableDueToAgeRestriction,
            isSoldOut = viewModel.isFromSoldOutActionRedirect,
        )

        // Inside this block, maxQuantity and selectedQuantity refer to the view model's
        // properties. shouldShowA2cWithQuantitySelector refers to the setup parameter.
        with(viewModel) {
            binding.secondImage.setOnClickListener {
                // The editing flag is set on the view model before each quantity step runs.
                viewModel.isQuantityEditing = true
                onPlusClicked()
            }
            binding.firstImage.setOnClickListener {
                viewModel.isQuantityEditing = true
                onMinusClicked()
            }
            viewModel.plusCounter.observeForeverWithLifecycle { totalQuantity ->
                if (shouldShowA2cWithQuantitySelector && totalQuantity != null) {
                    recordPendingQuantity(totalQuantity)

                    selectVariationViewModel?.setQuantity(totalQuantity)

                    // The three checks run in order, and later ones override earlier ones. For
                    // example, a total of 3 with maxQuantity 3 first enables both buttons, then
                    // drops plus and switches to the cart label. A total of 0 ends in the plain
                    // add-to-cart state.
                    if (totalQuantity > 0) {
                        setMinusEnabled(true)
                        setPlusEnabled(true)
                        setBuyBarEnabled(false)
                        setQuantityLabelText(totalQuantity)
                    }
                    if (totalQuantity == maxQuantity) {
                        setMinusEnabled(true)
                        setPlusEnabled(false)
                        setBuyBarEnabled(false)
                        setCartQuantityLabel(quantityInCartToUpdateATCLabelView = totalQuantity)
                    }
                    if (totalQuantity == 0) {
                        setMinusEnabled(false)
                        setPlusEnabled(false)
                        setBuyBarEnabled(true)
                        resetAddToCartLabel()
                    }
                    // The echoed total becomes the cart quantity used by the next tap.
                    viewModel.quantityInAtc = totalQuantity
                }
            }
            viewModel.minusCounter.observeForeverWithLifecycle { totalQuantity ->
                if (shouldShowA2cWithQuantitySelector && totalQuantity != null) {
                    if (totalQuantity > 0) {
                        setMinusEnabled(true)
                        setPlusEnabled(true)
                        setBuyBarEnabled(false)
                        setQuantityLabelText(totalQuantity)
                    }
                    // Unlike the plus observer, this one compares against selectedQuantity and
                    // does not record a pending quantity or pass the total to the dialog view
                    // model.
                    if (totalQuantity == selectedQuantity) {
                        setMinusEnabled(true)
                        setPlusEnabled(false)
                        setBuyBarEnabled(false)
                        setCartQuantityLabel(totalQuantity)
                    }
                    if (totalQuantity == 0) {
                        setMinusEnabled(false)
                        setPlusEnabled(false)
                        setBuyBarEnabled(true)
                        resetAddToCartLabel()
                    }
                    viewModel.quantityInAtc = totalQuantity
                }
            }
        }

        // From here on, variation updates no longer count as the first call made during setup.
        isSetupPending = false
    }
}
