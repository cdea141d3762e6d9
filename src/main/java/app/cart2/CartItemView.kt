/*
 * A ConstraintLayout row that shows one cart item: its image, prices, merchant, title, size and
 * colour, quantity, shipping notes, warnings and a banner. The host calls setup first to hand over
 * the fragment and the offer-timer observable, because bindCartItem's click handlers and expiry
 * subscription read them. bindCartItem then fills the child views from a WishCartItem and can be
 * called again to rebind the row. The expiry subscription is disposed on every rebind and on
 * detach, and it is created again on attach if it was disposed. Warnings become CartNoticeView
 * rows whose click opens a bottom sheet, and the companion holds text helpers for shipping prices.
 */
package app.cart2

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.analytics4.CheckoutTracking
import app.attrs.ImageLoaders
import app.binding.CartItemViewBinding
import app.device.SpannableBuilder
import app.image.RoundCornerTransform
import app.text2.bindTextView
import app.text2.getDimensionPixelSize
import app.text2.getThemeColor
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibleOrGone
import app.text2.toTextViewState
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.items.CartNoticeView
import com.dorrenia.wish.api.model.CartItemWarningIconType
import com.dorrenia.wish.api.model.CartItemWarningSpec
import com.dorrenia.wish.api.model.WishCartItem
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.activities.common.getColorResource
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import com.dorrenia.wish.ui.text.ThemedTextView
import config.ExperimentDataCenter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import pickup.BottomSheetUtils
import pickup.SheetBuilder
import ui.titlebar.TitleCloseLayout

class CartItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent set to true, so the child views are added to this layout during
     * construction.
     */
    private val binding: CartItemViewBinding = CartItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Assigned by bindCartItem. onAttachedToWindow checks isInitialized before using it for the
     * timer.
     */
    private lateinit var spec: WishCartItem
    /**
     * Assigned by setup. The remove and quantity click handlers read it when clicked, so setup
     * must run before the user can click either control.
     */
    private lateinit var cartFragment: CartFragment
    /**
     * Assigned by setup. bindCartItem reads it whenever priceExpiryInfo is non-null, so binding
     * such an item before setup throws UninitializedPropertyAccessException.
     */
    private lateinit var addToCartOfferTimeObservable: Observable<Long>
    private var offerTimerSubscription: Disposable? = null
    /**
     * Captured from the freshly inflated layout. The available branch uses it to restore the
     * original-price colours after an unavailable bind has turned them gray5.
     */
    private val originalPriceDefaultColors = binding.originalPriceView.textColors

    private fun addWarningViews(context: Context, warnings: List<CartItemWarningSpec>) {
        // Clears earlier notices so that rebinding the row does not stack duplicate warnings.
        binding.footerLayout.removeAllViews()
        for (warning in warnings) {
            val cartNoticeView = CartNoticeView(context, warning)
            val titleSpec = warning.titleSpec
            val messageSpec = warning.messageSpec
            // A click listener is attached only when both title and message exist. Other warnings
            // are still shown but do nothing on tap.
            if (titleSpec != null && messageSpec != null) {
                cartNoticeView.setOnClickListener {
                    showWarningDialog(warning, context, messageSpec, titleSpec, it)
                }
            }
            binding.footerLayout.addView(cartNoticeView)
        }
    }

    private fun applyAvailabilityColors() {
        val context = binding.root.context
        // Available items get full image opacity and gray1 or gray2 text. Unavailable items get
        // 0.4 alpha and gray5 text. The unavailable branch leaves reviewQuantityView's colour and
        // size as they were.
        if (spec.isAvailable) {
            binding.imageView.alpha = 1f
            binding.yourPriceView.setTextColor(context.getColorResource(R.color.gray2))
            binding.merchantNameView.setTextColor(context.getColorResource(R.color.gray1))
            binding.titleView.setTextColor(context.getColorResource(R.color.gray2))
            binding.sizeColorView.setTextColor(context.getColorResource(R.color.gray1))
            binding.reviewQuantityView.setTextColor(context.getColorResource(R.color.gray1))
            binding.reviewQuantityView.setTextSize(12f)
            binding.originalPriceView.setTextColor(originalPriceDefaultColors)
        } else {
            binding.imageView.alpha = 0.4f
            binding.yourPriceView.setTextColor(context.getColorResource(R.color.gray5))
            binding.merchantNameView.setTextColor(context.getColorResource(R.color.gray5))
            binding.titleView.setTextColor(context.getColorResource(R.color.gray5))
            binding.sizeColorView.setTextColor(context.getColorResource(R.color.gray5))
            binding.originalPriceView.setTextColor(context.getColorResource(R.color.gray5))
        }
    }

    /** Shows the line under the row; the list's last row goes without. */
    fun setDividerVisible(visible: Boolean) {
        if (visible) binding.divider.setVisible() else binding.divider.setGone()
    }

    /**
     * Rebinds every part of the row from spec. It resets visibility explicitly in each branch so a
     * reused row carries nothing over from the previous item.
     */
    fun bindCartItem(spec: WishCartItem) {
        this.spec = spec
        applyAvailabilityColors()

        val context = binding.root.context
        binding.originalPriceText.setGone()
        // Hidden on every bind, so setDividerVisible has to be called after bindCartItem for the
        // divider to appear.
        binding.divider.setGone()

        ImageLoaders.forView(binding.imageView)
            .load(spec.imageUrl)
            .centerCrop()
            .transform(RoundCornerTransform.RoundCorner(context.getPixelDimension(R.dimen.corner_radius)))
            .into(binding.imageView)

        val mediumPadding = getDimensionPixelSize(R.dimen.mdp)

        // Changes only the bottom padding, setting it to mdp, and keeps the other three sides.
        binding.root.run { setPadding(paddingLeft, paddingTop, paddingRight, mediumPadding) }

        // Gives the image, the price and the merchant name the same top margin
        ConstraintSet().run {
            // Cloning copies the current constraints, so applyTo changes only these three top
            // margins.
            clone(binding.root)
            setMargin(binding.imageView.id, ConstraintSet.TOP, mediumPadding)
            setMargin(binding.yourPriceView.id, ConstraintSet.TOP, mediumPadding)
            setMargin(binding.merchantNameView.id, ConstraintSet.TOP, mediumPadding)
            applyTo(binding.root)
        }

        // Runs after applyAvailabilityColors so the red overrides gray2. For example, a retail
        // price of 20.0 against a subtotal of 15.0 turns the price red. A retail value of 0 never
        // does.
        if (spec.isAvailable && spec.retailPrice.value > 0.0 && spec.retailPrice.value > spec.productSubtotal.value) {
            binding.yourPriceView.setTextColor(binding.yourPriceView.getThemeColor(R.color.red))
        }

        spec.productSubtotal.let { productSubtotal ->
            CartShippingHelper.setProductSubtotalText(productSubtotal, binding.yourPriceView)
            spec.retailPrice.let { CartShippingHelper.setRetailPriceText(it, productSubtotal, binding.originalPriceView) }
        }

        // The text is set for any non-null name, but the view is hidden when the name is empty.
        // The premier badge needs both a non-empty name and isPremierMerchant.
        binding.merchantNameView.text =
            if (spec.merchantDisplayName != null) context.getString(R.string.sold_by_x, spec.merchantDisplayName) else null
        binding.merchantNameView.setVisibleOrGone(!spec.merchantDisplayName.isNullOrEmpty())
        binding.merchantBadgeView.setVisibleOrGone(!spec.merchantDisplayName.isNullOrEmpty() && spec.isPremierMerchant)
        binding.titleView.text = spec.name
        binding.titleView.setVisibleOrGone(!spec.name.isNullOrEmpty())
        // A null or blank size and colour line hides the view instead of leaving an empty gap.
        spec.createSizeAndColorText()
            .also {
                binding.sizeColorView.text = it
                binding.sizeColorView.setVisibleOrGone(!it.isNullOrBlank())
            }

        // Available items show the quantity string. Unavailable items show the urgency text if
        // there is one, and otherwise the view is hidden.
        if (spec.isAvailable) {
            val quantityString = context.getString(R.string.quantity_x, spec.quantity)
            binding.reviewQuantityView.text = quantityString
            binding.reviewQuantityView.setVisible()
        } else {
            spec.urgencyTextSpec?.run {
                binding.reviewQuantityView.bindTextView(this.toTextViewState())
            } ?: run { binding.reviewQuantityView.setGone() }
        }

        // Runs before any new subscription is stored, so a rebind never replaces the previous
        // offer timer subscription without first calling dispose() on it.
        offerTimerSubscription?.dispose()
        val priceExpirationInfo = spec.priceExpiryInfo
        if (priceExpirationInfo != null)
            // The stored Disposable is what the next rebind and onDetachedFromWindow dispose.
            // Without price-expiry info, the timer view is hidden and no new subscription is made.
            offerTimerSubscription = CartShippingHelper.subscribeToExpiry(
                priceExpirationInfo,
                binding.addToCartOfferTimerView,
                addToCartOfferTimeObservable
            )
        else
            binding.addToCartOfferTimerView.setGone()

        // When the spec is present it is bound and shown. When it is absent the view is hidden, so
        // a reused row never keeps stale text.
        spec.freeOrFlatRateEligibleTextSpec?.let {
            binding.flatRateEligibility.bindTextView(it.toTextViewState())
            binding.flatRateEligibility.setVisible()
        } ?: kotlin.run { binding.flatRateEligibility.setGone() }

        spec.unavailableTextSpec?.let {
            binding.unavailableShippingOption.bindTextView(it.toTextViewState())
            binding.unavailableShippingOption.setVisible()
        } ?: kotlin.run { binding.unavailableShippingOption.setGone() }

        // The lambda captures the spec argument of this bind but reads cartFragment only at click
        // time.
        binding.dropdownView.setOnClickListener {
            CartShippingHelper.showQuantityDropdown(spec, cartFragment, true, CartShippingHelper.RemoveBehavior.Review)
        }
        if (spec.isAvailable) {
            binding.dropdownView.setVisible()
            binding.dropdownView.text = "${spec.quantity}"
        } else {
            binding.dropdownView.setGone()
        }

        // The remove button appears only for unavailable items, and the quantity dropdown only for
        // available ones, so a row shows one of the two.
        binding.removeView.setVisibleOrGone(!spec.isAvailable)
        binding.removeView.setOnClickListener {
            CartShippingHelper.removeItem(spec, CartShippingHelper.RemoveBehavior.Review, cartFragment)
        }

        if (spec.cartItemWarnings.isNullOrEmpty().not()) {
            addWarningViews(context, spec.cartItemWarnings)
            binding.footerLayout.setVisible()
        } else {
            binding.footerLayout.setGone()
        }

        // The lambda parameter shadows the spec field. Inside the block, spec means the banner
        // spec.
        spec.welreRaCartIconedBannerSpec?.let { spec ->
            binding.bannerView.apply {
                bindWithMode(spec)
                setVisible()
            }
        } ?: kotlin.run { binding.bannerView.setGone() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resubscribes only after an earlier subscription was disposed, for example when detach
        // cut it off and the row is attached again. If no subscription was ever made, nothing
        // happens here.
        if (::spec.isInitialized && offerTimerSubscription?.isDisposed == true) {
            spec.priceExpiryInfo?.let {
                offerTimerSubscription = CartShippingHelper.subscribeToExpiry(
                    it,
                    binding.addToCartOfferTimerView,
                    addToCartOfferTimeObservable
                )
            }
        }
        // An impression event is sent on each attach. It reads spec without a check, so once setup
        // has run, bindCartItem must come before attach. In the merged map, the shipping_options
        // entry replaces any same-named key in extraInfo.
        if (::cartFragment.isInitialized) {
            cartFragment.trackModuleEvent(
                CheckoutTracking.CartCheckoutAction.IMPRESS_MODULE,
                CheckoutTracking.CartCheckoutModule.CART_ITEM_MODULE,
                spec.extraInfo + mapOf("shipping_options" to shippingOptionsList.toString())
            )
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the timer while off screen. onAttachedToWindow restarts it because the
        // subscription is now disposed.
        offerTimerSubscription?.dispose()
        super.onDetachedFromWindow()
    }

    fun setup(cartFragment: CartFragment, addToCartOfferTimeObservable: Observable<Long>) {
        this.cartFragment = cartFragment
        this.addToCartOfferTimeObservable = addToCartOfferTimeObservable
        binding.originalPriceView.apply {
            // OR-ing in the strike-through flag keeps the existing paint flags, and repeating
            // setup leaves the result unchanged.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    companion object {
        /**
         * Belongs to the companion, so all CartItemView instances share this one list. Its
         * toString text is what the impression event sends.
         */
        private val shippingOptionsList: MutableList<MutableMap<String, String>> = mutableListOf()

        /**
         * Appends "current new label": the current shipping price struck through, the new price in
         * bold, then the label in the primary colour.
         */
        fun appendPriceLine(
            builder: SpannableBuilder,
            currentPrice: CharSequence,
            newPrice: CharSequence,
            label: SpannableString,
            context: Context,
        ) {
            // Each beginSpan is closed by endSpan before the next text, so the strike-through,
            // bold and colour each cover only their own sequence, separated by single spaces.
            builder.beginSpan(StrikethroughSpan()).appendSequence(currentPrice).endSpan()
                .appendText(" ")
                .beginSpan(StyleSpan(Typeface.BOLD)).appendSequence(newPrice).endSpan()
                .appendText(" ")
                .beginSpan(ForegroundColorSpan(context.getColorResource(R.color.main_primary)))
                .appendSequence(label).endSpan()
        }

        /** The item's shipping price, or "Free" when it is missing, zero or less. */
        fun formatShippingPrice(
            cartItem: WishCartItem,
            price: WishLocalizedCurrencyValue?,
            res: Resources,
        ): CharSequence = if (price != null && price.value > 0) {
            // A positive value is formatted as a decimal price, for example 4.99. A value of 0, a
            // negative value or a missing price falls to the Free string.
            WishLocalizedCurrencyValue.getDecimalPriceText(
                price,
                ExperimentDataCenter.getInstance().isPseudoLocalizedCurrencyEnabled(),
                true,
            )
        } else {
            res.getString(R.string.free)
        }
    }

    private fun showWarningDialog(
        cartItemWarningSpec: CartItemWarningSpec,
        context: Context,
        messageSpec: WishTextViewSpec,
        titleSpec: WishTextViewSpec,
        view: View,
    ) {
        // Only the CAUTION type gets the red caution icon. Any other type passes null, and the
        // title has no icon.
        val titleIconId = if (cartItemWarningSpec.titleIcon == CartItemWarningIconType.CAUTION) {
            R.drawable.red_caution_sign_36
        } else {
            null
        }

        // Full width and wrapping its height, so long messages wrap inside the sheet body.
        val messageTextView = ThemedTextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            bindTextView(messageSpec.toTextViewState())
        }

        SheetBuilder.create(context)
            .also { sheetBuilder ->
                BottomSheetUtils.setBackground(sheetBuilder, context.getDrawableResource(R.drawable.rounded_sheet_drawable))

                val titleCloseLayout = TitleCloseLayout(context)
                // The close callback dismisses the same sheet that this builder shows.
                titleCloseLayout.setupIconTitle(titleSpec.toTextViewState(), titleIconId) {
                    sheetBuilder.dismiss()
                }

                sheetBuilder.setCustomView(titleCloseLayout)
                sheetBuilder.setBodyView(messageTextView)
                // The body gets extra vertical padding from two dimension resources, mdp and
                // xxxxxxlp.
                sheetBuilder.setBodyVerticalPadding(
                    context.getPixelDimension(R.dimen.mdp),
                    context.getPixelDimension(R.dimen.xxxxxxlp)
                )
                // Show is called last, after the background, header, body and padding are all set.
                sheetBuilder.show()
            }
    }
}
