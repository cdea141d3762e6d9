/*
 * Shows promotions in a pager that advances itself on a timer, wrapping from the last page back to
 * the first. setup builds the adapter and a page listener. On each selected page the listener
 * themes the indicator, reschedules advanceRunnable with a delay chosen from that page's spec,
 * resets the page view and logs one impression per spec. Window attach and detach, plus lifecycle
 * resume and pause, start and cancel the timer, and a finished banner animation advances at once.
 * The listener writes currentPosition and impressionTracked, and advanceToNextPage reads
 * currentPosition.
 */
package com.dorrenia.wish.activity.feed.promotion

import analytics.EventLogger

import android.content.Context
import android.util.AttributeSet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager

import app.binding.RotatingPromotionBannerBinding
import app.feed.promo.PromotionPagerAdapter
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import app.ui.extensions.gridSpanCount

import com.dorrenia.wish.R
import com.dorrenia.wish.activity.browse.TabFilterNavigator
import com.dorrenia.wish.activity.feed.FeedItemView
import com.dorrenia.wish.api.model.WishPromotionBaseSpec
import com.dorrenia.wish.api.model.WishPromotionCouponSpec
import com.dorrenia.wish.api.model.WishPromotionNoCouponSpec
import com.dorrenia.wish.api.model.WishPromotionSpec
import com.dorrenia.wish.ui.viewpager.SafeWrappingViewPager

import spans.ViewVisibilityHelper

class RotatingPromotionBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FeedItemView(context, attrs, defStyle), LifecycleObserver, WishPromotionBaseSpec.AnimationEventListener {
    private val binding = RotatingPromotionBannerBinding.inflate(getLayoutInflater(), this)
    private val defaultDelayMs = 3000L
    private val animatedDelayMs = 10000L
    private var adapter: PromotionPagerAdapter? = null
    private val advanceRunnable = Runnable { advanceToNextPage() }
    /**
     * Set true after the first impression for a spec, so later selections of the same spec send no
     * further impression events.
     */
    private val impressionTracked: MutableMap<WishPromotionSpec, Boolean> = mutableMapOf()
    private var currentPosition = 0

    private fun getPagerAdapterWidthIfNecessary(): Float? {
        // Span count 3 gives 0.9 / 2 = 0.45 and span 4 gives 0.3. A span of 2 or less yields null,
        // and setup then skips the page margin.
        return gridSpanCount.let { if (it > 2) it else null }?.let { 0.9f / (it - 1) }
    }

    private fun advanceToNextPage() {
        // Last valid index. With no adapter it is -1, so the pager goes to 0. With 3 pages and
        // currentPosition 2, the pager wraps to 0.
        val count = (adapter?.count ?: 0) - 1
        val nextPosition = if (currentPosition < count) {
            currentPosition + 1
        } else {
            0
        }
        // The page change reaches onPageSelected, which posts the next advance and keeps the
        // rotation going.
        binding.pager.currentItem = nextPosition
    }

    /**
     * -1 means no static duration. Callers treat any non-positive result as "use defaultDelayMs".
     */
    private fun resolveBannerDurationMs(promoSpec: WishPromotionSpec?): Long =
        when (val dealSpec = promoSpec?.wishPromotionDeal) {
            is WishPromotionNoCouponSpec ->
                dealSpec.bannerSpec?.staticBannerDurationMs.let { it ?: -1L }
            is WishPromotionCouponSpec ->
                dealSpec.bannerSpec?.staticBannerDurationMs.let { it ?: -1L }
            else -> -1L
        }

    override fun onShown() {
        ViewVisibilityHelper.notifyShown(this)
    }

    fun applyIndicatorTheme(currentSpec: WishPromotionSpec?) {
        // With no theme the indicator is left as it was.
        val promoTheme = currentSpec?.wishPromotionDeal?.feedBannerTheme ?: return

        binding.indicator.setup(
            binding.pager,
            getThemeColor(WishPromotionBaseSpec.PromotionTheme.getSelectedIndicatorColor(promoTheme)),
            getThemeColor(WishPromotionBaseSpec.PromotionTheme.getUnselectedIndicatorColor(promoTheme))
        )
    }

    override fun onAnimationComplete() {
        // Skips the wait for an animated banner. The resulting page selection reschedules the
        // timer.
        advanceRunnable.run()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching acts as a resume and starts the timer. Detaching cancels it through onPause.
        onResume()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onPause()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The pager is measured first so this view's own height can be fixed to exactly the
        // pager's measured height.
        binding.pager.measure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                getDimensionPixelSize(R.dimen.sixteen_padding),
                MeasureSpec.AT_MOST
            )
        )
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(binding.pager.measuredHeight, MeasureSpec.EXACTLY)
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        removeCallbacks(advanceRunnable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // The delay always comes from the first page's spec, whichever page is showing. With no
        // adapter yet, the spec is null and the fallback is 3000 ms.
        val promotionSpec = adapter?.getPromotionSpec(0)
        when (val dealSpec = promotionSpec?.wishPromotionDeal) {
            is WishPromotionNoCouponSpec ->
                if (dealSpec.bannerSpec?.animatedBannerUrl != null) {
                    postDelayed(advanceRunnable, animatedDelayMs)
                    return
                }
            is WishPromotionCouponSpec ->
                if (dealSpec.bannerSpec?.animatedBannerUrl != null) {
                    postDelayed(advanceRunnable, animatedDelayMs)
                    return
                }
        }

        // A static duration of 5000 posts after 5000 ms. A result of 0 or -1 posts after
        // defaultDelayMs (3000 ms).
        val delay = resolveBannerDurationMs(promotionSpec)
        if (delay > 0) {
            postDelayed(advanceRunnable, delay)
        } else {
            postDelayed(advanceRunnable, defaultDelayMs)
        }
    }

    override fun onHidden() {
        ViewVisibilityHelper.notifyHidden(this)
    }

    fun setup(
        tabSelector: TabFilterNavigator,
        promoSpecs: List<WishPromotionSpec>
    ) {
        // A null width also means no page margin is set below.
        val pagerAdapterWidth = getPagerAdapterWidthIfNecessary()
        val borderRadius = getDimensionPixelSize(R.dimen.twelve_padding)
        val promotionAdapter = PromotionPagerAdapter(
            context,
            tabSelector,
            promoSpecs,
            borderRadius,
            this,
            pagerAdapterWidth
        ).also { binding.pager.adapter = it }

        // Keeps every page instantiated, so findViewWithTag in the listener can reach the view of
        // any selected page.
        binding.pager.offscreenPageLimit = promotionAdapter.count
        if (pagerAdapterWidth != null && pagerAdapterWidth > 0) {
            binding.pager.pageMargin =
                binding.pager.getDimensionPixelSize(R.dimen.ten_padding)
        }
        val pageListener = RotatingPromotionBannerPageListener(
            promotionAdapter,
            this,
            promoSpecs,
            binding.pager
        )
        binding.pager.addOnPageChangeListener(pageListener)

        // Set up the indicator for the initially shown page.
        binding.pager.post {
            // Besides theming, this first call schedules the first advance and logs the first
            // impression, because registering the listener does not report the page already
            // showing.
            pageListener.onPageSelected(binding.pager.currentItem)
        }
        // Assigned only here, so any onResume before setup finds a null adapter.
        adapter = promotionAdapter
    }

    class RotatingPromotionBannerPageListener(
        private val adapter: PromotionPagerAdapter,
        private val view: RotatingPromotionBannerView,
        private val specs: List<WishPromotionSpec>,
        private val pager: SafeWrappingViewPager
    ) : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            // Set first, so the impression's "position" extra and the next advanceToNextPage use
            // the new page.
            view.currentPosition = position
            // Theming reads specs while the spec below comes from the adapter. An index outside
            // specs gives null, and the indicator is left untouched.
            view.applyIndicatorTheme(specs.getOrNull(position))
            // Without a spec, no advance is scheduled and no impression is logged.
            val promotionSpec = adapter.getPromotionSpec(position) ?: return
            // The labelled run lets the animated branches skip the static-delay logic and still
            // fall through to the reset and impression code below.
            run scheduleNextPage@{
                when (val dealSpec = promotionSpec.wishPromotionDeal) {
                    is WishPromotionNoCouponSpec ->
                        if (dealSpec.bannerSpec?.animatedBannerUrl != null) {
                            // Any pending advance is removed before posting, so only one advance
                            // is queued for the newly selected page.
                            pager.removeCallbacks(view.advanceRunnable)
                            pager.postDelayed(view.advanceRunnable, view.animatedDelayMs)
                            return@scheduleNextPage
                        }
                    is WishPromotionCouponSpec ->
                        if (dealSpec.bannerSpec?.animatedBannerUrl != null) {
                            pager.removeCallbacks(view.advanceRunnable)
                            pager.postDelayed(view.advanceRunnable, view.animatedDelayMs)
                            return@scheduleNextPage
                        }
                }

                val delay = view.resolveBannerDurationMs(promotionSpec)
                if (delay > 0) {
                    pager.removeCallbacks(view.advanceRunnable)
                    pager.postDelayed(view.advanceRunnable, delay)
                } else {
                    pager.removeCallbacks(view.advanceRunnable)
                    pager.postDelayed(view.advanceRunnable, view.defaultDelayMs)
                }
            }

            // Page views are tagged with their spec. reset runs on every selection, and the
            // impression is logged only on the first.
            pager.findViewWithTag<FeedItemView?>(promotionSpec)?.let {
                it.reset()
                if (view.impressionTracked[promotionSpec] != true) {
                    EventLogger.TrackingEvent.IMPRESSION_PROMO_BANNER_FEED.sendWithExtras(
                        promotionSpec.wishPromotionDeal?.getExtraInfo(true)?.apply {
                            putAll(
                                mapOf(
                                    "position" to view.currentPosition.toString(),
                                    "carousel_length" to specs.size.toString()
                                )
                            )
                        }
                    )
                    view.impressionTracked[promotionSpec] = true
                }
            }
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Logs when the user starts a manual swipe.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                // currentPosition still holds the page the swipe started from, so the event
                // describes that page.
                adapter.getPromotionSpec(view.currentPosition)?.let { promotionSpec ->
                    EventLogger.TrackingEvent.CLICK_ROTATING_PROMO_FEED_BANNER_MANUAL_SCROLL.sendWithExtras(
                        promotionSpec.wishPromotionDeal?.getExtraInfo(true)
                    )
                }
            }
        }
    }
}
