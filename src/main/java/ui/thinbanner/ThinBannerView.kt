/*
 * Renders a thin banner card: a rounded, colored, padded background holding an optional title, an
 * optional disclaimer and an optional countdown timer, all inflated from one binding. setup stores
 * the time-up callback, styles the card, binds the texts, attaches the click handler and then
 * configures the timer. The timer's per-tick callback measures the views to decide whether title
 * and timer share a row or stack vertically. The layoutAdjusted flag, cleared by setupTimer and
 * set by updateTitleLayout, limits that measurement to once per timer setup. When the countdown
 * finishes, or the spec is already expired, the timer is hidden and the caller's listener runs.
 */
package ui.thinbanner

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.WishTimerTextViewSpec
import com.dorrenia.wish.api.model.thinbanner.ThinBannerSpec
import countdown.CountdownListener
import app.binding.TimerBannerBinding
import app.text2.bindTextView
import app.text2.getDimensionFloat
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import app.text2.setGone
import app.text2.toTextViewState
import interaction.ThinBannerInteractionHandler
import app.timer.CountdownTimer
import app.fonts.ColorUtil

class ThinBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: TimerBannerBinding = TimerBannerBinding.inflate(getLayoutInflater(), this)

    private val horizontalMargin = getDimensionPixelSize(R.dimen.browse_banner_margin_x)
    private val topMargin = getDimensionPixelSize(R.dimen.description_top_margin)
    /**
     * Set in init and reused by updateTitleLayout as the total width that title and timer must fit
     * into.
     */
    private var cardWidth: Int = 0
    /**
     * Defaults to a no-op, so onTimeUp does nothing extra if it runs before setup supplies a
     * listener.
     */
    private var timeIsUpListener: () -> Unit = {}
    /**
     * True once updateTitleLayout has chosen a row arrangement; setupTimer resets it so a newly
     * bound timer is measured again.
     */
    private var layoutAdjusted: Boolean = false
    init {
        layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL

        (layoutParams as LayoutParams).apply {
            // Full system screen width minus both margins, not the parent's width. For example, a
            // 1080 px screen with 48 px margins gives 984 px.
            cardWidth =
                Resources.getSystem().displayMetrics.widthPixels - (horizontalMargin * 2)

            width = cardWidth
            marginStart = horizontalMargin
            marginEnd = horizontalMargin
            // Inside apply, the bare name is the params' own field, so the qualified reference
            // reads the dimension loaded above.
            topMargin = this@ThinBannerView.topMargin
            // This resolves to the view's property and reassigns the edited params so they take
            // effect.
            layoutParams = this
        }
    }

    private fun setupCard(bannerSpec: ThinBannerSpec) {
        val cardInsetsHorizontal = getDimensionPixelSize(R.dimen.common_spacing_7x)
        val cardInsetsVertical = getDimensionPixelSize(R.dimen.common_spacing_4x)
        setPaddingRelative(
            cardInsetsHorizontal,
            cardInsetsVertical,
            cardInsetsHorizontal,
            cardInsetsVertical
        )

        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // The theme white is passed as the fallback color for the spec's background color.
            setColor(ColorUtil.parseColorOrDefault(bannerSpec.backgroundColor, getThemeColor(R.color.white)))
            cornerRadius = getDimensionFloat(R.dimen.common_corner_radius_small)
            background = this
        }
    }

    private fun setupTitle(titleSpec: WishTextViewSpec?) {
        binding.title.apply {
            when {
                titleSpec != null -> this.bindTextView(
                    titleSpec.toTextViewState()
                )
                else -> setGone()
            }
        }
    }

    private fun setupTimer(timerSpec: WishTimerTextViewSpec?) {
        // Every bind first hides the timer, allows re-measurement and returns the title to
        // wrap-content with no weight, undoing any earlier row arrangement.
        binding.timer.setGone()
        layoutAdjusted = false
        binding.title.apply {
            val params = layoutParams as LayoutParams
            params.width = LayoutParams.WRAP_CONTENT
            params.weight = 0f
            layoutParams = params
        }
        when {
            timerSpec == null -> binding.timer.setGone()
            // An already expired timer is never shown; onTimeUp hides it and notifies the listener
            // at once.
            timerSpec.isTimeUp -> onTimeUp()
            else -> {
                binding.timer.bindTextView(timerSpec.toTextViewState())
                binding.timer.setGravity(Gravity.START)
                binding.timer.text = ""
                binding.timer.setup(
                    CountdownTimer(
                        context = context,
                        targetDate = timerSpec.destTime,
                        preTextLessThan24H = timerSpec.preTextLessThan24h,
                        preTextMoreThan24H = timerSpec.preTextMoreThan24h,
                        isThinBanner = true,
                        timerWatcher = object : CountdownListener {
                            override fun onCount(ms: Long) {
                                // Runs on every tick, but measures only on the first tick after
                                // setup because of layoutAdjusted.
                                updateTitleLayout()
                                // Only apply urgent color change when time is less than urgency
                                // expiry date (i.e. is urgent)
                                timerSpec.urgencyExpiry?.let { urgencyDate ->
                                    if (ms < (timerSpec.destTime.time - urgencyDate.time)) {
                                        // The threshold is the gap between destTime and
                                        // urgencyExpiry. For example, with a 6-hour gap the color
                                        // switches once fewer than 21,600,000 ms remain.
                                        binding.timer.setTextColor(
                                            ColorUtil.parseColorOrDefault(
                                                timerSpec.urgencyTextColor,
                                                getThemeColor(R.color.red)
                                            )
                                        )
                                    }
                                }
                            }

                            // Completion takes the same path as a spec that is already expired.
                            override fun onCountdownComplete() = onTimeUp()
                        }
                    )
                )
                binding.timer.startTimer()
            }
        }
    }

    private fun setupDisclaimer(disclaimerSpec: WishTextViewSpec?) {
        binding.subtitleText.apply {
            when {
                disclaimerSpec == null -> setGone()
                else -> {
                    this.bindTextView(
                        disclaimerSpec.toTextViewState()
                    )
                }
            }
        }
    }

    /**
     * Title and timer have dynamic text so this will handle adjusting the layout appropriately
     * based on their text length
     */
    fun updateTitleLayout() {
        val bindingRef = binding
        if (!layoutAdjusted) {
            // A measure spec of 0 is UNSPECIFIED with size 0, so the children report their
            // natural, unwrapped widths.
            measure(0, 0)
            // Start padding is subtracted twice because setupCard sets equal start and end insets.
            // For example, a 984 px card with 28 px padding leaves 928 px.
            val availableWidth = cardWidth - (paddingStart * 2)
            val widthNeeded = bindingRef.title.measuredWidth + bindingRef.timer.measuredWidth
            bindingRef.apply {
                val shouldTimerTakeFullRow: Boolean
                // For example, a 600 px title and a 400 px timer need 1000 px, which is more than
                // 928, so the two are stacked.
                if (widthNeeded > availableWidth) {
                    // Not enough room for both on one row, so stack title and timer vertically
                    title.apply {
                        val params = layoutParams as LayoutParams
                        params.width = LayoutParams.WRAP_CONTENT
                        layoutParams = params
                    }
                    shouldTimerTakeFullRow = true
                } else {
                    // If timer does not take whole width, align both elements to either end
                    title.apply {
                        val params = layoutParams as LayoutParams
                        // Zero width with weight 1 lets the title fill the leftover row space,
                        // which pushes the timer to the end.
                        params.width = 0
                        params.weight = 1f
                        layoutParams = params
                    }
                    shouldTimerTakeFullRow = false
                }
                contentLayout.orientation =
                    when {
                        shouldTimerTakeFullRow -> VERTICAL
                        else -> HORIZONTAL
                    }
            }
            // Later ticks skip the measure pass until setupTimer clears this flag.
            layoutAdjusted = true
        }
    }

    fun onTimeUp() {
        binding.timer.text = ""
        binding.timer.setGone()
        timeIsUpListener.invoke()
    }

    fun setup(
        modulePosition: Int,
        spec: ThinBannerSpec,
        interactionHandler: ThinBannerInteractionHandler,
        timeIsUpListener: () -> Unit
    ) {
        // Stored before the other steps because setupTimer may call onTimeUp immediately for an
        // expired spec.
        this.timeIsUpListener = timeIsUpListener
        setupCard(spec)
        setupTitle(spec.titleTextSpec)
        setupDisclaimer(spec.disclaimerTextSpec)
        setOnClickListener {
            interactionHandler.onClick(context, modulePosition, spec)
        }
        setupTimer(spec.countdownTimerSpec)
        // titleText is hidden on every setup; the visible title is binding.title.
        binding.titleText.setGone()
    }
}
