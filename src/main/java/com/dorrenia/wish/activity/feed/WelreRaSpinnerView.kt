/*
 * Plays a one-time spinner animation above a feed list. The view starts hidden; attachDelegate
 * stores the Delegate and registers a scroll listener, and each scroll checks whether the first
 * visible position has reached the spec's tileOffset. On the first hit it writes a flag to
 * LoginPreferences, shows itself and runs the out animation, whose spin end starts the in
 * animation; a later scroll sees the flag and removes the listener. A tap on the secondary image
 * logs, notifies the delegate and hides the view. attachDelegate must run before any scroll or
 * tap, as delegate is lateinit.
 */
package com.dorrenia.wish.activity.feed

import analytics.EventLogger
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AutoReleasableImagePairBinding
import app.device.LoginPreferences
import app.fonts.ScreenUtils
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WelreRaSpinnerSpec

class WelreRaSpinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private lateinit var delegate: Delegate
    var spinnerSpec: WelreRaSpinnerSpec? = null

    /**
     * Distance each image slides, the translation plus the spacing dimension; e.g. 40 plus 8 gives
     * 48 pixels.
     */
    private val spinnerOffset: Int =
        getDimensionPixelSize(R.dimen.spinner_translation) + getDimensionPixelSize(R.dimen.spinner_spacing)
    private val scrollListener: BlitzScrollListener = BlitzScrollListener()
    private val binding: AutoReleasableImagePairBinding = AutoReleasableImagePairBinding.inflate(getLayoutInflater(), this)
    /**
     * Flips every horizontal offset for right-to-left layouts.
     */
    private val direction = if (ScreenUtils.isRightToLeft()) -1f else 1f


    init {
        setGone()
        binding.secondaryImage.setOnClickListener(::onSpinnerClicked)
    }

    private fun getSeen(): Boolean {
        return LoginPreferences.getBoolean("hasSeenBBAnimation", false)
    }

    /**
     * The three durations fall back to 3000, 3000 and 1000 ms when the spec or its value is null.
     */
    private fun getSpinnerDelayDuration(): Long {
        return spinnerSpec?.displayDurationMs ?: 3000L
    }

    private fun getSpinnerRotationDuration(): Long {
        return spinnerSpec?.rotationDurationMs ?: 3000L
    }

    private fun getSpinnerTranslationDuration(): Long {
        return spinnerSpec?.translationDurationMs ?: 1000L
    }

    private fun onSpinnerClicked(view: View) {
        EventLogger.TrackingEvent.CLICK_FEED_BLITZ_BUY_SPINNER.sendWithExtras(delegate.getSpinnerLogExtraInfo())
        delegate.onSpinnerAction()
        setGone()
    }

    private fun animateSpinnersOut(): AnimatorSet {
        // Both images slide to minus the offset (e.g. -48 pixels left-to-right, +48 right-to-left)
        // while the secondary image spins 3600 degrees, ten turns, slowing towards the end.
        val offsetX = -1 * spinnerOffset * direction

        val featuredOut: ObjectAnimator = ObjectAnimator.ofFloat(binding.secondaryImage, "translationX", offsetX).setDuration(
            getSpinnerTranslationDuration())
        val backgroundOut: ObjectAnimator =
            ObjectAnimator.ofFloat(binding.primaryImage, "translationX", offsetX).setDuration(
                getSpinnerTranslationDuration())

        val featuredSpin: ObjectAnimator = ObjectAnimator.ofFloat(binding.secondaryImage, "rotation", 360f * 10).setDuration(
            getSpinnerRotationDuration())
        featuredSpin.interpolator = DecelerateInterpolator()

        // The in animation is chained to the spin's end rather than the set's; with the defaults
        // the 3000 ms spin outlasts the 1000 ms slide, so both ends coincide.
        featuredSpin.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animateSpinnersIn()
            }
        })

        val outAnimator = AnimatorSet()
        outAnimator.playTogether(featuredOut, backgroundOut, featuredSpin)
        outAnimator.start()

        return outAnimator
    }

    private fun animateSpinnersIn(): AnimatorSet {
        // translationX is absolute, so both images move to plus the offset rather than back to 0;
        // from -48 they travel 96 pixels to +48, after the display delay.
        val offsetX = spinnerOffset * direction

        val featuredIn: ObjectAnimator = ObjectAnimator.ofFloat(binding.secondaryImage, "translationX", offsetX).setDuration(
            getSpinnerTranslationDuration())
        val backgroundIn: ObjectAnimator =
            ObjectAnimator.ofFloat(binding.primaryImage, "translationX", offsetX).setDuration(
                getSpinnerTranslationDuration())

        val inAnimator = AnimatorSet()
        inAnimator.playTogether(featuredIn, backgroundIn)
        inAnimator.startDelay = getSpinnerDelayDuration()
        inAnimator.start()

        return inAnimator
    }

    private fun checkScrollPosition(recyclerView: RecyclerView) {
        // Reading the flag on every scroll is also what detaches the listener, on the scroll after
        // the one that triggered the animation.
        if (getSeen()) {
            // The animation is only shown once
            recyclerView.removeOnScrollListener(scrollListener)
            return
        }

        val layoutManager = (recyclerView.layoutManager as? LinearLayoutManager)
        // Without a LinearLayoutManager the index is -1, which never reaches the default offset of
        // 40.
        val firstVisibleIndex: Int = layoutManager?.findFirstVisibleItemPosition() ?: -1

        // Skipped while the delegate reports dismissed, and checked again on later scrolls.
        if (firstVisibleIndex >= (spinnerSpec?.tileOffset
                ?: 40) && !delegate.isDismissed) {
            markSeenAndHide()
        }
    }

    private fun markSeenAndHide() {
        // Sets the flag that getSeen reads, then shows the view and starts the animation.
        LoginPreferences.putBoolean("hasSeenBBAnimation", true)
        setVisible()
        animateSpinnersOut()
        EventLogger.TrackingEvent.IMPRESSION_FEED_BLITZ_BUY_SPINNER.sendWithExtras(delegate.getSpinnerLogExtraInfo())
    }

    fun attachDelegate(recyclerView: RecyclerView, delegate: Delegate) {
        this.delegate = delegate
        recyclerView.addOnScrollListener(scrollListener)
    }

    private inner class BlitzScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            checkScrollPosition(recyclerView)
        }

    }

    /**
     * Implemented by the host: isDismissed gates the trigger, onSpinnerAction runs on tap, and the
     * log extras default to an empty map.
     */
    interface Delegate {
        val isDismissed: Boolean
        fun onSpinnerAction()
        fun getSpinnerLogExtraInfo(): Map<String, String> {
            return emptyMap()
        }
    }
}
