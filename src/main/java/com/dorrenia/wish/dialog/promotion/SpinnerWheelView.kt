/*
 * A view showing one image that it can spin like a prize wheel. spin logs the requested angle,
 * rotates the image about its center through ten full turns plus that angle over three seconds
 * with deceleration, and calls onSpinEnd one second after the animation ends. isSpinning is set
 * when a spin starts and nothing here resets it, so each instance spins at most once. resume and
 * pause forward to the image's loading.
 */
package com.dorrenia.wish.dialog.promotion

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrenia.wish.api.model.WishImage
import app.binding.ImageItemBinding
import spans.Recyclable

class SpinnerWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), Recyclable {

    companion object {
        private val SPIN_COUNT = 10
        private val SPIN_DURATION_MS = 3000L
        private val END_DELAY_MS = 1000L
        private val EVENT_NAME = "spin_angle"
    }

    private val binding: ImageItemBinding = ImageItemBinding.inflate(LayoutInflater.from(context), this)

    private var isSpinning = false

    override fun resume() {
        binding.photo.resumeLoading()
    }

    override fun pause() {
        binding.photo.pauseLoading()
    }

    fun setup(image: WishImage) {
        binding.photo.setImage(image)
    }

    fun spin(spinnerAngle: Int, onSpinEnd: () -> (Unit)) {
        // Later calls return here without logging or animating and never invoke their onSpinEnd.
        if (isSpinning) {
            return
        }

        EventLogger.TrackingEvent.CLICK_PROMO_SPLASH_SPIN.sendWithKeyValue(EVENT_NAME, spinnerAngle.toString())

        // For example an angle of 45 gives 360 * 10 + 45 = 3645 degrees, so the wheel stops 45
        // degrees past its start.
        val totalSpinDegrees = 360 * SPIN_COUNT + spinnerAngle
        isSpinning = true

        val animation = RotateAnimation(
            0f, totalSpinDegrees.toFloat(),
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            // Keeps the image at the final angle after the animation instead of snapping back to
            // 0.
            fillAfter = true
            interpolator = DecelerateInterpolator()
            duration = SPIN_DURATION_MS
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    // The delay leaves the landed wheel on screen for a second before the caller
                    // reacts.
                    handler.postDelayed({ onSpinEnd() }, END_DELAY_MS)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
        binding.photo.startAnimation(animation)
    }
}
