/*
 * Wraps two BannerView instances, one returned as the collapsing header's expanded view and one as
 * its collapsed view. setup gives both the same message and a single close listener, and shown and
 * hidden events are forwarded to both. A close click hides both banners and sends the given
 * tracking event.
 */
package feed.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import analytics.EventLogger
import app.text2.setGoneAll
import com.dorrenia.wish.activity.feed.CollapsingHeaderLayout

class ExpandableBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CollapsingHeaderLayout(context, attrs, defStyle) {
    internal var expanded = BannerView(context)

    override fun getExpandedView(): View = expanded

    internal var collapsed = BannerView(context)

    override fun getCollapsedView(): View = collapsed

    override fun onShown() {
        expanded.onShown()
        collapsed.onShown()
    }

    override fun onHidden() {
        expanded.onHidden()
        collapsed.onHidden()
    }

    fun setup(
        message: String,
        onCloseClickEvent: EventLogger.TrackingEvent
    ) {
        val onCloseClickListener = View.OnClickListener { view ->
            handleCloseClick(this, onCloseClickEvent, view)
        }
        expanded.setup(message, onCloseClickListener)
        collapsed.setup(message, onCloseClickListener)
    }

    private fun handleCloseClick(
        banner: ExpandableBannerView,
        event: EventLogger.TrackingEvent,
        view: View
    ) {
        // Both views are hidden, not only the one clicked, so whichever state was showing goes
        // away. The event is sent after hiding.
        setGoneAll(banner.expanded, banner.collapsed)
        event.send()
    }
}
