/*
 * Shows a banner built from an UrgentInfoBannerSpec inside a feed item, styled and tracked by
 * where it appears. setup is the entry point. It hides the view for a null spec; otherwise it
 * applies the source's skin and impression event, fills in the image, texts, dismiss control and
 * optional coupon, and sets a click that opens the spec's deeplink. Dismissing marks the spec's
 * guider name as seen in a SeenGuiderViewModel scoped to the host activity, then hides the banner.
 */
package com.dorrenia.wish.activity.cart.urgentinfobanner

import analytics.EventLogger
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.feed.FeedItemView
import com.dorrenia.wish.api.model.UrgentInfoBannerSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import app.binding.UrgentInfoBannerBinding
import app.text2.applyTextViewSpec
import app.text2.getBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.openDeeplink
import app.text2.setGone
import app.text2.setMarginsNullable
import app.text2.setVisible
import app.guider.SeenGuiderViewModel
import app.fonts.ColorUtil

class UrgentInfoBannerView : FeedItemView {
    enum class BannerSource {
        PRODUCT_DETAILS,
        FEED,
        CART
    }

    /**
     * Inflated and attached to this view at construction, so every child view exists before setup
     * runs.
     */
    private val binding = UrgentInfoBannerBinding.inflate(this.getLayoutInflater(), this, true)
    val viewModel: SeenGuiderViewModel by lazy { createViewModel() }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
            context,
            attrs,
            defStyle
    )

    private fun createViewModel(): SeenGuiderViewModel {
        return ViewModelProvider(this.getBaseActivity()).get(SeenGuiderViewModel::class.java)
    }

    /**
     * The banner is hidden even when the spec has no guider name; only the seen mark is skipped in
     * that case.
     */
    private fun dismiss(spec: UrgentInfoBannerSpec) {
        spec.seenGuiderName?.let { viewModel.markGuiderSeen(it) }
        this.setGone()
    }

    /**
     * Without a coupon, the subtitle is re-anchored so it ends at the photo's start and sits below
     * the title, it gets an end margin, and the coupon view is hidden.
     */
    private fun applyNoPromoLayout() {
        ConstraintSet()
                .apply {
                    clone(binding.container)
                    clear(binding.subtitle.id, ConstraintSet.END)
                    clear(binding.subtitle.id, ConstraintSet.TOP)
                    connect(binding.subtitle.id, ConstraintSet.END, binding.photo.id, ConstraintSet.START)
                    connect(binding.subtitle.id, ConstraintSet.TOP, binding.title.id, ConstraintSet.BOTTOM)
                    applyTo(binding.container)
                    (binding.subtitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        setMargins(0, 0, this@UrgentInfoBannerView.getDimensionPixelSize(R.dimen.sixteen_dp), 0)
                        binding.subtitle.layoutParams = this
                    }
                    setGone(binding.couponCode)
                }
    }

    /**
     * The when is an expression that must cover every BannerSource, so adding a source will not
     * compile until it has a click event.
     */
    private fun trackClick(source: BannerSource) = when (source) {
        BannerSource.FEED -> EventLogger.TrackingEvent.CLICK_URGENT_INFO_BANNER_FEED.send()
        BannerSource.PRODUCT_DETAILS -> EventLogger.TrackingEvent.CLICK_URGENT_INFO_BANNER_PDP.send()
        BannerSource.CART -> EventLogger.TrackingEvent.CLICK_URGENT_INFO_BANNER_CART.send()
    }

    /**
     * Sends an impression event for the source on every call, so repeated setup calls log repeated
     * impressions.
     */
    private fun setSkin(source: BannerSource) {
        when (source) {
            BannerSource.FEED -> {
                val padding = this.getDimensionPixelSize(R.dimen.eight_dp)
                binding.container.setMarginsNullable(padding, padding, padding, 0)
                binding.container.setBackgroundResource(R.drawable.inset_yellow_thick_border)
                binding.photo.setGone()
                EventLogger.TrackingEvent.IMPRESSION_URGENT_INFO_BANNER_FEED.send()
            }
            BannerSource.PRODUCT_DETAILS -> {
                setBackgroundResource(R.drawable.inset_yellow_thick_border)
                binding.photo.setGone()
                EventLogger.TrackingEvent.IMPRESSION_URGENT_INFO_BANNER_PDP.send()
            }
            BannerSource.CART -> {
                // Cart clears this view's own background and shows the photo; setup hides the
                // photo again if the spec is not dismissable.
                background = null
                binding.photo.setVisible()
                EventLogger.TrackingEvent.IMPRESSION_URGENT_INFO_BANNER_CART.send()
            }
        }
    }

    private fun setupPromoCode(couponSpec: WishTextViewSpec) {
        // Falls back to black when the spec's color cannot be parsed; the filter tints the
        // coupon's existing background drawable, if it has one.
        val backgroundColor = ColorUtil.parseColorOrDefault(couponSpec.color, Color.BLACK)

        with(binding.couponCode) {
            background?.let { bg ->
                bg.colorFilter = PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP)
            }
            applyTextViewSpec(couponSpec)
            this.setVisible()
        }
    }

    override fun onShown() {
        binding.thumbnail.onShown()
    }

    override fun onHidden() {
        binding.thumbnail.onHidden()
    }

    fun setup(spec: UrgentInfoBannerSpec?, source: BannerSource) {
        if (spec == null) {
            this.setGone()
            return
        }
        this.setVisible()

        setSkin(source)

        // Thumbnail visibility is set from the spec on every call, so a reused view matches the
        // new spec.
        if (spec.imageUrl == null) {
            binding.thumbnail.setGone()
        } else {
            binding.thumbnail.setVisible()
            binding.thumbnail.setImageUrl(spec.imageUrl)
        }

        binding.title.applyTextViewSpec(spec.title)
        binding.subtitle.applyTextViewSpec(spec.subtitle)

        // The photo view serves as the dismiss control here and overrides the visibility that
        // setSkin chose.
        if (!spec.isDismissable) {
            binding.photo.setGone()
        } else {
            binding.photo.setVisible()
            binding.photo.setOnClickListener {
                dismiss(spec)
            }
        }

        if (spec.promoCode == null) {
            applyNoPromoLayout()
        } else {
            setupPromoCode(spec.promoCode)
        }

        // With no deeplink, a click does nothing, not even tracking; in the cart, a dismissable
        // banner is also dismissed after its link opens.
        setOnClickListener {
            spec.deeplink?.let {
                trackClick(source)
                this.openDeeplink(it)
                if (source == BannerSource.CART && spec.isDismissable) {
                    dismiss(spec)
                }
            }
        }

    }
}
