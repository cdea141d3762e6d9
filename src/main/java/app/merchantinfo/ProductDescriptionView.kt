/*
 * Shows the product description as a collapsible module with a header, an arrow image and a
 * description body. setup reads the spec, may switch it to a show-some-lines mode, and works out
 * the starting expanded state to pick the arrow drawable. It then hands the header, description
 * text, spec and this view to the collapsible container. The container reports enabled changes
 * back through a callback that toggles the header and image, and this view supplies the tracking
 * events for expand and collapse clicks by state.
 */
package app.merchantinfo

import analytics.EventLogger.TrackingEvent
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.binding.TileInboxProtectionBnplLearnMoreBinding
import app.text2.applyTextSpec
import app.text2.getThemeDrawable
import app.text2.setViewEnabled
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.CollapsibleContainer2
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import config.ExperimentDataCenter

class ProductDescriptionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : AbstractCollapsibleModuleView(context, attrs, defStyleAttr) {
    private var expanded: Boolean = false

    private val binding: TileInboxProtectionBnplLearnMoreBinding =
            TileInboxProtectionBnplLearnMoreBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Both when blocks are exhaustive over ExpandState, so a new state value needs a branch in
     * each.
     */
    override fun getExpandTrackingEvent(state: CollapsibleContainer2.ExpandState): TrackingEvent {
        return when (state) {
            CollapsibleContainer2.ExpandState.COLLAPSED -> TrackingEvent.CLICK_MOBILE_PRODUCT_DETAILS_ITEM_DESCRIPTION_MORE
            CollapsibleContainer2.ExpandState.EXPANDED -> TrackingEvent.CLICK_MOBILE_PRODUCT_DETAILS_ITEM_DESCRIPTION_LESS
        }
    }

    override fun getCollapseTrackingEvent(state: CollapsibleContainer2.ExpandState): TrackingEvent {
        return when (state) {
            CollapsibleContainer2.ExpandState.COLLAPSED -> TrackingEvent.CLICK_MOBILE_PRODUCT_DETAILS_ITEM_DESCRIPTION_OPEN
            CollapsibleContainer2.ExpandState.EXPANDED -> TrackingEvent.CLICK_MOBILE_PRODUCT_DETAILS_ITEM_DESCRIPTION_CLOSE
        }
    }

    private fun setExpandedState(views: TileInboxProtectionBnplLearnMoreBinding, enabled: Boolean) {
        // Keeps the header and arrow image enabled together, driven by the flag the container
        // passes to the callback given in setup.
        views.header.isEnabled = enabled
        views.image.setViewEnabled(enabled)
    }

    fun setup(
            spec: PdpModuleSpec.PdpModuleCollapsibleSpec.ProductDescriptionModuleSpec,
            position: Int
    ) {
        super.setup(position)
        binding.title.applyTextSpec(WishTextViewSpec(spec.titleSpec))
        // determine default expanded state
        // under the experiment, a number of description lines is shown by default.
        if (ExperimentDataCenter.getInstance().isPdpShowSomeLinesByDefault()) {
            // The spec is changed in place because the container receives this same object; a
            // numberOfLines of 6 gives 6 default lines, and null gives 4.
            spec.shouldShowLinesByDefault = true
            spec.defaultNumberOfLines = spec.numberOfLines ?: 4
        }

        // In show-lines mode only an explicit contentExpanded of true counts as expanded;
        // otherwise the module-level flag decides.
        expanded = if (spec.shouldShowLinesByDefault) {
            spec.contentExpanded == true
        } else {
            spec.moduleExpanded
        }

        if (expanded) {
            binding.image.setImageDrawable(getThemeDrawable(R.drawable.delivery_info_bottom_bar_drawable_opened))
        } else {
            binding.image.setImageDrawable(getThemeDrawable(R.drawable.delivery_info_bottom_bar_drawable))
        }
        binding.collapsibleContainer.setup(
                binding.header,
                WishTextViewSpec(spec.descriptionSpec),
                spec,
                this,
                true,
                spec.expandableLabel?.let { WishTextViewSpec(it) },
        ) { enabled -> setExpandedState(binding, enabled) }

    }

    companion object
}
