/*
 * Drives the bottom buy bar on a product details screen: it shows the price, an add-to-cart or
 * sold-out button, a tax line, and optionally a flash-sale progress bar or a timed add-to-cart
 * offer. After setup is called, each ProductBuyBarInfo emitted for the matching product id flows
 * through handleProductWrapper. That method restyles the bar when the feed source changes, then
 * binds either a full WishProduct or a lighter InitialWishProduct. For products with variations,
 * prices and stock state follow LiveData from an activity-scoped VariationViewModel. A selection
 * made through setVariations and setVariationPosition can override the price and label when an
 * experiment flag is on. Add-to-cart clicks send tracking events and reach the listener only after
 * a full product is bound.
 */
package com.dorrenia.wish.activity.productdetails

import analytics.amplitude.EventLogger as AmplitudeEventLogger
import ads.AdEventManager
import analytics.EventLogger.TrackingEvent
import analytics.HostLogger
import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.binding.PdpTimerBinding
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.featureviews.VariationColor
import com.dorrenia.wish.activity.productdetails.featureviews.VariationSize
import com.dorrenia.wish.activity.productdetails.featureviews.VariationViewModel
import com.dorrenia.wish.api.model.InitialWishProduct
import com.dorrenia.wish.api.model.ModelWrapper
import com.dorrenia.wish.api.model.ProductBuyBarInfo
import com.dorrenia.wish.api.model.TitledProgressViewSpec
import com.dorrenia.wish.api.model.Variation1Sansome
import com.dorrenia.wish.api.model.WishAddToCartOffer
import com.dorrenia.wish.api.model.WishFreeGiftTabInfo
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.core.product.Rating
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.core.product.inStock
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getColorResource
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import com.dorrenia.wish.ui.text.ThemedTextView
import config.ExperimentDataCenter
import crashreporting.CrashReporter
import drawables.DrawableLoader
import app.text2.getDimensionFloat
import app.text2.getDimensionPixelSize
import app.text2.getFormattedString
import app.text2.getLayoutInflater
import app.text2.getStringRes
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.isVisible
import app.text2.setGone
import app.text2.setInvisible
import app.text2.setTextSizeRes
import app.text2.setVisible
import app.text2.setVisibleAll
import app.text2.setVisibleOrHidden
import app.text2.updateLayoutParams
import app.cart.modal.FeedSource
import app.livedata.ObserverAttachListener
import app.pdp.price.VariationTextUtil

/**
 * The context must be a BaseActivity, because the view model lookup below casts it.
 */
class ProductBuyBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated with this view as its parent and attached, so the layout's children
     * become direct children of this ConstraintLayout.
     */
    private val binding: PdpTimerBinding = PdpTimerBinding.inflate(getLayoutInflater(), this, true)

    /**
     * Stays null until bindProduct runs; until then, add-to-cart clicks do nothing.
     */
    private var wishProduct: WishProduct? = null
    /**
     * Text shown in the label each time a full product is bound.
     */
    private var variantInfo: String? = null
    /**
     * Indexed by selectedPosition; the rating at that index supplies the selected variation id.
     */
    private var wishRatingList: List<Rating>? = null
    private var variations: List<Variation>? = null
    /**
     * Set only after a wrapper for this product is handled, so tracking extras read the latest
     * session id.
     */
    private var sessionId: String? = null
    /**
     * When true, resetBuyBar hides the add-to-cart container and updateVariationPrices shows the
     * free-gift text instead of a price.
     */
    private var isFreeGift = false
    /**
     * The last source applied by applyProductSource; starting at null makes the first wrapper
     * always apply a layout.
     */
    private var productSource: FeedSource? = null
    /**
     * Only ever set to true, so once the bar is laid out for VIDEOS_PDP it keeps the transparent
     * container style.
     */
    private var isVideosPdp = false
    /**
     * Both experiment flags are read once when the view is constructed and choose which free-gift
     * click event is sent.
     */
    private val isFreeGiftEnabled = ExperimentDataCenter.getInstance().isFreeGiftInFeedV2
    private val isFusionFreeGift = ExperimentDataCenter.getInstance().isFreeGiftInFeedShown()
    /**
     * -1 means no variation is selected; any other value indexes wishRatingList.
     */
    private var selectedPosition = -1
    private var selectedVariationId: String? = null
    /**
     * Scoped to the activity, so the color, size and currency LiveData are shared with other views
     * of the same activity.
     */
    private val viewModel: VariationViewModel = ViewModelProviders.of(context as BaseActivity).get(VariationViewModel::class.java)

    /**
     * This field and secondaryPriceView are assigned in init to binding.primaryPrice and
     * binding.secondaryPrice, so both names refer to the same views.
     */
    private var primaryPriceView: ThemedTextView
    private var secondaryPriceView: ThemedTextView

    /**
     * Called only when productSource is known; the source is passed along with the product.
     */
    interface AddToCartListener {
        fun onAddToCart(wishProduct: WishProduct, feedSource: FeedSource)
    }

    /**
     * Runs on every construction, so the impression event fires once per buy bar instance. The
     * background set here may later be replaced by applyProductSource.
     */
    init {
        TrackingEvent.IMPRESSION_DETAILS_BUY_BAR_REDESIGN.send()

        binding.addToCartButton.background = getThemeDrawable(R.drawable.buy_bar_button_background)
        binding.addToCartButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        primaryPriceView = binding.primaryPrice
        secondaryPriceView = binding.secondaryPrice
    }

    /**
     * A one-entry list shows that entry's price and strike price. A two-entry list shows a range,
     * e.g. entries "$3" and "$7" give the product_details_price_range string built from both.
     * Empty lists or lists longer than two leave the prices as they are.
     */
    private fun updatePriceRange(updatedPriceRange: List<Variation1Sansome.LocalizedCurrency>) {
        val discountPrice: String?
        var strikeThroroughPrice: String?
        when (updatedPriceRange.size) {
            1 -> {
                discountPrice = updatedPriceRange[0].formattedStr
                strikeThroroughPrice = updatedPriceRange[0].formattedStrStrike
                setPrices(discountPrice, strikeThroroughPrice)
            }
            2 -> {
                discountPrice = getFormattedString(R.string.product_details_price_range, updatedPriceRange[0].formattedStr.orEmpty(), updatedPriceRange[1].formattedStr.orEmpty())
                // The strike range exists only when both ends have a strike price; otherwise it is
                // null and setPrices hides the secondary view.
                strikeThroroughPrice = updatedPriceRange[0].formattedStrStrike?.let {
                    updatedPriceRange[1].formattedStrStrike?.let { upperStrike ->
                        getFormattedString(R.string.product_details_price_range, it,
                            upperStrike)
                    }
                }

                setPrices(discountPrice, strikeThroroughPrice)
            }
            else -> return
        }
    }

    private fun getAddToCartText(isBuyAgain: Boolean): String {
        return if (isBuyAgain) getStringRes(R.string.buy_again) else getStringRes(R.string.add_to_cart)
    }

    // region Event Logging
    private fun getTrackingParams(wishProduct: WishProduct): Map<String, String?> {
        // Extras for the video add-to-cart events; the video fields are null when the product has
        // no videoInfo.
        return mapOf(
            "product_id" to wishProduct.productId,
            "merchant_id" to wishProduct.merchantId,
            "video_id" to wishProduct.videoInfo?.videoId,
            "video_url" to wishProduct.videoInfo?.getUrlString(null),
            "session_id" to sessionId
        )
    }
    // endregion

    private fun applyProductSource(productSource: FeedSource, isBuyAgain: Boolean) {
        // Restyles the bar for a feed source. VIDEOS_PDP gets a transparent container, no top
        // border and a fixed label. Every other source gets the rounded white-text button and the
        // standard or buy-again label. Both paths end by restoring the default price styles.
        with(binding) {
            if (productSource == FeedSource.VIDEOS_PDP) {
                isVideosPdp = true
                addToCartButtonBorderTop.setGone()
                addToCartButtonContainer.setBackgroundColor(getThemeColor(R.color.transparent))
                addToCartButton.setText(R.string.add_to_cart)

                resetPriceStyles()
            } else {
                addToCartButton.background = context.getDrawableResource(R.drawable.product_details_button_back_round_new_bottombar)
                addToCartButton.setTextColor(context.getColorResource(R.color.white))
                primaryPriceView.setTextColor(context.getColorResource(R.color.black))
                addToCartButtonBorderTop.setVisible()

                updateAddToCartButton(isBuyAgain, null, null)
                resetPriceStyles()
            }
        }
        // Stored last, so handleProductWrapper can skip restyling when later wrappers carry the
        // same source.
        this.productSource = productSource
    }

    /**
     * An offer counts only when it exists and has not expired.
     */
    private fun hasAddToCartOffer(wishProduct: WishProduct): Boolean {
        return wishProduct.addToCartOffer?.let {
            !it.isExpired
        } ?: false
    }

    /**
     * Sends a content-view ad event with the product's commerce value and a one-item content list,
     * e.g. [{"id": "<productId>", "quantity": 1}]. When no ad logger is available, that event is
     * skipped and only the host log call runs.
     */
    private fun logViewContentEvent(wishProduct: WishProduct) {
        val parameters = Bundle()
        parameters.putString("fb_currency", wishProduct.commerceValue.localizedCurrencyCode)
        parameters.putString("fb_content_type", "product")
        parameters.putString("fb_content_id", wishProduct.productId)
        parameters.putString("fb_content", "[{\"id\": \"${wishProduct.productId}\", \"quantity\": 1}]")
        AdEventManager.getInstance().mobileEngagementAdLogger?.logEvent("fb_mobile_content_view", wishProduct.commerceValue.value, parameters)

        HostLogger.logViewContent(wishProduct.productId)
    }

    /**
     * The general click events are sent first, then an event for the current source, and the
     * listener is called last. Nothing source-specific happens, and the listener is not called,
     * while productSource is null.
     */
    private fun onAddToCartClicked(wishProduct: WishProduct, addToCartListener: AddToCartListener) {
        TrackingEvent.CLICK_BUY_BOTTOM_BAR_BUTTON.send()
        AmplitudeEventLogger.logProductView(wishProduct.productId)

        if (hasAddToCartOffer(wishProduct)) {
            TrackingEvent.CLICK_ADD_TO_CART_WITH_ADD_TO_CART_OFFER?.send()
        }

        if (wishProduct.isDiscount) {
            TrackingEvent.CLICK_DISCOUNT_PRODUCT_ON_PDP?.send()
        }

        productSource?.let {
            when (it) {
                FeedSource.VIDEOS_PDP -> {
                    TrackingEvent.CLICK_VIDEOS_ATC_FROM_PDP?.sendWithExtras(getTrackingParams(wishProduct))
                }
                FeedSource.VIDEOS_RELATED_FEED -> {
                    TrackingEvent.CLICK_VIDEOS_ATC_FROM_RELATED?.sendWithExtras(getTrackingParams(wishProduct))
                }
                // Free-gift clicks pick one of three events. The feed-v2 flag chooses between the
                // fusion claim event and the plain claim event; without that flag, the free-gift
                // tab checkout event is logged.
                FeedSource.FREE_GIFT -> {
                    when {
                        isFreeGiftEnabled -> if (isFusionFreeGift) {
                            TrackingEvent.CLICK_FUSION_FREE_GIFT_CLAIM_PDP?.send()
                        } else {
                            TrackingEvent.CLICK_FREE_GIFT_CLAIM_PDP?.send()
                        }
                        else -> WishFreeGiftTabInfo.logFreeGiftTabEvent(TrackingEvent.CLICK_MOBILE_FREE_GIFT_TAB_PRODUCT_DETAILS_CHECKOUT)
                    }
                }
                else -> {
                    // do nothing
                }
            }

            addToCartListener.onAddToCart(wishProduct, it)
        }
    }

    /**
     * Clears the variation selection and the price and label text, so the bar no longer shows the
     * previous variation. The container is shown unless this bar is a free gift.
     */
    private fun resetBuyBar() {
        selectedVariationId = null
        binding.primaryPrice.text = ""
        binding.secondaryPrice.text = ""
        binding.label.text = ""
        binding.addToCartButtonContainer.setVisibleOrHidden(!isFreeGift)
    }

    /**
     * Binds a full product in a fixed order: tax text, then a flash sale or offer banner, then the
     * content-view log, label and stock buttons. Variation observers come next, followed by the
     * button text, and finally the prices. Every emission re-runs all of this, including the
     * content-view log.
     */
    private fun bindProduct(wishProduct: WishProduct, productSource: FeedSource, isBuyAgain: Boolean) {
        PriceFormatter.bindTaxText(
            wishProduct,
            productSource,
            wishProduct.defaultVariationUnitPrice == null,
            binding.taxText,
            secondaryPriceView,
            primaryPriceView,
            true,
            TrackingEvent.CLICK_PDP_BUY_BAR_TAX_TEXT_DEEPLINK,
            wishProduct.installmentsPromo?.clickEventId
        )

        // A flash sale takes precedence: the offer banner and its impression event appear only
        // when there is no flash sale and the offer is unexpired.
        if (wishProduct.flashSaleSpec != null) {
            setupFlashSaleBar(wishProduct.flashSaleSpec!!)
        } else if (hasAddToCartOffer(wishProduct)) {
            TrackingEvent.IMPRESSION_ADD_TO_CART_OFFER?.send()
            wishProduct.addToCartOffer?.let { setupAddToCartOffer(it) }
        }

        logViewContentEvent(wishProduct)

        // If the buy bar is in a variant state then show that in the label.
        variantInfo?.let {
            binding.label.apply {
                visibility = View.VISIBLE
                text = it
            }
        }
        // This is the initial stock state. The color and size observers below can later swap the
        // two buttons for the selected option.
        binding.addToCartButton.setVisibleOrHidden(wishProduct.isInStock)
        binding.soldOutButton.setVisibleOrHidden(!wishProduct.isInStock)

        // observeForever is not bound to a lifecycle, so each observer is handed to an
        // ObserverAttachListener together with its LiveData.
        wishProduct.variation1SansomeList?.let {
            val colorLiveData = viewModel.selectedColorLiveData
            val colorObserver = Observer<VariationColor?> { color ->
                color?.let {
                    // An unavailable color replaces the add-to-cart button with the sold-out
                    // button; an available color restores it.
                    binding.addToCartButton.visibility = if (viewModel.isColorUnavailable(it)) View.GONE else View.VISIBLE
                    binding.soldOutButton.visibility = if (viewModel.isColorUnavailable(it)) View.VISIBLE else View.GONE
                }
            }
            colorLiveData.observeForever(colorObserver)
            addOnAttachStateChangeListener(ObserverAttachListener(colorLiveData, colorObserver))

            val sizeLiveData = viewModel.selectedSizeLiveData
            val sizeObserver = Observer<VariationSize?> { size ->
                size?.let {
                    binding.addToCartButton.visibility = if (viewModel.isSizeUnavailable(it)) View.GONE else View.VISIBLE
                    binding.soldOutButton.visibility = if (viewModel.isSizeUnavailable(it)) View.VISIBLE else View.GONE
                }
            }
            sizeLiveData.observeForever(sizeObserver)
            addOnAttachStateChangeListener(ObserverAttachListener(sizeLiveData, sizeObserver))
        }

        // Overwrites the button label set by applyProductSource with the short or claim label.
        setupTaxText(wishProduct, isBuyAgain)

        // If the product has variations then the price range follows the view model's currency updates.
        wishProduct.variation1SansomeList?.let {
            val currencyLiveData = viewModel.currencyLiveData
            val currencyObserver = Observer<List<Variation1Sansome.LocalizedCurrency>?> {
                it?.let {
                    updatePriceRange(it)
                }
            }
            currencyLiveData.observeForever(currencyObserver)
            addOnAttachStateChangeListener(ObserverAttachListener(currencyLiveData, currencyObserver))

            // Assigned before returning so add-to-cart clicks work for variation products too.
            this.wishProduct = wishProduct
            return
        }

        wishProduct.displayPriceSpec?.let {
            // Strike-through is cleared from both prices first, so a spec-driven price never keeps
            // the style left by resetPriceStyles.
            binding.primaryPrice.setPaintFlags(binding.primaryPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv())
            binding.secondaryPrice.setPaintFlags(binding.secondaryPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv())

            WishTextViewSpec.applyTextViewSpec(binding.primaryPrice, it.primaryTextSpec)
            val secondaryTextSpec = it.secondaryTextSpec
            if (secondaryTextSpec != null) {
                WishTextViewSpec.applyTextViewSpec(binding.secondaryPrice, secondaryTextSpec)
            } else {
                // With no secondary spec, the view is made invisible rather than gone.
                binding.secondaryPrice.setInvisible()
            }
        } ?: PriceFormatter.bindPrices(
            wishProduct,
            productSource,
            isFreeGiftEnabled,
            binding.secondaryPrice,
            binding.primaryPrice
        )

        this.wishProduct = wishProduct

        // Runs after the product is stored, because the free-gift check in updateVariationPrices
        // reads wishProduct.
        updateVariationPrices()
    }

    /**
     * Sets the sale price and an optional struck-through original. For example, ("$5", "$9") gives
     * a red "$5" with "$9" struck beside it, while ("$5", null) sets only "$5" and hides the
     * secondary view. The primary color is not reset when there is no strike price.
     */
    private fun setPrices(discountPrice: String?, strikeThroughPrice: String?) {
        primaryPriceView.apply {
            text = discountPrice
            paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            strikeThroughPrice?.let {
                setTextColor(getThemeColor(R.color.sale_red))
            }
        }

        strikeThroughPrice?.let {
            secondaryPriceView.apply {
                text = it
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                setVisible()
            }
        } ?: secondaryPriceView.setInvisible()
    }

    /**
     * Ignores null wrappers and wrappers for other product ids. A source in the hold-out set hides
     * the view but still binds it. A wrapper with neither a full nor an initial product throws
     * IllegalStateException.
     */
    private fun handleProductWrapper(productId: String, productSourceHoldOutSet: Set<FeedSource>, view: ProductBuyBarView, sessionId: String?, wrapper: ModelWrapper<ProductBuyBarInfo>?) {
        if (wrapper != null && wrapper.key == productId) {
            val info: ProductBuyBarInfo = wrapper.model
            if (productSourceHoldOutSet.contains(info.source)) {
                view.setGone()
            }

            // Layout based on product source.
            if (info.source != view.productSource) {
                view.applyProductSource(info.source, info.isBuyAgain)
            }

            when {
                info.wishProduct != null -> view.bindProduct(info.wishProduct, info.source, info.isBuyAgain)
                info.initialWishProduct != null -> view.setInitialProduct(info.initialWishProduct)
                else -> throw IllegalStateException("No Wish Product or InitialWishProduct")
            }

            view.sessionId = sessionId
        }
    }

    /**
     * Linear search of variations for selectedVariationId. Returns null when nothing is selected,
     * when the variations are unset, or when no id matches.
     */
    fun getVariation(): Variation? {
        variations?.forEach {
            if (it.variationId.equals(selectedVariationId)) {
                return@getVariation it
            }
        }
        return null
    }

    /**
     * Returns the selected id only when it exists in variations; otherwise null.
     */
    fun getVariationId(): String? {
        variations?.forEach {
            if (it.variationId.equals(selectedVariationId)) {
                return@getVariationId it.variationId
            }
        }
        return null
    }

    /**
     * Replaces any earlier click listener. The product is read at click time, and a null listener
     * makes clicks do nothing.
     */
    fun setOnAddToCartClickListener(addToCartListener: AddToCartListener?) {
        binding.addToCartButton.setOnClickListener {
            wishProduct?.let {
                if (addToCartListener != null) {
                    onAddToCartClicked(it, addToCartListener)
                }
            }
        }
    }

    /**
     * Stores the free-gift flag, variant label and ratings before observing, so the first
     * delivered wrapper already sees them. Delivery follows the lifecycle of lifecycleOwner.
     */
    fun setup(
        lifecycleOwner: LifecycleOwner,
        productObservable: LiveData<ModelWrapper<ProductBuyBarInfo>>,
        productId: String,
        videosOrRelatedItemSessionId: String?,
        productSourceHoldOutSet: Set<FeedSource> = emptySet(),
        variantInfo: String? = null,
        wishRatingList: List<Rating>? = null,
        isFreeGift: Boolean = false
    ) {
        this.isFreeGift = isFreeGift
        this.variantInfo = variantInfo
        this.wishRatingList = wishRatingList

        productObservable.observe(lifecycleOwner, Observer { wrapper ->
            handleProductWrapper(productId, productSourceHoldOutSet, this, videosOrRelatedItemSessionId, wrapper)
        })
    }

    /**
     * The container takes the standard button height only when taxText is non-null and non-empty.
     * The button reads "claim" for a zero-value product or the FREE_GIFT source, and the short
     * add-to-cart text otherwise.
     */
    private fun setupTaxText(wishProduct: WishProduct, isBuyAgain: Boolean) {
        val taxText = wishProduct.taxText
        if (taxText?.isNullOrEmpty() == false) {
            binding.addToCartButtonContainer.updateLayoutParams {
                height = getDimensionPixelSize(R.dimen.standard_button_height)
            }
        }

        binding.addToCartButton.setText(R.string.add_to_cart_short)
        // Reads the productSource field, which handleProductWrapper has already set through
        // applyProductSource before bindProduct runs.
        if (wishProduct.commerceValue.value == 0.0 || productSource == FeedSource.FREE_GIFT) {
            binding.addToCartButton.setText(R.string.claim)
        }
        binding.addToCartButtonContainer.setVisible()
    }

    /**
     * Picks the button content from its arguments. With no text and no icon, the standard or
     * buy-again label is used. With text but no icon, the copy is shown with a 13-size minimum
     * font. With both, the copy is followed by the named drawable.
     */
    private fun updateAddToCartButton(isBuyAgain: Boolean, addToCartButtonText: String?, addToCartButtonIconName: String?) {
        with(binding) {
            addToCartButtonContainer.setBackgroundColor(if (isVideosPdp) getThemeColor(R.color.transparent) else getThemeColor(R.color.white))
            addToCartButtonBorderTop.setVisibleOrHidden(!isVideosPdp)
            addToCartButton.apply {
                background = context.getDrawableResource(R.drawable.product_details_button_back_round_new_bottombar)
                setTextColor(context.getColorResource(R.color.white))

                when {
                    addToCartButtonText == null && addToCartButtonIconName == null -> {
                        // Set standard buy bar text
                        text = getAddToCartText(isBuyAgain)
                    }
                    addToCartButtonIconName == null -> {
                        // Set text from copy, no icon
                        setMinFontSize(getDimensionFloat(R.dimen.text_size_13))
                        text = addToCartButtonText
                    }
                    else -> {
                        // Set text from copy, image from name
                        try {
                            // getIdentifier returns 0 for an unknown name, and the loader then
                            // yields null, which is turned into NotFoundException so the fallback
                            // below runs.
                            val resId = resources.getIdentifier(addToCartButtonIconName, "drawable", context.packageName)
                            val drawable = DrawableLoader.getDrawable(context, resId) ?: throw Resources.NotFoundException("Buy bar copy icon not found")
                            // The icon is one line high and 1.25 lines tall, e.g. a lineHeight of
                            // 40 gives bounds of 40 by 50.
                            drawable.setBounds(0, 0, lineHeight, (lineHeight * 1.25).toInt())
                            // Two spaces are appended, and the image span covers the last one. For
                            // example, "Buy" becomes "Buy  " of length 5, with the span on index 4
                            // to 5.
                            val builder = StringBuilder(addToCartButtonText ?: "").append("  ")
                            val strRep = SpannableString(builder)
                            val index = strRep.length
                            strRep.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), index - 1, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            text = strRep
                        } catch (e: Resources.NotFoundException) {
                            CrashReporter.recordException(e)
                            // The fallback label is used only when the button has no text yet, so
                            // an existing label is kept.
                            if (text.isNullOrEmpty()) {
                                text = getAddToCartText(isBuyAgain)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Restores the defaults: a bold, unstruck primary price in gray1 at the 15-plus size, and a
     * normal, struck secondary price in gray3 at size 13.
     */
    private fun resetPriceStyles() {
        with(primaryPriceView) {
            paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            setTypeface(Typeface.BOLD)
        }

        with(secondaryPriceView) {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            setTypeface(Typeface.NORMAL)
        }

        // Price text colors and sizes
        primaryPriceView.setTextColor(getThemeColor(R.color.gray1))
        primaryPriceView.setTextSizeRes(R.dimen.text_size_15_plus)
        secondaryPriceView.setTextColor(getThemeColor(R.color.gray3))
        secondaryPriceView.setTextSizeRes(R.dimen.text_size_13)
    }

    /**
     * When the experiment is on, shows the selected review variation. An unset or out-of-range
     * position resets the bar. Otherwise the variation's price, list price, stock buttons and
     * size/color label are shown.
     */
    private fun updateVariationPrices() {
        if (!ExperimentDataCenter.isUserReviewImageVariationEnabled()) {
            return
        }

        if (selectedPosition == -1 || (wishRatingList?.size ?: 0) <= selectedPosition) {
            resetBuyBar()
            return
        } else {
            binding.addToCartButtonContainer.setVisible()
        }

        val variation: Variation? = getVariation()

        // A $0 product or a free gift shows the free gift text instead of a price.
        val wishProductPrice = wishProduct?.commerceValue
        // && binds tighter than ||, so the free-gift text is shown when isFreeGift is set, when a
        // bound product's value is 0.0, or when the source is FREE_GIFT.
        if (!isFreeGift && !(wishProduct != null && wishProductPrice?.value == 0.0 || productSource == FeedSource.FREE_GIFT)) {
            // Both values are null when no variation matches, and the prices are then left
            // unchanged.
            val yourPriceWithCurrencyValue = if (variation == null) null else WishLocalizedCurrencyValue(variation.price, variation.localizedPrice, false)
            val listPriceWithCurrencyValue = if (variation == null) null else WishLocalizedCurrencyValue(variation.retailPrice, variation.localizedRetailPrice, false)
            yourPriceWithCurrencyValue?.usdValue
            yourPriceWithCurrencyValue?.let { price -> PriceFormatter.formatYourPrice(price, binding.primaryPrice) }
            listPriceWithCurrencyValue?.usdValue
            // The list price goes through the same formatter as the sale price, only into the
            // secondary view.
            listPriceWithCurrencyValue?.let { price -> PriceFormatter.formatYourPrice(price, binding.secondaryPrice) }
        } else {
            binding.primaryPrice.text = getStringRes(R.string.free_gift)
        }

        // Show variation additional info in label
        binding.label.text = ""
        // The label stays empty unless the selected variation is found in variations.
        variation?.let {
            binding.addToCartButton.setVisibleOrHidden(it.inStock())
            binding.soldOutButton.setVisibleOrHidden(!it.inStock())
            binding.label.visibility = View.VISIBLE
            binding.label.text = VariationTextUtil.joinSizeAndColor(it.size, it.color)
        }
    }

    /**
     * Shows a preliminary price and hides both buttons, so nothing can be bought until a full
     * product arrives. For example, price 5 with original 10 gives a red 5 and a list price of 10.
     * A price of 0 shows the free-gift text, and an original at or below the price hides the
     * secondary view.
     */
    private fun setInitialProduct(initialProduct: InitialWishProduct) {
        binding.addToCartButtonContainer.setVisible()
        secondaryPriceView.setVisible()
        primaryPriceView.setVisible()
        binding.addToCartButton.setGone()
        binding.soldOutButton.setGone()
        val retailPrice = initialProduct.price
        if (retailPrice.value > 0) {
            setYourPrice(retailPrice)
        } else {
            primaryPriceView.text = getStringRes(R.string.free_gift)
        }
        val prodOriginalPrice = initialProduct.originalPrice
        if (prodOriginalPrice.value > retailPrice.value) {
            primaryPriceView.setTextColor(getThemeColor(R.color.red))
            secondaryPriceView.setTextColor(getThemeColor(R.color.gray3))
            if (prodOriginalPrice.value > 0) {
                setListPrice(prodOriginalPrice)
                secondaryPriceView.setVisible()
            }
        } else {
            secondaryPriceView.setInvisible()
        }
    }

    private fun setListPrice(listPrice: WishLocalizedCurrencyValue) {
        WishLocalizedCurrencyValue.setDecimalPriceText(listPrice, secondaryPriceView, false, true)
    }

    private fun setYourPrice(yourPrice: WishLocalizedCurrencyValue) {
        WishLocalizedCurrencyValue.setDecimalPriceText(yourPrice, primaryPriceView, false, true)
    }

    /**
     * The tags layout is made invisible while it is configured, then shown together with the timer
     * and icon. The callback given to the timer sets the offer text to half opacity.
     */
    private fun setupAddToCartOffer(offer: WishAddToCartOffer) {
        with(binding) {
            tagsLayout.setInvisible()
            tagsLayout.setBackgroundColor(getThemeColor(R.color.merahay))
            imageView.setBackgroundResource(R.drawable.hourglass)
            countdownTimer.setBackgroundResource(R.drawable.round_square_red)

            addToCartOfferText.setPadding(0, 0, getDimensionPixelSize(R.dimen.twelve_padding), 0)
            addToCartOfferText.setTextSizeRes(R.dimen.text_size_14)

            addToCartOfferText.text = offer.title
            countdownTimer.setup(offer.expiry) { addToCartOfferText.alpha = 0.5f }
            countdownTimer.startTimer()

            setVisibleAll(tagsLayout, countdownTimer, imageView)
        }

    }

    /**
     * Hides the progress view while it is set up, then shows it again.
     */
    fun setupFlashSaleBar(flashSaleSpec: TitledProgressViewSpec) {
        with(binding.progressView) {
            setGone()
            setup(flashSaleSpec)

            setVisible()
        }
    }

    /**
     * Reports the offer as shown exactly when the tags layout is visible.
     */
    fun isAddToCartOfferShown(): Boolean = binding.tagsLayout.isVisible()

    /**
     * This method and startAddToCartOfferAnimation let the host pause and resume the countdown,
     * for example when the bar scrolls out of view.
     */
    fun stopAddToCartOfferAnimation() = binding.countdownTimer.stopTimer()

    fun startAddToCartOfferAnimation() = binding.countdownTimer.startTimer()

    /**
     * Replaces the searchable variation list and refreshes the displayed variation.
     */
    fun setVariations(variationsList: List<Variation>) {
        variations = variationsList
        updateVariationPrices()
    }

    /**
     * A no-op while the experiment is off. When wishRatingList is null, only the position is
     * stored. A valid position takes its variation id from the rating at that index and refreshes;
     * any other position resets the bar.
     */
    fun setVariationPosition(position: Int) {
        if (!ExperimentDataCenter.isUserReviewImageVariationEnabled()) {
            return
        }

        selectedPosition = position
        wishRatingList?.let {
            if (selectedPosition != -1 && it.size > selectedPosition) {
                selectedVariationId = it[selectedPosition].variationId
                updateVariationPrices()
            }
            else resetBuyBar()
        }
    }
}
