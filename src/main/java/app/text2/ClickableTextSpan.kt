package app.text2

import analytics.EventLogger
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A [ClickableSpan] that logs an analytics click event (when an id is given)
 * and then runs [navigate].
 */
internal class ClickableTextSpan(
    private val textColor: Int,
    private val shouldUnderline: Boolean,
    private val clickEventId: Int?,
    private val logInfo: Map<String, String>?,
    private val navigate: (View) -> Unit,
) : ClickableSpan() {
    override fun onClick(view: View) {
        // With a null id nothing is logged. Only after any logging does navigation run.
        clickEventId?.let { EventLogger.trackEventWithInfo(it, logInfo) }
        navigate(view)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Super applies the default link styling first, and the two lines below override it.
        super.updateDrawState(ds)
        ds.isUnderlineText = shouldUnderline
        ds.color = textColor
    }
}
