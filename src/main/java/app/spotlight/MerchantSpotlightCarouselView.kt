/*
 * Shows a titled, swipeable row of merchant spotlight cards and reports an impression each time a
 * card becomes the selected page. bind stores the module position and sets the two texts, then
 * bindItems installs a fresh MerchantSpotlightPagerAdapter, sizes the side padding and swaps in a
 * new page listener. Both that listener and the posted initial-page call go through
 * notifyItemSelected, which looks up the spec for the page and passes it with the shared
 * trackingParams to the callbacks. The page transformer shifts pages outward while the first or
 * last item is selected.
 */
package app.spotlight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.binding.PagerTextBinding
import app.feed.events.MerchantFeedCallbacks
import app.fonts.ScreenUtils
import app.text2.applyTextViewSpec
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.ui.extensions.gridSpanCount
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.MerchantSpotlightCarouselSpec
import com.dorrenia.wish.api.model.MerchantSpotlightSpec
import com.dorrenia.wish.ui.viewpager.SafeWrappingViewPager
import feed2.FeedData
import feed2.FeedModule
import feed2.FeedTileLogger
import spans.recycleChildren

class MerchantSpotlightCarouselView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = PagerTextBinding.inflate(getLayoutInflater(), this)
    // Fixed tracking data for this module, built once per view and sent with every impression.
    private val trackingParams =
        FeedData(FeedTileLogger.FeedType.HORIZONTAL_SCROLL_VIEW.toString(), "", null, FeedModule.WSS_MERCHANT_SPOTLIGHT, null)
    // Set by bind before any page listener exists, so impressions never carry this -1 default.
    private var modulePosition = -1
    // The listener added by the latest bind, removed again before the next bind adds its own.
    private var currentPageListener: ViewPager.OnPageChangeListener? = null

    init {
        // Although named sideMargin, this value becomes the top and bottom margin; left and right
        // stay 0.
        val sideMargin = getDimensionPixelSize(R.dimen.banner_gutter_width)
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(0, sideMargin, 0, sideMargin)
        }

        setLayoutParams(layoutParams)
        orientation = LinearLayout.VERTICAL
    }

    fun recycle() {
        recycleChildren()
    }

    // Returns the result of posting the initial-page impression: true when the runnable was queued
    // on the pager, false otherwise.
    fun bind(modulePosition: Int, spec: MerchantSpotlightCarouselSpec, interactionHandler: MerchantFeedCallbacks): Boolean {
        this.modulePosition = modulePosition
        applyTextViewSpec(binding.title, spec.titleTextSpec)
        applyTextViewSpec(binding.subtitle, spec.subtitleTextSpec)
        return bindItems(spec.itemSpecs, interactionHandler)
    }

    private fun bindItems(items: List<MerchantSpotlightSpec>, interactionHandler: MerchantFeedCallbacks): Boolean {
        // A new adapter is created on every bind, so the pages are rebuilt from the given items.
        val adapter = MerchantSpotlightPagerAdapter(context, modulePosition, items, interactionHandler)
        binding.viewPager.adapter = adapter
        configurePaging()
        binding.viewPager.pageMargin = getDimensionPixelSize(R.dimen.margin_16)
        val pageListener = createPageListener(interactionHandler, adapter)
        // Removing the previous bind's listener keeps exactly one attached; without this each
        // rebind would add another, and every page change would send duplicate impressions, some
        // tied to an old adapter.
        currentPageListener?.let { binding.viewPager.removeOnPageChangeListener(it) }
        currentPageListener = pageListener
        binding.viewPager.addOnPageChangeListener(pageListener)
        // Swiping is turned on only for two or more items, so a single card stays fixed.
        if (items.size > 1) {
            binding.viewPager.enableSwipe()
        } else {
            binding.viewPager.disableSwipe()
        }
        val pager = binding.viewPager
        // ViewPager does not call onPageSelected for the page first shown after setting an
        // adapter, so the current page is reported once on a later turn of the UI thread's queue.
        return pager.post { pageListener.notifyCurrentPage(pager) }
    }

    // Pads the pager on both sides so that neighbouring pages show at the edges.
    private fun configurePaging() {
        val pager = binding.viewPager
        val spanCount = gridSpanCount
        val itemWidth = ScreenUtils.getScreenWidth(pager.context)
        // Example with spanCount 2, screen width 1080 and a 16 px gutter: itemMaxPadding = 1080 -
        // 16 × 1.5 = 1056, then itemPadding = (1056 - 1056 / 1.5) / 2 = 176, and pageOffset is 176
        // minus the margin_2 size.
        val itemMaxPadding = itemWidth - (pager.getDimensionPixelSize(R.dimen.banner_gutter_width) * (spanCount - .5))
        val itemPadding = ((itemMaxPadding - (itemMaxPadding / (spanCount - .5))) / 2).toInt()
        val pageOffset = itemPadding - pager.getDimensionPixelSize(R.dimen.margin_2)
        pager.setPadding(itemPadding, 0, itemPadding, 0)
        pager.setPageTransformer(false) { page, position -> applyPageTransform(pager, pageOffset, page, position) }
        // Lets pages be drawn inside the padding area instead of being cut off at its edge.
        pager.clipToPadding = false
    }

    private fun createPageListener(interactionHandler: MerchantFeedCallbacks, adapter: MerchantSpotlightPagerAdapter) =
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            // Only selection matters here; the scroll callbacks do nothing.
            override fun onPageSelected(position: Int) {
                notifyItemSelected(position, adapter, interactionHandler)
            }
        }

    private fun ViewPager.OnPageChangeListener.notifyCurrentPage(pager: ViewPager) = onPageSelected(pager.currentItem)

    private fun notifyItemSelected(
        position: Int,
        adapter: MerchantSpotlightPagerAdapter,
        interactionHandler: MerchantFeedCallbacks,
    ) {
        // getOrNull gives null for an out-of-range position, and then no impression is sent.
        adapter.getItemSpec(position)?.let {
            interactionHandler.onMerchantImpression(modulePosition, position, it, trackingParams)
        }
    }

    companion object {
        // Shifts the pages while the first or the last item is selected.
        private fun applyPageTransform(pager: SafeWrappingViewPager, pageOffset: Int, page: View, position: Float) {
            // The branch depends only on the pager's currentItem, not on the page's own position,
            // so every page moves by the same amount: left by pageOffset while item 0 is selected,
            // right while the last is, not at all otherwise. With a single item, index 0 matches
            // the first branch before the last-item branch is checked.
            pager.adapter?.let { adapter ->
                val itemCount = pager.currentItem
                when (itemCount) {
                    0 -> page.translationX = -pageOffset.toFloat()
                    adapter.count - 1 -> page.translationX = pageOffset.toFloat()
                    else -> page.translationX = 0f
                }
            }
        }
    }
}
