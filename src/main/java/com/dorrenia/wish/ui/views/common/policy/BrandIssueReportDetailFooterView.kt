/*
 * Footer view showing an underlined report-issue label. It sends an impression event when created
 * and runs a caller-supplied action when the label is tapped.
 */
package com.dorrenia.wish.ui.views.common.policy

import analytics.EventLogger.TrackingEvent
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageTextItemBinding3
import com.dorrenia.wish.R

class BrandIssueReportDetailFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: ImageTextItemBinding3

    init {
        binding = ImageTextItemBinding3.inflate(LayoutInflater.from(getContext()), this, true)

        // Sent once per instance at construction, whether or not the view is ever shown.
        TrackingEvent.IMPRESSION_PDP_REPORT_AN_ISSUE.send()

        binding.label.apply {
            setText(R.string.report_issue)
            // The flag is added with or, so paint flags that are already set are kept.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    fun setTitleOnClickListener(action: () -> Unit) {
        // A later call replaces the earlier click action.
        binding.label.setOnClickListener {
            action()
        }
    }
}
