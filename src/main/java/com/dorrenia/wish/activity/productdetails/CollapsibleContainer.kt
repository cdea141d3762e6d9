package com.dorrenia.wish.activity.productdetails

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import analytics.EventLogger
import com.dorrenia.wish.ui.scrollview.ObservableScrollView

/**
 * A product page section whose body opens and closes under its header. Subclasses inflate the
 * header and body, hand them to setup, and call openSectionWithAnimation or
 * closeSectionWithAnimation from their own click handling; the body's visibility is the state.
 */
open class CollapsibleContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** Told when the body has opened, so long text can be shortened once it is laid out. */
    interface CollapsibleSectionListener {
        fun truncateDescription()
    }

    private var header: View? = null
    private var content: ViewGroup? = null
    private var arrow: ImageView? = null
    private var openSectionEvent: EventLogger.TrackingEvent? = null
    private var closeSectionEvent: EventLogger.TrackingEvent? = null
    private var scrollView: ObservableScrollView? = null
    private var sectionListener: CollapsibleSectionListener? = null

    /**
     * contentView replaces whatever the body held. The arrow, when given, points down while the
     * section is closed and up while it is open.
     */
    @JvmOverloads
    fun setup(
        header: View,
        content: ViewGroup,
        arrow: ImageView?,
        contentView: View,
        openSectionEvent: EventLogger.TrackingEvent?,
        closeSectionEvent: EventLogger.TrackingEvent?,
        scrollView: ObservableScrollView?,
        sectionListener: CollapsibleSectionListener?,
        collapsedByDefault: Boolean = true,
    ) {
        this.header = header
        this.content = content
        this.arrow = arrow
        this.openSectionEvent = openSectionEvent
        this.closeSectionEvent = closeSectionEvent
        this.scrollView = scrollView
        this.sectionListener = sectionListener
        content.removeAllViews()
        content.addView(contentView)
        content.visibility = if (collapsedByDefault) GONE else VISIBLE
        arrow?.rotation = if (collapsedByDefault) 0f else 180f
        if (!collapsedByDefault) {
            sectionListener?.truncateDescription()
        }
    }

    fun openSectionWithAnimation() {
        val body = content ?: return
        body.alpha = 0f
        body.visibility = VISIBLE
        body.animate().alpha(1f).setDuration(ANIMATION_DURATION_MS).start()
        arrow?.animate()?.rotation(180f)?.setDuration(ANIMATION_DURATION_MS)?.start()
        openSectionEvent?.send()
        sectionListener?.truncateDescription()
        // Brings the opened section's top into view when it sits in a scrolling page.
        scrollView?.let { scroll -> scroll.post { scroll.smoothScrollTo(0, top) } }
    }

    fun closeSectionWithAnimation() {
        val body = content ?: return
        body.animate().alpha(0f).setDuration(ANIMATION_DURATION_MS).withEndAction {
            body.visibility = GONE
            body.alpha = 1f
        }.start()
        arrow?.animate()?.rotation(0f)?.setDuration(ANIMATION_DURATION_MS)?.start()
        closeSectionEvent?.send()
    }

    private companion object {
        const val ANIMATION_DURATION_MS = 200L
    }
}
