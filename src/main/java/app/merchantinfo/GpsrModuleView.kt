/*
 * Shows the GPSR details as a collapsible product-page module with a title, a description and an
 * arrow. The base class receives the position, and this class supplies the analytics event for
 * each expand state. setup binds the title and may force a default line count behind an experiment
 * flag. It then picks the initial arrow from the expanded state and passes the description to
 * collapsibleContainer, whose callback re-enables the header and flips the arrow.
 */
package app.merchantinfo

import analytics.EventLogger.TrackingEvent
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.R
import app.binding.TileInboxProtectionBnplLearnMoreBinding
import app.text2.bindTextSpec
import app.text2.getThemeDrawable
import app.text2.setFlipped
import com.dorrenia.wish.activity.productdetails.CollapsibleContainer2.ExpandState
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import config.ExperimentDataCenter

class GpsrModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AbstractCollapsibleModuleView(context, attrs, defStyleAttr) {
    private val binding: TileInboxProtectionBnplLearnMoreBinding
    private var expanded: Boolean = false
    /**
     * Both overrides use a when without an else branch, so each of ExpandState's two values maps
     * to exactly one event.
     */
    override fun getExpandTrackingEvent(state: ExpandState): TrackingEvent {
        return when (state) {
            ExpandState.COLLAPSED -> TrackingEvent.CLICK_MOBILE_PRODUCT_DETAILS_ITEM_DESCRIPTION_MORE
            ExpandState.EXPANDED -> TrackingEvent.CLICK_MOBILE_PRODUCT_DETAILS_ITEM_DESCRIPTION_LESS
        }
    }

    override fun getCollapseTrackingEvent(state: ExpandState): TrackingEvent {
        return when (state) {
            ExpandState.COLLAPSED -> TrackingEvent.CLICK_MOBILE_PRODUCT_DETAILS_ITEM_DESCRIPTION_OPEN
            ExpandState.EXPANDED -> TrackingEvent.CLICK_MOBILE_PRODUCT_DETAILS_ITEM_DESCRIPTION_CLOSE
        }
    }

    fun setup(spec: PdpModuleSpec.PdpModuleCollapsibleSpec.GPSRModuleSpec, position: Int) {
        super.setup(position)
        binding.title.bindTextSpec(WishTextViewSpec(spec.titleSpec))
        // When the experiment is on, this writes into the spec itself, and a missing numberOfLines
        // defaults to 4.
        if (ExperimentDataCenter.instance.isPdpShowSomeLinesByDefault()) {
            spec.shouldShowLinesByDefault = true
            spec.defaultNumberOfLines = spec.numberOfLines ?: 4
        }
        // With lines shown by default, the state follows contentExpanded, where null counts as
        // collapsed. Otherwise it follows moduleExpanded.
        expanded =
            if (spec.shouldShowLinesByDefault) spec.contentExpanded == true else spec.moduleExpanded
        if (expanded) {
            binding.image.setImageDrawable(this.getThemeDrawable(R.drawable.arrow_up_grey_300_dark_200_24))
        } else {
            binding.image.setImageDrawable(this.getThemeDrawable(R.drawable.arrow_down_grey_300_dark_200_24))
        }
        // The container receives the header, the description, the optional label, and a callback
        // that runs applyExpandedState each time the state changes.
        binding.collapsibleContainer.setup(
            binding.header, WishTextViewSpec(spec.descriptionSpec),
            spec, this, true,
            spec.expandableLabel?.let { WishTextViewSpec(it) }
        ) { expanded -> applyExpandedState(binding, expanded) }
    }

    /**
     * The header is disabled while collapsed, and the arrow is flipped to match the state.
     */
    private fun applyExpandedState(binding: TileInboxProtectionBnplLearnMoreBinding, expanded: Boolean) {
        binding.header.isEnabled = expanded
        binding.image.setFlipped(expanded)
    }

    init {
        binding = TileInboxProtectionBnplLearnMoreBinding.inflate(LayoutInflater.from(context), this, true)
    }

    companion object
}
