/*
 * Shows a collapsible Prop 65 warning with a title, show-more and show-less labels, and a message
 * body. The expand and collapse behaviour is handed to binding.collapsible. setup must run before
 * any header click, because it fills the open and close tracking events. The header click is
 * reported through getCollapseTrackingEvent; getExpandTrackingEvent always returns null.
 */
package app.merchantinfo

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.binding.Prop65WarningBinding
import app.text2.applyTextViewSpec
import app.text2.setGone
import com.dorrenia.wish.activity.productdetails.CollapsibleContainer2
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class Prop65WarningView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractCollapsibleModuleView(context, attrs, defStyleAttr) {

    private val binding = Prop65WarningBinding.inflate(LayoutInflater.from(context), this, true)

    // Both events are null until setup resolves them from the show and hide text specs' click
    // event ids.
    var headerOpenClickEvent: EventLogger.TrackingEvent? = null
    var headerCloseClickEvent: EventLogger.TrackingEvent? = null

    override fun getExpandTrackingEvent(
        state: CollapsibleContainer2.ExpandState
    ): EventLogger.TrackingEvent? {
        return null
    }

    // The event is chosen from the state at the moment of the click. A click while COLLAPSED opens
    // the module and reports the open event; a click while EXPANDED reports the close event.
    override fun getCollapseTrackingEvent(
        state: CollapsibleContainer2.ExpandState
    ): EventLogger.TrackingEvent? {
        return when (state) {
            CollapsibleContainer2.ExpandState.COLLAPSED -> headerOpenClickEvent
            CollapsibleContainer2.ExpandState.EXPANDED -> headerCloseClickEvent
        }
    }

    fun setup(
        spec: PdpModuleSpec.PdpModuleCollapsibleSpec.Prop65WarningModuleSpec,
        position: Int
    ) {
        super.setup(position)
        val prop65Spec = spec.spec
        binding.title.applyTextViewSpec(WishTextViewSpec(prop65Spec.titleSpec))

        val showTextSpec = prop65Spec.showTextSpec?.let { WishTextViewSpec(it) }
        val hideTextSpec = prop65Spec.hideTextSpec?.let { WishTextViewSpec(it) }
        showTextSpec?.let { binding.showMore.applyTextViewSpec(it) }
        hideTextSpec?.let { binding.showLess.applyTextViewSpec(it) }
        // Only the label that fits the starting state stays visible. An expanded module hides
        // show-more, and a collapsed one hides show-less.
        when (spec.moduleExpanded) {
            true -> binding.showMore.setGone()
            false -> binding.showLess.setGone()
        }
        // The header view and the message text are handed to the collapsible container, along with
        // this view as its owner.
        binding.collapsible.setup(
            binding.header,
            WishTextViewSpec(prop65Spec.messageSpec),
            spec,
            this,
            false
        )
        // The result is null if there is no show text spec, it has no click id, or find does not
        // match the id.
        headerOpenClickEvent = showTextSpec?.clickEventIdNullable?.let {
            EventLogger.TrackingEvent.find(it)
        }
        headerCloseClickEvent = hideTextSpec?.clickEventIdNullable?.let {
            EventLogger.TrackingEvent.find(it)
        }
    }
}
