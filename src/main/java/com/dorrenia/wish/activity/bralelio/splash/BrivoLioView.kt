/*
 * Fills a splash layout from a spec and routes its three clickable parts to a listener. setup logs
 * the impression and styles the close badge, texts, action button and background. It also starts
 * loading the top image, optionally stretches it, wires the clicks and binds the countdown text.
 * The click handling lives in the listener, so the view only styles and reports.
 */
package com.dorrenia.wish.activity.bralelio.splash

import analytics.EventLogger
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.binding.DealItemBinding
import app.fonts.ColorUtil
import com.dorrenia.wish.api.model.asDrawable
import crashreporting.CrashReporter
import brivolio.BrivoLioSpec
import app.text2.applyButtonSpec
import app.text2.applyTextViewSpec
import app.text2.getThemeColor
import app.text2.layoutInflater
import app.text2.setVisibleIf
import app.text2.setupTimerText
import com.dorrenia.wish.R

class BrivoLioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {

    private val binding = DealItemBinding.inflate(layoutInflater, this)

    fun setup(spec: BrivoLioSpec, listener: SplashListener) {
        spec.impressionEvent?.let { EventLogger.logEvent(it) }
        binding.badgeIcon.setVisibleIf(spec.shouldShowClose)
        // A colour that cannot be parsed falls back to black.
        spec.closeButtonColor?.let { binding.badgeIcon.setColorFilter(ColorUtil.parseColorOrDefault(it, Color.BLACK)) }
        binding.description.applyTextViewSpec(spec.description)
        binding.title.applyTextViewSpec(spec.title)
        binding.subtitle.applyTextViewSpec(spec.subtitle)
        binding.actionButton.applyButtonSpec(spec.actionButton)
        binding.dismissButton.applyTextViewSpec(spec.dismissButton)
        spec.topImg?.let { imageUrl ->
            binding.productImage.loadImage(imageUrl, doOnError = {
                reportImageLoadFailure(imageUrl)
            })
        }
        // The flag is nullable, so null is treated as false.
        if (spec.topImageExpanded == true) {
            binding.productImage.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.productImage.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.productImage.scaleType = ImageView.ScaleType.FIT_CENTER
            // Cloning copies the current constraints, so only the image's top and bottom anchors
            // change. The image then spans from the parent's top down to the timer's top, at full
            // width and scaled to fit.
            ConstraintSet().apply {
                clone(this@BrivoLioView)
                clear(binding.productImage.id, ConstraintSet.TOP)
                connect(binding.productImage.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                clear(binding.productImage.id, ConstraintSet.BOTTOM)
                connect(binding.productImage.id, ConstraintSet.BOTTOM, binding.timer.id, ConstraintSet.TOP)
            }.applyTo(this)
        }

        // The action button maps to onActionClick, the close badge to onImageClick and the dismiss
        // text to onDismissClick.
        binding.actionButton.setOnClickListener { dispatchActionClick(listener, it) }
        binding.badgeIcon.setOnClickListener { dispatchImageClick(listener, it) }
        binding.dismissButton.setOnClickListener { dispatchDismissClick(listener, it) }

        // Without a gradient the background is set to null. When a gradient exists, the theme
        // colour is passed to asDrawable.
        background = spec.bgGradient?.asDrawable(getThemeColor(R.color.cart_item_added_style_text_color))

        binding.timer.setupTimerText(spec.countdownTimerSpec)
    }

    private fun dispatchImageClick(listener: SplashListener, view: View) {
        listener.onImageClick()
    }

    private fun dispatchDismissClick(listener: SplashListener, view: View) {
        listener.onDismissClick()
    }

    private fun dispatchActionClick(listener: SplashListener, view: View) {
        listener.onActionClick()
    }

    private fun reportImageLoadFailure(url: String) {
        CrashReporter.recordException(Exception("Failed to load image: $url"))
    }

    /**
     * Implemented by the dialog, which logs, navigates and dismisses.
     */
    interface SplashListener {
        fun onImageClick()
        fun onDismissClick()
        fun onActionClick()
    }
}
