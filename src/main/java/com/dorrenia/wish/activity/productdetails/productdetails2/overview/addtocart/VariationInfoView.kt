/*
 * Shows a selected product variation's price, tax caption and variation summary inside an inflated
 * iconed-banner layout. setup stores display flags and an optional price module spec in fields
 * that later bind calls read, so setup has to run first for anything but the defaults to apply.
 * bind handles the price first, then the tax caption, then the summary. Each step takes its text
 * from the same selected-variation state through the price formatter and the variation text
 * utilities. Price binding also decides whether the info icon and a percentage-off banner appear.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.overview.addtocart

import analytics.EventLogger
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import android.content.Context
import android.util.AttributeSet
import app.binding.IconedBannerBinding3
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.asLegacyIconedBannerSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import config.ExperimentDataCenter
import app.text2.layoutInflater
import app.text2.openDeeplink
import app.text2.setGone
import app.text2.setVisible
import app.pdp.price.PdpPriceFormatter
import app.pdp.price.VariationTextUtil
import app.pdp.selection.ProductDetailsSelectedVariationState

class VariationInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = IconedBannerBinding3.inflate(layoutInflater, this)
    private var showSelectedInfo = false
    private var showOnlyLowestPrice = false
    private var autoTextSize = true
    private var isFreeGift = false
    private var priceModuleSpec: PdpModuleSpec.PriceModuleSpec? = null

    /**
     * Set the first time the built price text differs from what the subtitle already shows.
     * Nothing resets it, so with showOnlyLowestPrice the price is frozen after its first real
     * update.
     */
    private var priceChanged = false

    /**
     * Only stores the values. Nothing is redrawn until the next bind call.
     */
    fun setup(
        showSelectedInfo: Boolean,
        showOnlyLowestPrice: Boolean,
        autoTextSize: Boolean = true,
        isFreeGift: Boolean = false,
        priceModuleSpec: PdpModuleSpec.PriceModuleSpec? = null,
    ) {
        this.showSelectedInfo = showSelectedInfo
        this.showOnlyLowestPrice = showOnlyLowestPrice
        this.autoTextSize = autoTextSize
        this.isFreeGift = isFreeGift
        this.priceModuleSpec = priceModuleSpec
    }

    fun bind(state: ProductDetailsSelectedVariationState) {
        bindPrice(state)
        bindTaxText(state)
        bindSelectedInfo(state)
    }

    /**
     * Caption visibility and its click handling are decided separately, so a hidden caption still
     * gets a click listener if only the deeplink text is non-null.
     */
    private fun bindTaxText(state: ProductDetailsSelectedVariationState) {
        val taxText = PdpPriceFormatter.buildTaxText(context, state.selectedVariations)
        val taxDeeplinkText = PdpPriceFormatter.getTaxDeeplinkText(state.selectedVariations)
        binding.caption.apply {
            if (taxText != null) {
                text = taxText
                setVisible()
            } else {
                setGone()
            }

            if (taxDeeplinkText != null) {
                setOnClickListener {
                    EventLogger.TrackingEvent.CLICK_PDP_BUY_BAR_TAX_TEXT_DEEPLINK.sendWithExtras(
                        mapOf("tax_text_deeplink" to taxDeeplinkText),
                    )
                    openDeeplink(taxDeeplinkText)
                }
            } else {
                // Clearing the listener stops a deeplink from an earlier state staying attached
                // after a rebind.
                setOnClickListener(null)
            }
        }
    }

    private fun bindSelectedInfo(state: ProductDetailsSelectedVariationState) {
        // When the summary is disabled, the title is left as the layout or an earlier bind set it.
        if (!showSelectedInfo) return

        val selectedVariationInfo = VariationTextUtil.getVariationSummary(state)
        binding.title.apply {
            if (selectedVariationInfo != null) {
                text = selectedVariationInfo
                setVisible()
            } else {
                setGone()
            }
        }
    }

    private fun bindPrice(state: ProductDetailsSelectedVariationState) {
        // With showOnlyLowestPrice, the first bind that changes the subtitle sets priceChanged.
        // Every later bind then skips all price work, including the icon and the discount banner.
        if (showOnlyLowestPrice && priceChanged) return

        val isRefurbishedV2Enabled = ExperimentDataCenter.instance.isRefurbishedV2Enabled
        val priceText = PdpPriceFormatter.buildVariationPriceText(
            context = context,
            selectedVariations = state.selectedVariations,
            primaryFontSize = R.dimen.variation_price_text_size,
            autoTextSize = autoTextSize,
            showOnlyLowestPrice = showOnlyLowestPrice,
            isFreeGift = isFreeGift,
            isRefurbishedV2 = isRefurbishedV2Enabled,
        )
        // For example, on the first bind the subtitle is still empty, so any non-empty price text
        // marks a change.
        if (priceText != binding.subtitle.text) {
            priceChanged = true
        }

        // The listener is installed on every bind, but it opens nothing while the spec or its
        // infoIconDeeplink is null.
        binding.icon.setOnClickListener {
            priceModuleSpec?.infoIconDeeplink?.let { deeplink ->
                this@VariationInfoView.openDeeplink(deeplink)
            }
        }
        // Auto-sizing of the subtitle is switched off when the icon is shown. The icon is only
        // ever made visible here, never hidden.
        if (isRefurbishedV2Enabled && priceModuleSpec?.showInfoIcon == true) {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.subtitle, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
            binding.icon.setVisible()
        }
        binding.subtitle.text = priceText
        // The banner is hidden first, so it reappears only when a discount text and a
        // percentage-off spec are both present.
        binding.banner.setGone()

        val mfpText = PdpPriceFormatter.getMfpDiscountText(state.selectedVariations)
        if (mfpText == null) return

        // Writes the discount text into the stored spec's title. When no top margin is set, it
        // also replaces the title dimensions with copy(6, 2, 6, 2). Both changes alter the object
        // held in priceModuleSpec before it is converted to the legacy banner spec.
        priceModuleSpec?.percentageOffSpec?.let { bannerSpec ->
            bannerSpec.titleSpec?.also { titleSpec ->
                titleSpec.text = mfpText
                if (titleSpec.dimensionSpec.marginTopDp == null) {
                    val dimensionSpec = titleSpec.dimensionSpec.copy(6, 2, 6, 2)
                    bannerSpec.titleSpec?.dimensionSpec = dimensionSpec
                }
            }
            binding.banner.bindDefaults(bannerSpec.asLegacyIconedBannerSpec())
            binding.banner.setVisible()
        }
    }
}
