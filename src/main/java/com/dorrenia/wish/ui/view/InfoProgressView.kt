/*
 * Shows an info card bound from an InfoProgressSpec: a progress bar, a progress text or a tinted
 * image, plus title, subtitle, action button, estimated delivery text, an optional countdown timer
 * and shipping options. setup is the entry point and runs one private setter per part; most of
 * them bind their view when that spec part exists and hide it when it is null. The view shares an
 * OfferExpiryToasterViewModel scoped to its host activity, which the timer marks as expired when
 * it runs out. Impression and click events go through EventLogger, and a root click opens the
 * spec's deeplink.
 */
package com.dorrenia.wish.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProvider
import analytics.EventLogger
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.InfoProgressSpec
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishShippingOption
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.business.incentives.expiry_toaster.OfferExpiryToasterViewModel
import com.dorrenia.wish.ui.timer.TimerTextBinder
import app.binding.ShippingDetailsBinding
import app.device.DisplayUtil
import app.text2.applyButtonSpec
import app.text2.baseActivity
import app.text2.bindTextView
import app.text2.layoutInflater
import app.text2.openDeeplink
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setHorizontalPadding
import app.text2.setTopBottomPadding
import app.text2.setVisible
import app.text2.toTextViewState
import app.attrs.ImageLoaders
import app.shared.ui.TextViewState

class InfoProgressView : ConstraintLayout {

    private val binding: ShippingDetailsBinding = ShippingDetailsBinding.inflate(layoutInflater, this)
    private val timerBinder = TimerTextBinder(binding.timerText)
    /**
     * Created during construction, so the view must sit in a context where baseActivity resolves,
     * or the !! throws; being activity-scoped, the model is shared with other users in that
     * activity.
     */
    private val toasterViewModel = ViewModelProvider(baseActivity!!).get(OfferExpiryToasterViewModel::class.java)

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // Replaces any params set so far with match-parent width and wrap-content height.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun setBackground(backgroundRes: Int) = binding.root.setBackgroundResource(backgroundRes)

    /**
     * A null spec hides the button; otherwise applyButtonSpec configures it.
     */
    private fun setActionButton(buttonViewSpec: WishButtonViewSpec?) {
        buttonViewSpec
            ?.let { buttonSpec ->
                with(binding.buttonView) {
                    applyButtonSpec(buttonSpec)
                }
            } ?: run {
            binding.buttonView.setGone()
        }
    }

    private fun setEstimatedDeliveryTextSpec(spec: WishTextViewSpec?) = spec?.let {
        binding.estimatedDeliveryText.bindTextView(it.toTextViewState())
    } ?: run {
        binding.estimatedDeliveryText.setGone()
    }

    private fun setProgressBar(progress: Number) = with(binding.progressIndicator) {
        setProgress(progress.toInt())
    }

    /**
     * Showing a progress text zeroes the bar and hides the image, so text and image act as
     * alternatives.
     */
    private fun setProgressInfoText(textViewState: TextViewState?) = textViewState?.let {
        binding.progressInfo.bindTextView(it)
        with(binding) {
            progressIndicator.progress = 0
            imageView.setGone()
        }
    } ?: run {
        binding.progressInfo.setGone()
    }

    private fun setSubtitleText(textViewState: TextViewState?) = textViewState?.let {
        binding.subtitle.bindTextView(it)
    } ?: run {
        binding.subtitle.setGone()
    }

    private fun setTitleText(textViewSpec: WishTextViewSpec?) = textViewSpec?.let {
        binding.title.bindTextView(it.toTextViewState())
    } ?: run {
        binding.title.setGone()
    }

    /**
     * The title is hidden together with the progress parts, but setTitleText later in setup binds
     * it again when titleTextSpec is present.
     */
    private fun hideProgressViews() = with(binding) {
        setGoneAll(progressIndicator, progressInfo, imageView, title)
    }

    /**
     * Null and empty lists both hide the section.
     */
    fun setShippingOptions(options: List<WishShippingOption>?) {
        options
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                binding.shippingSection.renderShippingOptions(it, null)
                binding.shippingSection.setVisible()
            }
            ?: run {
                binding.shippingSection.setGone()
            }
    }

    /**
     * tintId holds a colour int, not a resource id, and 0 (transparent) leaves the image untinted;
     * a failed load shows the wish_large_loader drawable.
     */
    private fun loadProgressImage(imageUrl: String, tintId: Int) = with(binding) {
        ImageLoaders.forView(imageView)
            .load(imageUrl)
            .setErrorId(R.drawable.wish_large_loader)
            .centerCrop()
            .intoView(imageView)

        if (tintId != 0) {
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(tintId))
        }

        progressIndicator.progress = 0
        imageView.setVisible()
        progressInfo.setGone()
    }

    /**
     * Updates the text only while the view is visible, so a delivery line hidden by setup stays
     * hidden.
     */
    fun setEstimatedDeliveryText(newText: String?) = with(binding.estimatedDeliveryText) {
        if (visibility == View.VISIBLE) {
            text = newText
        }
    }

    fun setup(spec: InfoProgressSpec) {
        with(spec) {
            val progressValue = progress
            val progressColor = progressTintColor
            val trackColor = backgroundTintColor
            // The bar needs all three values; progress is scaled to a percentage, so 0.42 becomes
            // round(42.0) = 42. If any one is missing, the bar, info text, image and title are
            // hidden. Color.parseColor throws on an unparseable string.
            if (progressValue != null && progressColor != null && trackColor != null) {
                setProgressBar(Math.round(progressValue * 100))
                binding.progressIndicator.setIndicatorColor(Color.parseColor(progressColor))
                binding.progressIndicator.setTrackColor(Color.parseColor(trackColor))
            } else {
                hideProgressViews()
            }

            // A progress text takes precedence; the image loads only when there is no text spec
            // and both the image URL and progressTintColor are set. Either branch resets the bar
            // to 0 after setProgressBar.
            progressIndicatorTextSpec
                ?.let(WishTextViewSpec::toTextViewState)
                ?.let(::setProgressInfoText)
                ?: run {
                    progressIndicatorImageUrl
                        ?.also { imageUrl ->
                            progressTintColor?.let { tintColor ->
                                loadProgressImage(imageUrl, Color.parseColor(tintColor))
                            }
                        }
                }

            setTitleText(titleTextSpec)
            setSubtitleText(subtitleTextSpec?.toTextViewState())
            setActionButton(actionButtonSpec)
            setEstimatedDeliveryTextSpec(estimatedDeliveryTextSpec)

            // An impression is logged on every setup call whose spec has an id.
            impressionEventId?.let { EventLogger.trackEvent(it) }

            // The click listener is set only when a deeplink exists, so a later setup without one
            // leaves an earlier listener in place.
            deeplink?.let { link ->
                binding.root.setOnClickListener { clickedView -> onRootClick(spec, this@InfoProgressView, link, clickedView) }
            }

            // When the timer expires, the timer text is hidden and the shared model is told to
            // show the expiry toaster.
            expiryTimerTextViewSpec?.let {
                binding.timerText.bindTextView(it.toTextViewState())
                timerBinder.start(it) { onTimerExpired(binding, this@InfoProgressView) }
            }

            setShippingOptions(spec.frsShippingOptions)
        }
    }

    /**
     * Corners are rounded by 8dp; when no values are given, the horizontal padding is 16dp and the
     * vertical padding reuses the 8dp radius, each truncated to whole pixels.
     */
    fun setBackground(color: String, horizontalPadding: Int?, verticalPadding: Int?) {
        val backgroundDrawable = GradientDrawable().apply{
            val cornerRadius = DisplayUtil.dpToPx(8.0f)
            val baseMargin = DisplayUtil.dpToPx(16.0f)
            setCornerRadius(cornerRadius)
            setHorizontalPadding(horizontalPadding ?: baseMargin.toInt())
            setTopBottomPadding(verticalPadding ?: cornerRadius.toInt())
            setColor(Color.parseColor(color))
        }
        binding.root.background = backgroundDrawable
    }

    private companion object {

        private fun onTimerExpired(binding: ShippingDetailsBinding, view: InfoProgressView) {

            with(binding) {
                timerText.setGone()

                view.toasterViewModel.setOfferAsExpired(OfferExpiryToasterViewModel.OfferExpiryToaster.SHOW_TOASTER)
            }
        }

        /**
         * The click event, if present, is logged before the deeplink opens.
         */
        private fun onRootClick(spec: InfoProgressSpec, view: InfoProgressView, deeplink: String, clickedView: View) {

            spec.clickEventId
                ?.let { EventLogger.trackEvent(it) }

            view.openDeeplink(deeplink)
        }
    }
}
