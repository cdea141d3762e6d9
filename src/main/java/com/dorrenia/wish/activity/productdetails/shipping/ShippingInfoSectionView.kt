/*
 * Builds the product page shipping block from four independent parts: a flat-rate progress banner,
 * a view-all button, a shipping options list and shipping information text. Flags passed to setup
 * hide each part, and setup binds the parts in a fixed order. The view-all button opens a bottom
 * sheet that holds a second instance of this same view, with the banner and button hidden and the
 * options and information shown. For the V2 and V3 flat-rate styles with refresh enabled, the view
 * observes ProgressUpdateStore updates on the fragment's view lifecycle. Each update switches the
 * banner to the highest progress tier it has reached, searching progressSpecs from the highest
 * tier down.
 */
package com.dorrenia.wish.activity.productdetails.shipping

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.EventLogger
import app.binding.ProductShippingBinding
import app.progress.ProgressUpdateStore
import app.text2.bindTextView
import app.text2.layoutInflater
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setVisible
import app.text2.toTextViewState
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.ProductDetailsFragment
import com.dorrenia.wish.api.model.FlatRateShippingV3InfoSpec
import com.dorrenia.wish.api.model.InfoProgressAggregateSpec
import com.dorrenia.wish.api.model.InfoProgressUpdateSpec
import com.dorrenia.wish.api.model.ShippingInformationSpec
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import pickup.BottomSheetUtils
import pickup.SheetBuilder
import ui.titlebar.TitleCloseLayout

/**
 * Used to house the shipping info on product details.
 */
class ShippingInfoSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = ProductShippingBinding.inflate(layoutInflater, this)
    /**
     * These are kept sorted by descending progress. The list stays null unless a refreshable
     * flat-rate banner with tier specs has been bound, and while it is null, progress updates
     * change nothing.
     */
    private var progressSpecs: List<InfoProgressAggregateSpec>? = null

    private fun bindShippingInformation(
        showShippingInformation: Boolean,
        shippingInformationSpec: ShippingInformationSpec?,
    ) {
        // When the flag is off, the title and content are hidden. When the flag is on but the spec
        // is null, both views are left as they are.
        if (!showShippingInformation) {
            binding.apply {
                setGoneAll(shippingMessageTitle, shippingMessageContent)
            }
            return
        }
        if (shippingInformationSpec == null) return
        binding.apply {
            shippingMessageTitle.bindTextView(shippingInformationSpec.titleSpec.toTextViewState())
            // The content is bound only when an information spec exists. Otherwise it keeps its
            // current state.
            shippingInformationSpec.informationSpec?.let {
                shippingMessageContent.bindTextView(it.toTextViewState())
            }
        }
    }

    private fun bindShippingOptions(
        product: WishProduct,
        showShippingOptionList: Boolean,
    ) {
        binding.apply {
            if (!showShippingOptionList) {
                shippingSection.setGone()
                return
            }
            shippingSection.bindProduct(product, false)
        }
    }

    private fun bindViewAllShippingInfo(
        fragment: ProductDetailsFragment,
        product: WishProduct,
        showViewAllShippingInfoButton: Boolean,
    ) {
        // The button is hidden only when the flag is off. If the flag is on but either spec below
        // is missing, it stays visible without being bound or given a click action.
        if (!showViewAllShippingInfoButton) {
            binding.viewAllShippingInfo.setGone()
            return
        }
        // The view's context is captured here and used to build the bottom sheet and the nested
        // section view.
        val activity = context
        product.flatRateShippingSectionSpec?.let { flatRateShippingSectionSpec ->
            flatRateShippingSectionSpec.flatRateShippingViewAllShippingOptionsTextSpec?.let { spec ->
                binding.viewAllShippingInfo.bindTextView(spec.toTextViewState())
                binding.viewAllShippingInfo.setOnClickListener {
                    showShippingPopup(
                        spec,
                        activity,
                        flatRateShippingSectionSpec,
                        fragment,
                        product,
                        it
                    )
                }
            }
        }
    }

    private fun bindFlatRateBanner(
        forceHideShippingInfoBanner: Boolean,
        product: WishProduct,
        fragment: ProductDetailsFragment,
    ) {
        if (forceHideShippingInfoBanner) {
            binding.progressView.setGone()
            return
        }
        val productShippingInfo = product.flatRateShippingSectionSpec
        // A null spec or an unlisted style falls through to else, which hides the banner.
        when (productShippingInfo?.pdpShippingSectionStyle) {
            FlatRateShippingV3InfoSpec.Type.FLAT_RATE_SHIPPING_V2,
            FlatRateShippingV3InfoSpec.Type.FLAT_RATE_SHIPPING_V3,
            -> productShippingInfo?.let {
                // Live updates are subscribed only when the spec asks for refresh. The observer is
                // tied to the fragment's view lifecycle owner, not to this view.
                if (productShippingInfo.shouldRefreshFlatRateShipping == true) {
                    ProgressUpdateStore.updates.observe(fragment.viewLifecycleOwner) { update ->
                        applyProgressUpdate(this, update)
                    }

                    // Sorting on the negated progress gives descending order. For example, tiers
                    // 25, 100 and 50 become 100, 50 and 25, so applyProgressUpdate meets the
                    // highest tier first.
                    productShippingInfo.flatRateShippingProgressSpecs?.let { flatRateShippingProgressSpecs ->
                        progressSpecs =
                            flatRateShippingProgressSpecs.sortedBy { -it.progress }
                    }
                }
                // The initial banner always comes from the single progress spec, whether or not
                // refresh is on. If that spec is null, progressView's visibility is left
                // unchanged.
                productShippingInfo.flatRateShippingProgressSpec?.let {
                    binding.apply {
                        progressView.setup(spec = it)
                        progressView.setBackground(R.drawable.gray_box_with_white_fill)
                        progressView.setVisible()
                    }
                }
            }

            else -> binding.progressView.setGone()
        }
    }

    fun setup(
        fragment: ProductDetailsFragment,
        product: WishProduct,
        forceHideShippingInfoBanner: Boolean = false,
        showViewAllShippingInfoButton: Boolean = false,
        showShippingOptionList: Boolean = false,
        showShippingInformation: Boolean = false,
    ) {
        // The banner is bound first. This is the only step that can register the progress observer
        // and fill progressSpecs.
        bindFlatRateBanner(forceHideShippingInfoBanner, product, fragment)
        bindViewAllShippingInfo(fragment, product, showViewAllShippingInfoButton)
        bindShippingOptions(product, showShippingOptionList)
        bindShippingInformation(showShippingInformation, product.shippingInformationSpec)
    }

    companion object {
        /**
         * This is a companion helper, so it receives every piece of state it needs as a parameter
         * instead of reading it from a view instance.
         */
        private fun showShippingPopup(
            spec: WishTextViewSpec,
            activity: Context,
            productShippingInfo: FlatRateShippingV3InfoSpec,
            fragment: ProductDetailsFragment,
            product: WishProduct,
            view: View,
        ) {
            // The click event is logged, when the spec carries one, before the sheet is built.
            spec.clickEventIdNullable?.let { clickEventId ->
                EventLogger.trackEvent(clickEventId)
            }
            val sheet = SheetBuilder.create(activity)
            BottomSheetUtils.setBackground(
                sheet,
                activity.getDrawableResource(R.drawable.native_product_details_popup_background)
            )
            // A title bar is added only when a popup title spec exists. Its close action dismisses
            // this sheet.
            productShippingInfo.flatRateShippingSectionPopupTitleSpec?.let { popupTitleSpec ->
                sheet.setCustomView(TitleCloseLayout(activity).also {
                    it.setup(titleSpec = popupTitleSpec) { view ->
                        dismissPopup(sheet = sheet, view = view)
                    }
                })
            }
            // The nested instance forces the banner hidden and turns the button off. It therefore
            // returns before subscribing to progress updates, and it offers no further view-all
            // button.
            val shippingSection = ShippingInfoSectionView(activity).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setup(
                    fragment = fragment,
                    product = product,
                    forceHideShippingInfoBanner = true,
                    showViewAllShippingInfoButton = false,
                    showShippingOptionList = true,
                    showShippingInformation = true
                )
            }
            sheet.setBodyView(shippingSection)
            // The sheet opens fully expanded rather than at a partial height.
            sheet.setExpandOnShow(true)
            sheet.show()
        }

        private fun dismissPopup(sheet: SheetBuilder, view: View) {
            sheet.dismiss()
        }

        private fun applyProgressUpdate(
            shippingSection: ShippingInfoSectionView,
            update: InfoProgressUpdateSpec,
        ) {
            // The tiers are walked from the highest down, and the first one whose progress is at
            // or below the update's progress wins. For example, with tiers 100, 50 and 25 and an
            // update of 60, the 50 tier is chosen. An update below every tier changes nothing.
            shippingSection.progressSpecs?.forEach {
                if (update.progress >= it.progress) {
                    // Dynamic-text tiers are changed in place. The update's progress and its
                    // amountFromThreshold are written into the tier's spec, so the spec keeps
                    // those values after this call.
                    if (it.dynamicText) {
                        it.flatRateShippingProgressSpec.apply {
                            this.progress = update.progress
                            (this.subtitleTextSpec?.formattedArgSpecs?.get(0))
                                ?.let { argSpec ->
                                    argSpec.text = update.amountFromThreshold
                                }
                        }
                    }
                    // The banner is re-bound with the chosen tier, and the early return stops
                    // lower tiers from overwriting it.
                    shippingSection.binding.progressView.setup(it.flatRateShippingProgressSpec)
                    return
                }
            }
        }
    }
}
