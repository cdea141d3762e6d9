package com.dorrenia.wish.activity.mediaviewer.showroom

import analytics.EventLogger
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dorrenia.wish.api.model.CartAnimationSpec
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.api.model.WishProduct

/**
 * The media viewer's add-to-cart animation: the added product's icon fades in, drops by the spec's
 * y delta, then flies across to the cart tab (x delta from the screen's right edge) while shrinking,
 * and its circle takes the spec's target colour.
 */
class AddToCartAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val circle = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.WHITE) }
    private val iconView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        background = circle
        clipToOutline = true
    }
    private var spec: CartAnimationSpec? = null
    private var running: AnimatorSet? = null

    init {
        val size = dp(ICON_SIZE_DP)
        addView(iconView, LayoutParams(size, size))
        visibility = INVISIBLE
    }

    fun setup(spec: CartAnimationSpec) {
        this.spec = spec
    }

    fun animate(product: WishProduct) {
        val spec = spec ?: return
        running?.cancel()
        Glide.with(iconView).load(product.image?.getUrlString(WishImage.ImageSize.SMALL)).into(iconView)
        iconView.translationX = 0f
        iconView.translationY = 0f
        iconView.scaleX = 1f
        iconView.scaleY = 1f
        iconView.alpha = 0f
        visibility = VISIBLE

        val fadeIn = ObjectAnimator.ofFloat(iconView, ALPHA, 0f, 1f).setDuration(spec.productIconFadeInDuration)
        val down = ObjectAnimator.ofFloat(iconView, TRANSLATION_Y, 0f, dp(spec.productIconYDelta).toFloat()).apply {
            duration = spec.productIconDownDuration
            interpolator = AccelerateInterpolator(spec.productIconDownAccelerate.toFloat())
        }
        val shrink = spec.productIconShrinkTo.toFloat() / ICON_SIZE_DP
        // The x delta is relative to the screen's right edge; the y target is the cart tab's height.
        val targetX = (spec.productIconXDelta ?: 0) + resources.displayMetrics.widthPixels - left - width / 2f
        val across = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(iconView, TRANSLATION_X, targetX),
                ObjectAnimator.ofFloat(iconView, TRANSLATION_Y, dp(spec.productIconYTarget).toFloat()),
                ObjectAnimator.ofFloat(iconView, SCALE_X, shrink),
                ObjectAnimator.ofFloat(iconView, SCALE_Y, shrink),
            )
            duration = spec.productIconAcrossDuration
            interpolator = DecelerateInterpolator(spec.productIconAcrossDecelerate.toFloat())
        }
        val colour = ValueAnimator.ofObject(ArgbEvaluator(), Color.WHITE, parseColor(spec.targetColor)).apply {
            duration = spec.colorTransitionDuration
            startDelay = spec.colorTransitionDelay
            addUpdateListener { circle.setColor(it.animatedValue as Int) }
            doOnStart { EventLogger.logEvent(spec.colorTransitionImpressionEvent) }
        }
        running = AnimatorSet().apply {
            play(fadeIn).before(down)
            play(down).before(across)
            play(colour).with(fadeIn)
            doOnEnd {
                visibility = INVISIBLE
                circle.setColor(Color.WHITE)
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        running?.cancel()
        super.onDetachedFromWindow()
    }

    private fun parseColor(color: String): Int =
        try { Color.parseColor(color) } catch (e: IllegalArgumentException) { Color.WHITE }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    private fun android.animation.Animator.doOnStart(action: () -> Unit) =
        addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: android.animation.Animator) = action()
        })

    private fun android.animation.Animator.doOnEnd(action: () -> Unit) =
        addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) = action()
        })

    private companion object {
        const val ICON_SIZE_DP = 56
    }
}
