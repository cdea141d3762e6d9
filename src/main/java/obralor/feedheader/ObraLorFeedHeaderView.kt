/*
 * Shows the feed header banner: a pager of rotating texts beside a countdown, which switches to a
 * single last-minute title once the remaining time drops below a threshold. setup builds the
 * RotatingTextController and the timer from a spec. Countdown ticks then drive onCount, which
 * advances the pager and makes the one-way switch. A click logs the spec's click event and opens
 * its deeplink.
 */
package obralor.feedheader

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.binding.TimerPagerBinding
import app.startup.EventBus
import app.text2.applyTextViewSpec
import app.text2.findBaseActivity
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setVisible
import app.text2.setupTimerText
import app.timer.CountdownTimer
import com.dorrenia.wish.activity.feed.FeedItemView
import countdown.CountdownListener

class ObraLorFeedHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FeedItemView(context, attrs, defStyle), CountdownListener {
    override fun onShown() {
        // No op
    }

    override fun onHidden() {
        // No op
    }

    private val binding = TimerPagerBinding.inflate(getLayoutInflater(), this, true)
    /**
     * It is assigned only in setup, and only when the spec has rotating texts. onCount reads it,
     * so it must be set before the first tick.
     */
    private lateinit var obraLorFeedHeaderAdapter: RotatingTextController
    private var hasProgressTimer = false

    override fun onCount(millis: Long) {
        // Integer division: 299999 ms gives 299 s, so with the default 300 s threshold the switch
        // happens on that tick.
        val seconds = millis / 1000
        with(obraLorFeedHeaderAdapter) {
            // lastMinute latches. Once it is true, every later tick skips this block, so the event
            // is posted and the layout changed only once, and rotation stops.
            if (!lastMinute) {
                lastMinute = seconds < lastMinuteThresholdSeconds
                if (lastMinute) {
                    EventBus.getInstance().post(EventBus.BadgeEvent.POWER_HOUR_LAST_MOMENTS, null, null)
                    binding.viewPager.setGone()
                    if (hasProgressTimer) {
                        binding.timerText.setGone()
                        // Re-anchor the title to the parent's start and center its text
                        val titleText = binding.titleText
                        ConstraintSet().apply {
                            // Cloning first keeps all the container's other constraints, so only
                            // the title's start anchor is replaced.
                            clone(binding.container)
                            clear(titleText.id, ConstraintSet.START)
                            connect(titleText.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                            applyTo(binding.container)
                        }
                        titleText.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    }
                    binding.titleText.setVisible()
                } else {
                    // With a 3 s period the pager advances when seconds % 3 == 2, for example at
                    // 8, 5 and 2 s. A period under 1000 ms gives 0 and turns rotation off.
                    if (rotatePeriodSeconds > 0 &&
                        seconds % rotatePeriodSeconds == rotatePeriodSeconds - 1
                    ) {
                        // A -1 from an empty list leaves the current page as it is.
                        nextIndex().takeIf { it > -1 }?.let { index ->
                            binding.viewPager.currentItem = index
                        }
                    }
                }
            }
        }
    }

    override fun onCountdownComplete() {
        this.setGone()
    }

    fun setup(
        spec: ObraLorFeedHeaderSpec
    ) {
        with(binding) {
            // An empty text list hides the whole view instead and leaves the controller and timer
            // unset.
            if (spec.rotatingTextsSpec.isNotEmpty()) {
                setBackgroundColor(spec.backgroundColor)
                obraLorFeedHeaderAdapter = RotatingTextController(
                    spec.rotatingTextsSpec,
                    spec.rotatePeriodMillis,
                    spec.lastMinuteThresholdMillis
                ).also { adapter ->
                    viewPager.apply {
                        this.adapter = adapter.pagerAdapter
                        // Keeping as many offscreen pages as there are texts keeps every page
                        // created, so rotating does not rebuild a page.
                        offscreenPageLimit = adapter.pagerAdapter.count
                        currentItem = 0
                        disableSwipe()
                    }
                }
                timerText.apply {
                    setLetterSpacing(0.4f)
                    setupTimerText(
                        timerTextViewSpec = spec.countdownTimerSpec,
                        CountdownTimer.create(
                            context,
                            spec.countdownTimerSpec,
                            spec.lastMinuteTextSpec?.let { this@ObraLorFeedHeaderView }
                        )
                    )
                }
                titleText.apply {
                    spec.lastMinuteTextSpec?.let { applyTextViewSpec(it) }
                    // The title stays hidden until onCount reaches the threshold.
                    setGone()
                }
                hasProgressTimer = spec.progressTimerSpec != null
                setOnClickListener {
                    handleClick(spec)
                }
            } else {
                this@ObraLorFeedHeaderView.setGone()
            }
        }
    }

    private fun handleClick(
        spec: ObraLorFeedHeaderSpec
    ) {
        EventLogger.logEvent(spec.clickEvent)
        // If no base activity is found, the click is still logged but no deeplink is opened.
        findBaseActivity()?.handleDeeplink(spec.deeplink)
    }
}
