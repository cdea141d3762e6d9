/*
 * When its measured height changes, the list pins layoutParams.height and steps it from the old
 * height to the new one over 300 ms with deceleration, then goes back to WRAP_CONTENT. The
 * isAnimating flag stops the list's own animation frames from starting new animations.
 */
package com.dorrenia.wish.activity.cart.newcart.features.cartitem.collapsedcheckout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.dorrenia.wish.ui.recyclerview.NestedHorizontalRecyclerView
import kotlin.math.abs

/**
 * Horizontal RecyclerView that animates changes to its height.
 */
class CollapsedCheckoutItemsHorizontalRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedHorizontalRecyclerView(context, attrs, defStyleAttr) {
    private var isAnimating = false
    private val animationDuration = 300L

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Skips the first layout (oldh 0) and changes of one pixel or less; for example, 200 to
        // 201 is ignored, while 200 to 350 animates.
        if (oldh != 0 && h != oldh && abs(h - oldh) > 1 && !isAnimating) {
            val targetHeight = h
            ValueAnimator.ofInt(oldh, targetHeight).apply {
                interpolator = DecelerateInterpolator()
                duration = animationDuration
                addUpdateListener { animation ->
                    layoutParams.height = animation.animatedValue as Int
                    requestLayout()

                    // On the final frame, WRAP_CONTENT is restored so later content changes can
                    // resize the list and trigger this method again.
                    if (animation.animatedValue == targetHeight) {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        isAnimating = false
                        requestLayout()
                    }
                }
                start()
                isAnimating = true
            }
        }
    }
}
