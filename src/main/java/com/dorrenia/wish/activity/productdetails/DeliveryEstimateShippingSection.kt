/*
 * Shows a product's delivery-estimate shipping block. `setup` styles the title from the product's
 * delivery spec and then picks one of two layouts. In the flat-rate V3 style the info action is
 * hidden. Otherwise the action opens a bottom sheet with the product's shipping information.
 * Clicking the action and showing the sheet each log an analytics event unless that event id is
 * -1. When the product has no delivery spec, nothing is bound and the view keeps its inflated
 * defaults.
 */
package com.dorrenia.wish.activity.productdetails

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.EventLogger
import app.binding.DeliveryEstimateShippingSectionBinding
import app.text2.applyTextViewSpec
import app.text2.getDimensionFloat
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.newTextView
import app.text2.setGone
import app.text2.setPaddingAll
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.FlatRateShippingV3InfoSpec
import com.dorrenia.wish.api.model.ShippingInformationSpec
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.productdetailfeature.DeliveryEstimateShippingSectionSpec
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import pickup.BottomSheetUtils
import pickup.SheetBuilder
import ui.titlebar.TitleCloseLayout

class DeliveryEstimateShippingSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated in the property initializer, so the child views exist before `init` runs and before
     * any call to `setup`.
     */
    private val binding: DeliveryEstimateShippingSectionBinding =
        DeliveryEstimateShippingSectionBinding.inflate(getLayoutInflater(), this)

    init {
        // The same content padding is applied to all four sides.
        setPaddingAll(getDimensionPixelSize(R.dimen.content_padding))
    }

    /**
     * Does nothing when `deliveryEstimateShippingSectionSpec` is null, so a view set up with such
     * a product shows only its layout defaults.
     */
    fun setup(fragment: ProductDetailsFragment, product: WishProduct) {
        product.deliveryEstimateShippingSectionSpec?.let { spec ->
            binding.title.apply {
                applyTextViewSpec(spec.titleSpec)
                // This runs after `applyTextViewSpec`, so the dimension resource overrides any
                // text size the spec sets; reversing the two calls would let the spec win.
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    this@DeliveryEstimateShippingSection.getDimensionFloat(R.dimen.tertiary_title_text_size)
                )
            }
            bindShippingSection(fragment, product, spec)
        }
    }

    private fun bindShippingSection(
        fragment: ProductDetailsFragment,
        product: WishProduct,
        spec: DeliveryEstimateShippingSectionSpec
    ) {
        val flatRateShippingV3InfoSpec = product.flatRateShippingSectionSpec
        // A null flat-rate spec, or one with any other style, yields false, so only an explicit
        // `FLAT_RATE_SHIPPING_V3` style selects the flat-rate path.
        val isFlatRateShippingV3Spec = flatRateShippingV3InfoSpec?.let {
            it.pdpShippingSectionStyle == FlatRateShippingV3InfoSpec.Type.FLAT_RATE_SHIPPING_V3
        } ?: false

        // The divider shows only in the standard layout, the same case in which the info action is
        // bound.
        val showDivider = !isFlatRateShippingV3Spec
        if (!isFlatRateShippingV3Spec) {
            bindShippingInfo(product, spec)
        } else {
            binding.shippingInfoAction.setGone()
        }

        // The shipping section is set up in both cases and receives the same flat-rate flag and
        // divider choice computed above.
        binding.shippingSection.setup(
            fragment,
            product,
            false,
            isFlatRateShippingV3Spec,
            showDivider,
            false,
        )
    }

    private fun bindShippingInfo(
        product: WishProduct,
        spec: DeliveryEstimateShippingSectionSpec
    ) {
        // The action is hidden when the product has no shipping information, so a click never
        // opens an empty sheet.
        product.shippingInformationSpec?.let { shippingInformationSpec ->
            binding.shippingInfoAction.applyTextViewSpec(spec.shippingInfoActionSpec)
            // The product's shipping information is captured in the listener, so a click uses the
            // values from the last bind.
            binding.shippingInfoAction.setOnClickListener { onActionClick(spec, this, shippingInformationSpec, it) }
        } ?: binding.shippingInfoAction.setGone()
    }

    private fun onActionClick(
        spec: DeliveryEstimateShippingSectionSpec,
        section: DeliveryEstimateShippingSection,
        shippingInformationSpec: ShippingInformationSpec,
        view: View
    ) {
        val clickEvent = spec.actionClickEvent
        // -1 means no event, so tracking is skipped for that value.
        if (clickEvent != -1) {
            EventLogger.trackEvent(clickEvent)
        }
        // The impression event is only passed on here; it is logged later, when the sheet actually
        // shows.
        section.showInfoDialog(shippingInformationSpec, spec.onActionClickImpressionEvent)
    }

    private fun showInfoDialog(shippingInformationSpec: ShippingInformationSpec, impressionEvent: Int) {
        // The builder is fully configured inside `apply` and then shown once.
        SheetBuilder.create(context).apply {
            val currentContext = this.context
            BottomSheetUtils.setBackground(this, currentContext.getDrawableResource(R.drawable.bottom_sheet_background))

            val titleLayout = TitleCloseLayout(this.context)
            // The title's close control dismisses this same sheet.
            titleLayout.setup(shippingInformationSpec.titleSpec.text) { dismissDialog(this) }
            setCustomView(titleLayout)

            val containerLayout = LinearLayout(this@DeliveryEstimateShippingSection.context)
            containerLayout.orientation = LinearLayout.VERTICAL
            // When `informationSpec` is null, the body is an empty vertical container.
            shippingInformationSpec.informationSpec?.let { spec ->
                containerLayout.addView(spec.newTextView(containerLayout.context))
            }
            setBodyView(containerLayout)

            setExpandOnShow(true)
            setOnShowListener { logImpression(impressionEvent, it) }
        }.show()
    }

    private fun dismissDialog(dialog: SheetBuilder) {
        dialog.dismiss()
    }

    /**
     * Like the click event, an impression id of -1 suppresses tracking.
     */
    private fun logImpression(impressionEvent: Int, dialog: DialogInterface?) {
        if (impressionEvent != -1) {
            EventLogger.trackEvent(impressionEvent)
        }
    }
}
