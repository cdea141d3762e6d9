/*
 * Shows a full-width, transparent-backed dialog pinned to the bottom of the screen, with a title,
 * a subtitle, an image and a close button, all built from a BraleLioToasterSpec. newInstance
 * parcels the spec into the arguments, and createContentView reads it back, inflates the layout
 * and hands both to bindSpec. bindSpec fills the views, logs the impression, wires the click
 * handlers and can post an auto-dismiss on the inherited handler. onDestroy removes that post
 * again.
 */
package com.dorrenia.wish.activity.bralelio.feedtoaster

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.EventLogger
import app.binding.ProfileBinding
import app.device.SpanTextUtils
import app.fonts.ColorUtil
import app.galravan.BraleLioToasterSpec
import app.text2.applyTextViewSpec
import app.text2.getDimensionPixelSize
import app.text2.getThemeDrawable
import app.text2.setGone
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getColorResource
import com.dorrenia.wish.ui.activities.common.getFloatDimension
import com.dorrenia.wish.ui.activities.common.getPixelDimension

class BraleLioToasterDialog : BaseDialogFragment<BaseActivity>() {
    override fun isFullScreen(): Boolean {
        return true
    }

    override fun shouldUseCustomSize(): Boolean {
        return true
    }

    override fun consumesContentClicks(): Boolean {
        return true
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The spec is required, and newInstance is what stores it under this key; without it,
        // error() throws IllegalStateException and no view is built.
        val spec = arguments?.getParcelable<BraleLioToasterSpec>("ArgSpec")
            ?: error("Required value was null.")

        val binding = ProfileBinding.inflate(inflater, container, false)
        bindSpec(binding, spec)

        return binding.root
    }

    override fun getContentMargins(): ContentMargins {
        val context = context
        if (context != null) {
            // The same pixel margin is used on all four sides; when the fragment has no context
            // yet, the base class margins apply instead.
            val margin = context.getPixelDimension(R.dimen.twelve_padding)
            return ContentMargins(margin, margin, margin, margin)
        }

        return super.getContentMargins()
    }

    override fun getContentWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getBackgroundColorRes(): Int = R.color.transparent

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun onDestroy() {
        super.onDestroy()

        // Drops a pending auto-dismiss so that it cannot fire after the dialog is gone.
        handler.removeCallbacks(dismissRunnable)
    }

    /**
     * Draws the rounded card behind the content; black is passed as the fallback for
     * parseColorOrDefault.
     */
    private fun createBackground(colorString: String) = GradientDrawable().apply {
        val context = requireContext()
        shape = GradientDrawable.RECTANGLE
        cornerRadius = context.getFloatDimension(R.dimen.corner_radius_large)
        setColor(ColorUtil.parseColorOrDefault(colorString, context.getColorResource(R.color.black)))
    }

    /**
     * Kept as a single field so the Runnable posted in bindSpec is the same object that onDestroy
     * removes.
     */
    private val dismissRunnable = Runnable { dismissAllowingStateLoss() }

    private fun bindSpec(binding: ProfileBinding, spec: BraleLioToasterSpec) {
        if (spec.duration != null) {
            // postDelayed takes milliseconds, so a duration of 3000 dismisses after three seconds;
            // a null duration leaves the dialog open until it is tapped.
            handler.postDelayed(dismissRunnable, spec.duration.toLong())
        }
        // Logged each time the content view is built, before any view is bound.
        spec.impressionEvent?.let { EventLogger.trackEvent(it) }

        binding.apply {
            title.applyTextViewSpec(spec.title)
            subtitle.applyTextViewSpec(spec.subtitle)

            // In this branch a fixed drawable fills the first image and the profile view is
            // hidden; otherwise the profile view gets the overlay URL, or null when there is none,
            // plus the user name.
            if (spec.isObraLor) {
                firstImage.setImageResource(R.drawable.power_hour)
                profileImage.setGone()
            } else {
                profileImage.setup(
                    spec.overlayImageUrl?.let { WishImage(it) },
                    spec.userName,
                )
            }

            // Runs after applyTextViewSpec and replaces the subtitle text with the spec's text
            // plus a trailing chevron; with no subtitle, nothing is appended.
            if (spec.subtitleChevron && spec.subtitle != null) {
                subtitle.getThemeDrawable(R.drawable.dynamic_chevron_16_right)?.apply {
                    // Sizes the chevron to a square one sixteen_padding dimension wide, so it
                    // draws at that size when appended inline.
                    setBounds(
                        0,
                        0,
                        subtitle.getDimensionPixelSize(R.dimen.sixteen_padding),
                        subtitle.getDimensionPixelSize(R.dimen.sixteen_padding)
                    )
                    subtitle.text = SpanTextUtils.appendImage(spec.subtitle.text, this)
                }
            }

            // The close button logs its own event and dismisses without opening the deeplink.
            secondImage.setOnClickListener {
                spec.closeClickEvent?.let { EventLogger.trackEvent(it) }
                dismissAllowingStateLoss()
            }
            // A tap anywhere else on the card logs the action event and opens the deeplink; if
            // there is no baseActivity, it only logs and dismisses.
            root.setOnClickListener {
                spec.actionClickEvent?.let { EventLogger.trackEvent(it) }
                baseActivity?.openDeeplink(spec.deeplink)
                dismissAllowingStateLoss()
            }
            root.background = createBackground(spec.backgroundColor)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(spec: BraleLioToasterSpec): BraleLioToasterDialog {
            return BraleLioToasterDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("ArgSpec", spec)
                }
            }
        }
    }
}
