/*
 * Plays a Lottie cart-added animation over a layered frame background, all sized from the screen
 * width. setup picks the animation and stroke colour from the style, sets the view's height, tunes
 * the frame's insets and outline, then starts playback and makes the view visible. setup writes
 * layoutParams.height, so layout params must already be assigned when it is called.
 */
package com.dorrenia.wish.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import app.fonts.ScreenUtil
import app.text2.setVisible
import app.ui.styling.CartItemAddedStyle
import com.airbnb.lottie.LottieAnimationView
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.getColorResource
import com.dorrenia.wish.ui.activities.common.getDrawableResource

class AlnoRoDialogHeaderAnimationView : LottieAnimationView {
    companion object {
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Scales dp by the display density and truncates toward zero through toInt; for example, -180
     * dp at density 2 gives -360 px.
     */
    private fun dpToPx(imgPts: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            imgPts,
            getContext().getResources().getDisplayMetrics()
        ).toInt()
    }

    fun setup(animType: CartItemAddedStyle) {
        // View height is 30% of the screen width; the frame's top inset is 75% of that height
        val topInset = getContext().getResources().getDisplayMetrics().widthPixels * 30 / 100
        // Worked example: a 1080 px wide screen gives topInset 324 and offset 243; integer
        // division drops any fraction.
        val offset = topInset * 75 / 100
        
        // Tablets get double the outline thickness.
        val strokeDpSize = if (ScreenUtil.isTablet()) 14f else 7f
        var backgroundDrawable: Drawable? = context.getDrawableResource(R.drawable.live_cart_background_frame_no_padding)
        backgroundDrawable?.let {
            // The cast requires the frame resource to be a LayerDrawable; any other type throws
            // ClassCastException.
            val drawable = it as LayerDrawable
            val ext = dpToPx(-180f)
            // Negative left, right and bottom insets stretch layer 0 by 180 dp past the view's
            // bounds on those sides, while the top edge is pushed down by offset.
            drawable.setLayerInset(0, ext, offset, ext, ext)
            val spot = drawable.findDrawableByLayerId(R.id.live_cart_spot_drawable) as GradientDrawable
            // The spot layer's outline takes its colour from the chosen style.
            spot.setStroke(dpToPx(strokeDpSize), getContext().getColorResource(animType.colorResId))
        }

        layoutParams.height = topInset
        setAnimation(animType.labelResId)
        // If the resource lookup gave null, the view is left with no background.
        background = backgroundDrawable
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.CENTER_CROP

        playAnimation()
        setVisible()
    }

}
