/*
 * Shows a spin-the-wheel promotion splash and swaps in a coupon splash once the wheel stops. setup
 * logs an impression, styles the background and text from the SpinSplashSpec, prepares the wheel
 * image and builds a CouponSplashView up front. Tapping the container spins the wheel to
 * spinEndAngle, and the wheel's completion callback replaces the container's children with that
 * coupon view. resume and pause forward to the background image and the wheel.
 */
package app.promotion.spin

import analytics.EventLogger
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.PromotionSpinnerBinding
import app.fonts.ColorUtil
import app.text2.setTextWithSpec
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.api.model.WishPromotionCouponSpec
import com.dorrenia.wish.api_models.core.product.SpinSplashSpec
import com.dorrenia.wish.dialog.BaseDialogFragment
import spans.Recyclable

class SpinSplashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Recyclable {
    private val binding = PromotionSpinnerBinding.inflate(LayoutInflater.from(context), this)
    private val SPIN_ANGLE_KEY = "spin_angle"
    override fun resume() {
        binding.imageView.resumeLoading()
        binding.spinnerWheel.resume()
    }

    override fun pause() {
        binding.imageView.pauseLoading()
        binding.spinnerWheel.pause()
    }

    fun setup(
        fragment: BaseDialogFragment<*>,
        spinSplashSpec: SpinSplashSpec,
        splashSpec: WishPromotionCouponSpec.SplashSpec?,
        extraInfo: Map<String, String>?
    ) {
        // The impression is logged on every setup call, with the end angle sent as a string under
        // "spin_angle".
        EventLogger.TrackingEvent.IMPRESSION_PROMO_SPLASH_SPIN.sendWithKeyValue(SPIN_ANGLE_KEY, spinSplashSpec.spinEndAngle.toString())
        if (spinSplashSpec.spinBackgroundColor != null) {
            // The color is applied only when a color string is present. If the string cannot be
            // parsed, it falls back to blue, or to white for the theme color below.
            val backgroundColor = ColorUtil.parseColorOrDefault(spinSplashSpec.spinBackgroundColor, Color.BLUE)
            binding.imageView.setBackgroundColor(backgroundColor)
        }
        if (spinSplashSpec.spinBackgroundImageUrl != null) {
            binding.imageView.setImage(WishImage(spinSplashSpec.spinBackgroundImageUrl))
        }
        if (spinSplashSpec.spinThemeColor != null) {
            val themeColor = ColorUtil.parseColorOrDefault(spinSplashSpec.spinThemeColor, Color.WHITE)
            binding.titleText.setTextColor(themeColor)
            binding.subtitleText.setTextColor(themeColor)
            binding.leftLabel.setTextColor(themeColor)
            binding.rightLabel.setTextColor(themeColor)
        }
        binding.titleText.setTextWithSpec(spinSplashSpec.spinTitle)
        binding.subtitleText.setTextWithSpec(spinSplashSpec.spinSubtitle)
        binding.leftLabel.setTextWithSpec(spinSplashSpec.spinDescription)
        binding.rightLabel.setTextWithSpec(spinSplashSpec.spinBottomText)
        binding.spinnerWheel.setup(WishImage(spinSplashSpec.spinWheelImageUrl))
        // The coupon view is created even when splashSpec is null; in that case it is shown later
        // without ever being set up.
        val couponSplashView = CouponSplashView(fragment)
        if (splashSpec != null) {
            couponSplashView.setup(splashSpec, extraInfo)
        }
        // Clicks anywhere on the container start the spin. The coupon view is swapped in only from
        // the spin's completion callback, never directly on click.
        binding.containerLayout.setOnClickListener { view ->
            onSpinButtonClick(
                binding,
                spinSplashSpec,
                couponSplashView,
                view
            )
        }
    }

    private fun onSpinButtonClick(
        spinBinding: PromotionSpinnerBinding,
        couponSplashSpec: SpinSplashSpec,
        view: CouponSplashView,
        v: View
    ) {
        spinBinding.spinnerWheel.spin(couponSplashSpec.spinEndAngle
        ) { showCouponView(spinBinding, view) }
    }

    private fun showCouponView(spinBinding: PromotionSpinnerBinding, view: CouponSplashView) {
        // Clearing the container first leaves the coupon view as its only child.
        spinBinding.containerLayout.removeAllViews()
        spinBinding.containerLayout.addView(view)
    }
}
