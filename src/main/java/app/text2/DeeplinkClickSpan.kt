/*
 * A clickable span that opens its deeplink from the tapped view, then logs the spec's click event
 * with the link, and draws the text in the given color.
 */
package app.text2

import analytics.EventLogger
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.shared.ui.TextViewState

internal class DeeplinkClickSpan(
    private val deeplink: String,
    private val spec: TextViewState,
    private val textColor: Int,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        widget.openDeeplink(deeplink)
        // -1 means no click event is configured
        if (spec.clickEventId != -1) EventLogger.trackEventWithInfo(spec.clickEventId, mapOf("link" to deeplink))
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Overrides the underline and link color that the base class sets.
        ds.isUnderlineText = false
        ds.color = textColor
    }
}
