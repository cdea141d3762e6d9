/*
 * Shows a collapsible Prop 65 warning whose header title, show and hide labels and message all
 * come from a Prop65WarningSpec. setup styles the header, then hands the header, the content area
 * and a message view built from the spec to the CollapsibleContainer base setup. A tap on the
 * header reads the content's current visibility to choose a direction. It then swaps the show and
 * hide labels, logs the click event of the label that was showing, and opens or closes the section
 * with the base class animation.
 */
package com.dorrenia.wish.activity.productdetails

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.binding.PropWarningCollapsibleContainerBinding
import app.text2.applyTextViewSpec
import app.text2.getLayoutInflater
import app.text2.isVisible
import app.text2.setGone
import app.text2.setVisible
import analytics.EventLogger
import com.dorrenia.wish.api.model.Prop65WarningSpec
import com.dorrenia.wish.ui.scrollview.ObservableScrollView
import com.dorrenia.wish.ui.text.ThemedTextView

class PropWarningCollapsibleContainer : CollapsibleContainer {
    private val binding: PropWarningCollapsibleContainerBinding

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs)

    init {
        orientation = VERTICAL
        // Inflates the layout into this container, which is vertical so the header sits above the
        // content.
        binding = PropWarningCollapsibleContainerBinding.inflate(getLayoutInflater(), this)
    }

    fun setup(spec: Prop65WarningSpec, scrollView: ObservableScrollView?) {
        binding.title.apply { applyTextViewSpec(spec.titleSpec) }
        spec.showTextSpec?.let { textSpec -> binding.showMore.applyTextViewSpec(textSpec) }
        spec.hideTextSpec?.let { textSpec ->
            binding.showLess.apply {
                applyTextViewSpec(textSpec)
                // The hide label starts hidden, so only the show label is visible after setup. If
                // hideTextSpec is null, the hide label is left as the layout defines it.
                setGone()
            }
        }
        // Must be called before the section is toggled; the toggle handler uses the spec passed
        // here.
        binding.header.setOnClickListener { view -> onToggleClicked(binding, spec, view) }

        super.setup(
            binding.header,
            binding.content,
            null,
            createMessageView(spec),
            null,
            null,
            scrollView,
            null,
            true,
        )
    }

    private fun onToggleClicked(
        binding: PropWarningCollapsibleContainerBinding,
        spec: Prop65WarningSpec,
        @Suppress("UNUSED_PARAMETER")
        view: View,
    ) {
        // A visible content area means the section is open, so this branch closes it and logs the
        // hide label's event. Either event id may be absent, and then nothing is logged.
        if (binding.content.isVisible()) {
            binding.apply {
                showMore.setVisible()
                showLess.setGone()
                spec.hideTextSpec?.clickEventIdNullable?.let { eventId ->
                    EventLogger.trackEvent(eventId)
                }
            }
            closeSectionWithAnimation()
        } else {
            binding.apply {
                showLess.setVisible()
                showMore.setGone()
                spec.showTextSpec?.clickEventIdNullable?.let { eventId ->
                    EventLogger.trackEvent(eventId)
                }
            }
            openSectionWithAnimation()
        }
    }

    /**
     * Built fresh on each setup call and handed to the base class as the collapsible message.
     */
    private fun createMessageView(spec: Prop65WarningSpec): View = ThemedTextView(context).also {
        it.applyTextViewSpec(spec.messageSpec)
    }
}
