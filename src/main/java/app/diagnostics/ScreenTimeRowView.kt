/*
 * Renders one row of the screen-time list. The one-argument setup shows a session's name and its
 * duration or Running. The two-argument setup shows a feed type and its offset from the session
 * start.
 */
package app.diagnostics

import android.annotation.SuppressLint
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.events.ScreenTimeInfo
import app.binding.ImageTextBinding13
import app.text2.getLayoutInflater
import app.text2.setInvisible
import app.text2.setVisible

class ScreenTimeRowView(context: Context) : ConstraintLayout(context, null, 0) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this row.
     */
    private val binding = ImageTextBinding13.inflate(
        getLayoutInflater(),
        this, true
    )

    fun setup(screenTimeInfo: ScreenTimeInfo) {
        binding.subtitleView.text = screenTimeInfo.id.name
        binding.titleView.text = screenTimeInfo.endTimeStamp?.let {
            "Duration: ${"%.2f".format((it - screenTimeInfo.startTimestamp) / 1000f)}s"
        } ?: "Running"

        // The image is shown only for sessions that have feed entries.
        if (screenTimeInfo.feedTypeInfoList.isNotEmpty()) {
            binding.image.setVisible()
        } else {
            binding.image.setInvisible()
        }
    }

    @SuppressLint("SetTextI18n")
    fun setup(screenTimeInfo: ScreenTimeInfo, feedTypeInfo: ScreenTimeInfo.FeedTypeInfo) {
        binding.image.setInvisible()

        binding.subtitleView.text = feedTypeInfo.feedType.name
        binding.titleView.text =
            "Start time: ${"%.2f".format((feedTypeInfo.timeStamp - screenTimeInfo.startTimestamp) / 1000f)}s"
    }
}
