/*
 * Renders a banner from a WelreRaBannerSpec into a TimerProgressBinding layout: a title, a badge
 * image, a countdown timer and a progress bar with an optional text or image indicator. setUp
 * stores the spec and the completion callback, then renderBanner resets the children and runs the
 * image, countdown and progress steps in that order. Because the callback lives in a field, the
 * countdown listener calls whichever callback the latest setUp supplied. getContainerHeight works
 * on its own and reports the measured height to SpinIndexHolder once, after layout.
 */
package com.dorrenia.wish.activity.blitzbuyv2

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import api.converter.SpinIndexHolder
import app.attrs.ImageLoaders
import app.banner4.WelreRaBannerSpec
import app.binding.TimerProgressBinding
import app.device.DisplayUtil
import app.device.TimeParts
import app.text2.bindTextView
import app.text2.getDimensionPixelSize
import app.text2.layoutInflater
import app.text2.setGone
import app.text2.setInvisible
import app.text2.setVisible
import app.text2.toTextViewState
import com.dorrenia.wish.R
import countdown.CountdownListener

/**
 * Banner driven by a WelreRaBannerSpec; nothing renders until setUp supplies one.
 */
class WelreRaV2HomepageBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private val binding = TimerProgressBinding.inflate(layoutInflater, this)
    /**
     * Stays null until setUp runs, so renderBanner does nothing before then.
     */
    private var spec: WelreRaBannerSpec? = null
    private var onCountDownTimerCompleted: (() -> Unit)? = null

    /**
     * Each render first sets the root visible and hides the icon, progress bar and label, so the
     * later steps decide what shows again.
     */
    private fun renderBanner() = spec?.run {
        binding.root.setVisible()
        binding.icon.setGone()
        binding.progress.hide()
        binding.label.setGone()

        titleSpec?.let {
            binding.title.bindTextView(it.toTextViewState())
        }

        renderBannerImage()
        setupCountdown()
        renderProgress()
    }

    private fun WelreRaBannerSpec.renderBannerImage() = binding.run {
        timer.setTextScale(0.2f)

        // The badge is loaded and resized only when an icon URL is present, otherwise the badge
        // keeps its current image and size.
        countdownIconedBannerSpec?.iconImageUrl?.let { url ->
            badge.let {
                ImageLoaders.forView(it).load(url).into(it)
                val layoutParams = badge.layoutParams
                countdownIconedBannerSpec?.iconDimensionSpec?.let {
                    // A width or height given in dp is converted to pixels, for example 24 becomes
                    // 24 times the density; a missing value falls back to the dimension resource.
                    layoutParams.width = if (it.width != null) {
                        DisplayUtil.dpToPx(it.width!!.toFloat()).toInt()
                    } else {
                        badge.getDimensionPixelSize(R.dimen.get_dimension_pixel_size)
                    }
                    layoutParams.height = if (it.height != null) {
                        DisplayUtil.dpToPx(it.height!!.toFloat()).toInt()
                    } else {
                        badge.getDimensionPixelSize(R.dimen.get_dimension_pixel_size)
                    }
                } ?: run {
                    layoutParams.width = badge.getDimensionPixelSize(R.dimen.get_dimension_pixel_size)
                    layoutParams.height = badge.getDimensionPixelSize(R.dimen.get_dimension_pixel_size)
                }
                badge.layoutParams = layoutParams
                badge.requestLayout()
            }
        }
    }

    private fun WelreRaBannerSpec.setupCountdown() {
        binding.apply {
            countdownIconedBannerSpec?.destTime?.let {
                // An unparseable date skips the timer setup, and the timer is still started below.
                val time = TimeParts.parseIsoDate(it) ?: return@let
                timer.setup(
                    time,
                    object : CountdownListener {
                        override fun onCount(millis: Long) {
                        }

                        override fun onCountdownComplete() {
                            // Reads the field when the countdown finishes, not when the listener
                            // is created.
                            onCountDownTimerCompleted?.invoke()
                        }
                    }
                )
            }
            timer.start()
        }
    }

    private fun WelreRaBannerSpec.renderProgress() {
        binding.apply {
            // A text indicator shows the label; the image step below can hide the label again.
            progressBarSpec?.progressIndicatorTextSpec?.let {
                icon.setGone()
                label.setVisible()
                label.bindTextView(it.toTextViewState())
            }

            progressBarSpec?.progress?.let {
                // An unparseable colour string makes runCatching return null, so the bar keeps its
                // current colour.
                progressBarSpec?.progressTintColor?.let { c -> runCatching { Color.parseColor(c) }.getOrNull() }
                    ?.let { color -> progress.setIndicatorColor(color) }
                progressBarSpec?.backgroundTintColor?.let { c -> runCatching { Color.parseColor(c) }.getOrNull() }
                    ?.let { color -> progress.setTrackColor(color) }
                progress.show()
                // Progress is a fraction scaled to a percentage and truncated, so 0.425 becomes
                // 42.
                progress.setProgress((it * 100).toInt())
            }?: run {
                // With no progress value the bar, icon and label are all hidden, though an
                // indicator image below can still show the icon.
                progress.visibility = View.GONE
                icon.setGone()
                label.setGone()
            }

            // Runs last, so an indicator image wins over the text label, which is made invisible
            // but keeps its space.
            progressBarSpec?.progressIndicatorImageSpec?.imageUrl?.let {
                icon.setVisible()
                label.setInvisible()
                ImageLoaders.forView(icon).load(it).into(icon)
                val layoutParams = icon.layoutParams
                progressBarSpec?.progressIndicatorImageSpec?.let {
                    layoutParams.width = if (it.width != null) {
                        DisplayUtil.dpToPx(it.width!!.toFloat()).toInt()
                    } else {
                        icon.getDimensionPixelSize(R.dimen.get_dimension_pixel_size)
                    }
                    layoutParams.height = if (it.height != null) {
                        DisplayUtil.dpToPx(it.height!!.toFloat()).toInt()
                    } else {
                        icon.getDimensionPixelSize(R.dimen.get_dimension_pixel_size)
                    }
                } ?: run {
                    layoutParams.width = icon.getDimensionPixelSize(R.dimen.get_dimension_pixel_size)
                    layoutParams.height = icon.getDimensionPixelSize(R.dimen.get_dimension_pixel_size)
                }
                icon.layoutParams = layoutParams
                icon.requestLayout()
            }
        }
    }

    // Hands the laid-out banner height to SpinIndexHolder shortly after the first layout pass.
    fun getContainerHeight() {
        viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed on the first callback, so the height is reported only once per call.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // The height is read 100 ms after layout, not at the moment of the callback.
                    handler.postDelayed(
                        {
                            SpinIndexHolder.setSpinIndex(height)
                        }, 100
                    )
                }
            }
        )
    }

    fun setUp(spec: WelreRaBannerSpec, onCountDownTimerCompleted: () -> Unit) {
        this.spec = spec
        // Stored before rendering so the countdown listener set up during renderBanner sees this
        // callback.
        this.onCountDownTimerCompleted = onCountDownTimerCompleted
        renderBanner()
    }
}
