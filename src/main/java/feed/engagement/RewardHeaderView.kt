/*
 * Shows one feed header row. It fills the announcement text, countdown and background from a
 * BraleLioFeedHeaderSpec, and a tap logs the click event and opens the deeplink through the
 * hosting base activity. The countdown runs only between onShown and onHidden.
 */
package feed.engagement

import android.content.Context
import android.util.AttributeSet
import android.view.View
import analytics.EventLogger
import app.binding.TimerTextBinding
import app.text2.setupTimerText
import app.text2.applyTextViewSpec
import app.text2.findBaseActivity
import app.text2.getLayoutInflater
import com.dorrenia.wish.activity.feed.FeedItemView

class RewardHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FeedItemView(context, attrs, defStyle) {
    /**
     * Inflated with attach set to true, so the layout's views become children of this view when it
     * is built.
     */
    private val binding = TimerTextBinding.inflate(getLayoutInflater(), this, true)

    override fun onShown() {
        binding.timer.start()
    }

    override fun onHidden() {
        binding.timer.stop()
    }

    fun setup(spec: BraleLioFeedHeaderSpec) {
        setBackgroundColor(spec.backgroundColor)
        binding.announcement.applyTextViewSpec(spec.titleSpec)
        binding.timer.setupTimerText(spec.countdownTimerSpec)
        setOnClickListener { handleClick(spec, this) }
    }

    private fun handleClick(spec: BraleLioFeedHeaderSpec, view: View?) {
        EventLogger.trackEvent(spec.clickEvent)
        // If the view or its base activity is null, the click is still logged but no deeplink is
        // handled.
        view?.findBaseActivity()?.handleDeepLink(spec.deeplink)
    }
}
