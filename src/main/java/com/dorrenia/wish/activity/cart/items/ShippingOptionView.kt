/*
 * Renders one shipping option as a horizontal row, laid out in one of three ways that the caller
 * picks through setup. setup stores the pickup-map callback, then hands off to a per-variation
 * method that fills the bound text views, radio icon, badges, tag and map link from the option.
 * The old-cart path builds its own spans: buildPriceText either goes through
 * buildSubscriptionPriceText or calls buildOptionText directly. buildSubscriptionPriceText also
 * finishes in buildOptionText, with styling and icons turned off there. The experiment flag
 * featureEnabled is read once and controls both the construction-time styling and the map-link
 * wording.
 */
package com.dorrenia.wish.activity.cart.items

import app.address.AddressFormatter
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.cart2.CartShippingHelper
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishShippingOption
import com.dorrenia.wish.api.model.WishTextViewSpec
import config.ExperimentDataCenter
import app.binding.ShippingOptionBinding
import app.text2.applyTextViewSpec
import app.text2.bindTextView
import app.text2.buildSpannable
import app.text2.getDimensionPixelSize
import app.text2.getDrawableFromRes
import app.text2.getFormattedString
import app.text2.getLayoutInflater
import app.text2.getStringRes
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.openDeeplink
import app.text2.setChevron
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setMargins
import app.text2.setMarginsNullable
import app.text2.setTextColorRes
import app.text2.setTextOrHide
import app.text2.setTextSizeRes
import app.text2.setVisible
import app.text2.setVisibleOrGone
import app.text2.toTextViewState
import app.text2.updateLayoutParams
import app.widget.BoldStyleSpan
import app.device.SpannableBuilder

class ShippingOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflation attaches the layout's children to this LinearLayout, so they are laid out by the
     * HORIZONTAL/CENTER settings in init.
     */
    private val binding: ShippingOptionBinding =
        ShippingOptionBinding.inflate(getLayoutInflater(), this, true)
    /**
     * Null until setup is called; setup replaces it on every bind. The map-link click reads it at
     * click time, so a click uses the most recently supplied launcher and does nothing before the
     * first setup.
     */
    private var callback: PickupMapLauncher? = null
    /**
     * Read only when the subscription eligibility row is clicked in the old cart layout. It may
     * therefore be assigned before or after setup; while it is null the click does nothing.
     */
    var subscriptionDashboardDeeplink: String? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // featureEnabled is fixed when the companion object initializes, so this styling is
        // applied at construction and does not follow later changes to the experiment.
        if (featureEnabled) {
            applyLayoutStyles()
        }
    }

    /**
     * Only acts on disabled options and never restores the enabled look. It is called after the
     * texts are set so that its colour and the hidden time/price line override them.
     */
    private fun applyDisabledStyle(shippingOption: WishShippingOption) {
        if (shippingOption.disabled) {
            binding.radioButton.setImageResource(R.drawable.v2_radiobutton_disabled)
            binding.radioButton.isClickable = false
            binding.firstLineText.setTextColorRes(R.color.text_secondary)
            binding.ttdText.setGone()
        }
    }

    /**
     * Applies 18/14 padding, a fixed radio size and bold regular-size first and second lines, with
     * spacing added through setMarginsNullable on each line.
     */
    private fun applyLayoutStyles() {
        binding.root.setPadding(
            getDimensionPixelSize(R.dimen.eighteen_padding),
            getDimensionPixelSize(R.dimen.fourteen_padding),
            getDimensionPixelSize(R.dimen.eighteen_padding),
            getDimensionPixelSize(R.dimen.fourteen_padding)
        )

        binding.radioButton.updateLayoutParams {
            height = this@ShippingOptionView.getDimensionPixelSize(R.dimen.menhaden)
            width = this@ShippingOptionView.getDimensionPixelSize(R.dimen.menhaden)
        }

        binding.firstLineText.setTypeface(binding.firstLineText.typeface, Typeface.BOLD)
        binding.firstLineText.setTextSizeRes(R.dimen.regular_text_size)
        binding.firstLineText.setTextColor(this.getThemeColor(R.color.gray1))
        binding.firstLineContainer.setMarginsNullable(null, getDimensionPixelSize(R.dimen.eleven_padding))
        binding.optionTagView.setMarginsNullable(null, getDimensionPixelSize(R.dimen.eleven_padding))

        binding.ttdText.setTextSizeRes(R.dimen.regular_text_size)
        binding.ttdText.setTextColor(this.getThemeColor(R.color.gray3))
        binding.ttdText.setMarginsNullable(null, getDimensionPixelSize(R.dimen.eleven_padding))
        binding.secondLineContainer.setMarginsNullable(null, getDimensionPixelSize(R.dimen.eleven_padding))

        binding.optionTagView2.setMarginsNullable(getDimensionPixelSize(R.dimen.eleven_padding))
        // Takes firstLineText's typeface, which the step above has already made bold, so both
        // lines share one font family.
        binding.secondLineText.setTypeface(binding.firstLineText.typeface, Typeface.BOLD)
        binding.secondLineText.setTextSizeRes(R.dimen.regular_text_size)
        binding.secondLineText.setTextColor(this.getThemeColor(R.color.gray1))
        binding.subtitle.setMarginsNullable(null, getDimensionPixelSize(R.dimen.eleven_padding))

        binding.pickupLocationText.setTextSizeRes(R.dimen.regular_text_size)
        binding.pickupLocationText.setTextColor(this.getThemeColor(R.color.gray3))
        binding.pickupLocationText.setMarginsNullable(null, getDimensionPixelSize(R.dimen.eleven_padding))
        binding.mapLink.setTextSizeRes(R.dimen.regular_text_size)
        binding.mapLink.setMarginsNullable(null, getDimensionPixelSize(R.dimen.eleven_padding))
    }

    /**
     * Bolds the whole shipping-time string; it is used as the first line in the old cart layout.
     */
    private fun buildShippingTimeText(option: WishShippingOption): CharSequence {
        return SpannableBuilder()
            .beginSpan(StyleSpan(Typeface.BOLD))
            .appendText(option.shippingTimeString)
            .build()
    }

    /**
     * Builds "name: [struck price ]description[ icons]". For name "Standard", description "$3" and
     * crossed-out price "$5" with stylizing on, the result is "Standard: $5 $3" with $5 struck
     * through and $3 bold and coloured. If description is empty only the name is written, so the
     * crossed-out price is dropped.
     */
    private fun buildOptionText(
        name: String,
        description: CharSequence?,
        shouldStylizeDescription: Boolean,
        crossedOutPrice: CharSequence?,
        isExpress: Boolean,
        isPickupNow: Boolean,
        shouldApplyMFPPriceStyle: Boolean
    ): CharSequence {
        val builder = SpannableBuilder()
        if (TextUtils.isEmpty(description)) {
            builder.appendText(name)
        } else {
            builder.appendText("$name:")
                .appendText(" ")

            if (crossedOutPrice != null) {
                builder.beginSpan(StrikethroughSpan())
                builder.appendSequence(crossedOutPrice)
                builder.endSpan()
                builder.appendText(" ")
                if (shouldStylizeDescription) {
                    // Two spans (bold, then colour) are opened here; they are closed at the end
                    // only under the same condition, which keeps begin/end calls balanced.
                    builder.beginSpan(BoldStyleSpan(Typeface.BOLD))
                    builder.beginSpan(
                        ForegroundColorSpan(
                            this.getThemeColor(
                                if (shouldApplyMFPPriceStyle) R.color.additional_discount_green else R.color.ruby
                            )
                        )
                    )
                }
            }
            builder.appendSequence(description)

            // Closes the colour span and then the bold span opened above, in reverse order.
            if (crossedOutPrice != null && shouldStylizeDescription) {
                builder.endSpan()
                builder.endSpan()
            }
        }

        // The express icon is drawn at the sixteen_padding size here, while the subscription path
        // uses the menhaden size.
        if (isExpress) {
            builder.appendSizedIcon(
                getDimensionPixelSize(R.dimen.sixteen_padding),
                getDimensionPixelSize(R.dimen.sixteen_padding)
            )
        }

        if (isPickupNow) {
            with(CartShippingHelper) {
                builder.appendIconSpan(context)
            }
        }

        return builder.build()
    }

    /**
     * Chooses the subscription layout when a subscription price spec exists. In that case the
     * struck-through price is the option's preSubscriptionPrice, formatted by getPriceString,
     * instead of crossedOutPriceString.
     */
    private fun buildPriceText(option: WishShippingOption): CharSequence {
        val name = option.name
        val priceString = option.getPriceString(context)
        val crossedOutPrice = option.crossedOutPriceString
        val isExpress = option.isExpressType
        val isPickupNow = option.isBluePickupType
        // Non-pickup options get the green discount colour; pickup options get ruby.
        val shouldApplyMFPStyle = !option.isPickupType
        val subscriptionSpec = option.subscriptionShippingPriceSpec

        return if (subscriptionSpec != null) {
            buildSubscriptionPriceText(
                shippingOptionName = name,
                crossedOutPrice = option.getPriceString(
                    context,
                    option.preSubscriptionPrice
                ),
                subscriptionShippingPriceSpec = subscriptionSpec,
                isExpress = isExpress,
                isPickupNow = isPickupNow
            )
        } else {
            buildOptionText(
                name,
                priceString,
                true,
                crossedOutPrice,
                isExpress,
                isPickupNow,
                shouldApplyMFPStyle
            )
        }
    }

    /**
     * Puts the express, pickup and date icons inside the description itself, then calls
     * buildOptionText with isExpress and isPickupNow set to false so that no icons are appended a
     * second time. Stylizing is off, so the crossed-out text keeps the secondary colour given here
     * and buildOptionText only adds the strikethrough. The result looks like "Express: [struck
     * price] [icons] spec text".
     */
    private fun buildSubscriptionPriceText(
        shippingOptionName: String,
        crossedOutPrice: CharSequence?,
        subscriptionShippingPriceSpec: WishTextViewSpec,
        isExpress: Boolean,
        isPickupNow: Boolean
    ): CharSequence {
        // Only colours the crossed-out price; buildOptionText adds the strikethrough around it.
        val crossedOutPriceText = with(SpannableBuilder()) {
            beginSpan(ForegroundColorSpan(this@ShippingOptionView.getThemeColor(R.color.text_secondary)))
            appendSequence(crossedOutPrice)
            endSpan()
            build()
        }

        val subscriptionShippingPriceTextBuilder = SpannableBuilder()

        if (isExpress) {
            val iconSize = getDimensionPixelSize(R.dimen.menhaden)
            subscriptionShippingPriceTextBuilder.appendSizedIcon(iconSize, iconSize)
        }

        if (isPickupNow) {
            with(CartShippingHelper) {
                subscriptionShippingPriceTextBuilder.appendIconSpan(context, true)
            }
        }

        // The date icon and the spec's spannable come after any express or pickup icons, separated
        // by a space.
        subscriptionShippingPriceTextBuilder.appendIntrinsicIcon()
            .appendText(" ")
            .appendSequence(subscriptionShippingPriceSpec.buildSpannable())

        val subscriptionShippingPriceText = subscriptionShippingPriceTextBuilder.build()

        return buildOptionText(
            name = shippingOptionName,
            description = subscriptionShippingPriceText,
            shouldStylizeDescription = false,
            crossedOutPrice = crossedOutPriceText,
            isExpress = false,
            isPickupNow = false,
            shouldApplyMFPPriceStyle = false
        )
    }

    /**
     * Appends a space followed by a second space covered by an ImageSpan, so the drawable replaces
     * that second space. Bounds must be set because ImageSpan draws at the drawable's bounds. If
     * the themed drawable is null, nothing is appended.
     */
    private fun SpannableBuilder.appendSizedIcon(width: Int, height: Int): SpannableBuilder {
        val drawable = this@ShippingOptionView.getThemeDrawable(R.drawable.ic_thunder)
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height)
            appendText(" ")
            beginSpan(ImageSpan(drawable))
            appendText(" ")
            endSpan()
        }
        return this
    }

    /**
     * Same pattern as appendSizedIcon, but the drawable keeps its intrinsic size instead of a
     * requested one.
     */
    private fun SpannableBuilder.appendIntrinsicIcon(): SpannableBuilder {
        val drawable = this@ShippingOptionView.getDrawableFromRes(R.drawable.price_estimate_date_icon_yellow)
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            appendText(" ")
            beginSpan(ImageSpan(drawable))
            appendText(" ")
            endSpan()
        }
        return this
    }

    /**
     * Order matters here: the label must be set before the strike-through pass, which copies and
     * wraps firstLineText's current text. The disabled style then runs after the texts so its
     * colour and hiding win.
     */
    private fun setupCartPage(shippingOption: WishShippingOption) {
        binding.pickupLocationText.apply {
            val selectedPickupLocation = shippingOption.selectedPickupLocation
            setVisibleOrGone(selectedPickupLocation != null)
            // Text is null when no pickup location is selected. If the formatter returns null, an
            // empty string is passed into the format string.
            text = selectedPickupLocation?.let {
                this@ShippingOptionView.getFormattedString(
                    R.string.wish_selected_pickup,
                    AddressFormatter.formatPickupLocation(it.storeName, it) ?: ""
                )
            }
        }

        val label = CartShippingHelper.buildShippingOptionLabel(context, shippingOption)
        val priceDescription = CartShippingHelper.buildShippingTimeLabel(context, shippingOption)

        binding.firstLineText.setTextOrHide(label)
        // Any non-null value, including false, hides the time line; only null lets the price
        // description show.
        if (shippingOption.isFreeOrFlatRateEligibleOption != null) {
            binding.ttdText.setGone()
        } else {
            binding.ttdText.setTextOrHide(priceDescription)
        }

        binding.radioButton.setImageResource(
            if (shippingOption.isSelected) {
                R.drawable.v2_radiobutton_selected
            } else {
                R.drawable.v2_radiobutton_unselected
            }
        )
        // The subtitle is only bound and shown when a spec exists; nothing here hides it when the
        // spec is absent.
        shippingOption.subtitleSpec?.let { spec ->
            binding.subtitle.apply {
                bindTextView(spec.toTextViewState())
                setVisible()
            }
        }

        // The badge is hidden when the option has no lowest-price badge spec.
        shippingOption.lowestPriceBadgeSpec?.let { lowestPriceBadgeSpec ->
            binding.lowestPriceBadge.bindTextView(lowestPriceBadgeSpec.toTextViewState())
        } ?: binding.lowestPriceBadge.setGone()

        applyDisabledStyle(shippingOption)
        setupFreeOrFlatRateStrikeThroughPrice(shippingOption)
        setupFreeOrFlatRateTag(shippingOption)

        setupMapLink(shippingOption)
    }

    /**
     * Only the presence of the spec is checked; its contents are not used here. The whole current
     * first-line text is struck through. For example, a label of "$5 Standard" becomes fully
     * crossed out.
     */
    private fun setupFreeOrFlatRateStrikeThroughPrice(shippingOption: WishShippingOption) {
        shippingOption.freeOrFlatRateAppliedTextSpec?.let {
            val spannableString = SpannableString(binding.firstLineText.text)
            spannableString.setSpan(
                StrikethroughSpan(),
                0,
                spannableString.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.firstLineText.text = spannableString
        }
    }

    /**
     * Shows the first tag built from the spec when it exists; otherwise both tag views are hidden.
     */
    private fun setupFreeOrFlatRateTag(shippingOption: WishShippingOption) {
        shippingOption.freeOrFlatRateAppliedTextSpec?.let {
            setupTag(it)
        } ?: run {
            binding.optionTagView.setGone()
            binding.optionTagView2.setGone()
        }
    }

    /**
     * Only enabled pickup options get a link. The ClickableSpan receives taps only because
     * LinkMovementMethod is installed below. Wording: the experiment forces "pick a new store".
     * Otherwise, a selected location gives the pickup-only or generic map text, and no location
     * gives "find in store".
     */
    private fun setupMapLink(shippingOption: WishShippingOption) {
        if (shippingOption.isPickupType && !shippingOption.disabled) {
            binding.mapLink.apply {
                text = SpannableBuilder()
                    .beginSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            callback?.launchPickupMap(
                                shippingOption.optionId,
                                shippingOption.isBlueFusionType
                            )
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // super applies the link colour and underline; the underline is then
                            // switched off, keeping only the colour.
                            ds.isUnderlineText = false
                        }
                    })
                    .appendText(
                        this@ShippingOptionView.getStringRes(
                            if (featureEnabled) R.string.wish_pick_a_new_store_option
                            else if (shippingOption.selectedPickupLocation != null) {
                                if (shippingOption.isPickupOnly) R.string.wish_pickup_map_link_only_pickup
                                else R.string.wish_pickup_map_link
                            } else R.string.wish_find_in_store_cta
                        )
                    )
                    .build()
                setLinkTextColor(this@ShippingOptionView.getThemeColor(R.color.accent))
                movementMethod = LinkMovementMethod.getInstance()
                setVisible()
            }
        } else {
            binding.mapLink.setGone()
        }
    }

    /**
     * In this layout the first line shows the bold shipping time and the second line shows the
     * composed price text from buildPriceText.
     */
    private fun setupOldCartPage(shippingOption: WishShippingOption) {
        binding.radioButton.setImageResource(
            if (shippingOption.isSelected) {
                R.drawable.v2_radiobutton_selected
            } else {
                R.drawable.v2_radiobutton_unselected
            }
        )
        binding.firstLineText.setTextOrHide(buildShippingTimeText(shippingOption))
        binding.ttdText.setTextOrHide(buildPriceText(shippingOption))
        binding.pickupLocationText.apply {
            val selectedPickupLocation = shippingOption.selectedPickupLocation
            setVisibleOrGone(selectedPickupLocation != null)
            text = if (selectedPickupLocation != null) {
                // Pickup-only options format the store name together with the street address;
                // other options use AddressFormatter. With no location the text is empty and the
                // view is gone.
                if (shippingOption.isPickupOnly) {
                    getFormattedString(
                        R.string.wish_selected_pickup_only_old_cart_page,
                        selectedPickupLocation.storeName,
                        selectedPickupLocation.address.getFormattedStreetAddressString(false)
                    )
                } else {
                    AddressFormatter.formatPickupLocation(selectedPickupLocation.storeName, selectedPickupLocation)
                }
            } else {
                ""
            }
        }

        setupMapLink(shippingOption)

        // The eligibility row is configured only when a spec is present. Its chevron is placed
        // after a three-space spacer, and a click opens subscriptionDashboardDeeplink if one is
        // set.
        shippingOption.subscriptionEligibleShippingSpec?.let { spec ->
            binding.subscriptionShippingEligibility.apply {
                applyTextViewSpec(spec)
                setChevron(spec, this@ShippingOptionView.getThemeDrawable(R.drawable.blue_right_arrow), "   ")
                setOnClickListener {
                    subscriptionDashboardDeeplink?.let { deeplink ->
                        this@ShippingOptionView.openDeeplink(deeplink)
                    }
                }
            }
        }
    }

    /**
     * Hides the interactive parts and sets the texts directly rather than through setTextOrHide,
     * so an empty label leaves its view visible. Padding becomes 4 on the left and bottom while
     * top and right are kept.
     */
    private fun setupReviewPage(option: WishShippingOption) {
        setGoneAll(
            binding.radioButton,
            binding.mapLink,
            binding.subscriptionShippingEligibility,
            binding.optionTagView
        )
        val label = CartShippingHelper.buildShippingOptionLabel(context, option)
        val priceDescription = CartShippingHelper.buildShippingTimeLabel(context, option)

        binding.firstLineText.text = label
        binding.ttdText.text = priceDescription
        binding.ttdText.setMarginsNullable(0)

        binding.root.setPadding(
            getDimensionPixelSize(R.dimen.four_padding),
            binding.root.paddingTop,
            binding.root.paddingRight,
            getDimensionPixelSize(R.dimen.four_padding)
        )

        val selectedPickupLocation = option.selectedPickupLocation
        binding.pickupLocationText.apply {
            setVisibleOrGone(selectedPickupLocation != null)
            text = selectedPickupLocation?.let {
                this@ShippingOptionView.getFormattedString(
                    R.string.wish_selected_pickup,
                    AddressFormatter.formatPickupLocation(it.storeName, it) ?: ""
                )
            }
        }
    }

    /**
     * Forces firstLineContainer to horizontal so the tag sits beside the label, with extra spacing
     * on its leading side.
     */
    private fun setupTag(spec: WishTextViewSpec) {
        binding.firstLineContainer.orientation = HORIZONTAL
        binding.optionTagView.apply {
            setMargins(
                this@ShippingOptionView.getDimensionPixelSize(R.dimen.eight_padding),
                this@ShippingOptionView.getDimensionPixelSize(R.dimen.four_padding),
                this@ShippingOptionView.getDimensionPixelSize(R.dimen.four_padding),
                this@ShippingOptionView.getDimensionPixelSize(R.dimen.four_padding)
            )
            bindTextView(spec.toTextViewState())
            setVisible()
        }
    }

    /**
     * The public entry point. It binds one option in the chosen variation, and each variation
     * fills a different set of views.
     */
    fun setup(
        shippingOption: WishShippingOption,
        callback: PickupMapLauncher,
        variation: ShippingOptionVariation
    ) {
        this.callback = callback
        when (variation) {
            ShippingOptionVariation.OldCartPage -> setupOldCartPage(shippingOption)
            ShippingOptionVariation.CartPage -> setupCartPage(shippingOption)
            ShippingOptionVariation.ReviewPage -> setupReviewPage(shippingOption)
        }
    }

    enum class ShippingOptionVariation {
        OldCartPage,
        CartPage,
        ReviewPage
    }

    companion object {
        /**
         * Read once when the companion initializes and then shared by every instance.
         */
        private val featureEnabled =
            ExperimentDataCenter.getInstance().isCartSplitEnabled
    }
}
