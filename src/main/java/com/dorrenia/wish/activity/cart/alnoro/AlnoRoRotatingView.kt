/*
 * Cycles through one text-and-button item per spec, either by the flipper's own timed flipping or
 * by a manual chain in which each item sets its own delay. setup rebuilds the children and the
 * spec list in the same order. In manual mode a posted runnable calls showNext, and the end of
 * each in-animation either posts the next flip or, after the last item, stops and reports the end.
 */
package com.dorrenia.wish.activity.cart.alnoro

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.widget.TextView
import android.widget.ViewFlipper
import app.text2.bindTextView
import app.text2.toTextViewState
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.RotatingAlnoRoSpec

class AlnoRoRotatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewFlipper(context, attrs) {

    /**
     * Index i holds the spec for child i, read through displayedChild.
     */
    private val rotatingSpecs = mutableListOf<RotatingAlnoRoSpec>()
    private val defaultDelayMs = 4000L

    private fun postFlip(delay: Long) {
        // A delay of zero or less becomes 4000 ms; while the view is detached the handler is null
        // and nothing is posted.
        handler?.postDelayed(runnable, if (delay <= 0) defaultDelayMs else delay)
    }

    fun cancelFlip() {
        handler?.removeCallbacks(runnable)
    }

    val runnable =
        Runnable {
            showNext()
        }

    fun setup(
        rotatingAlnoRoSpecs: List<RotatingAlnoRoSpec>,
        autoStart: Boolean = false,
        onButtonClick: (String) -> Unit,
        onFlippingEnd: () -> Unit,
    ) {
        if (rotatingAlnoRoSpecs.isEmpty()) return
        // Drops a flip still pending from an earlier setup before the children are replaced.
        cancelFlip()
        removeAllViews()
        rotatingSpecs.clear()
        rotatingSpecs.addAll(rotatingAlnoRoSpecs)
        rotatingSpecs.forEach {
            val item = LayoutInflater.from(context).inflate(R.layout.live_cart_rotating_item, null)
            val tv = item.requireViewById<TextView>(R.id.live_cart_text)
            tv.bindTextView(it.textSpec?.toTextViewState())
            val button = item.requireViewById<TextView>(R.id.live_cart_button)
            button.bindTextView(it.buttonTextSpec?.toTextViewState())
            button.setBackgroundResource(R.drawable.replenishable_primary_button_background)
            button.setOnClickListener { _ ->
                it.buttonTextSpec?.deeplink?.let { s -> onButtonClick(s) }
            }
            addView(item)
        }
        isAutoStart = autoStart

        // If only one item don't need to do anything
        if (childCount == 1) {
            stopFlipping()
            return
        }

        if (!isAutoStart) {
            postFlip(rotatingSpecs[displayedChild].duration)
        } else {
            startFlipping()
        }
        inAnimation.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // Auto-start mode ignores this callback. In manual mode, durations [0, 2500,
                    // 6000] show child 0 for 4000 ms and child 1 for 2500 ms; once child 2 has
                    // animated in, flipping stops and onFlippingEnd runs.
                    if (!isAutoStart) {
                        if (displayedChild == childCount - 1) {
                            stopFlipping()
                            onFlippingEnd()
                        } else {
                            postFlip(rotatingSpecs[displayedChild].duration)
                        }
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            },
        )
    }
}
