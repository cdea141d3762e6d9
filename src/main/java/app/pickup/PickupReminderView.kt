/*
 * Feed item that shows pickup reminders as a paged row of order cards, with a title and a page
 * indicator. setup builds the pager adapter and hides the view when the spec has no orders.
 * Otherwise it sends the impression event, wires swipe tracking and then assigns orders. That
 * assignment forwards the orders to the adapter and sets up the indicator again. Shown and hidden
 * notifications pass through the adapter to the pager, and onMeasure sizes the view to its
 * content.
 */
package app.pickup

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import app.binding.ViewPagerBinding
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.feed.FeedItemView
import com.dorrenia.wish.api.model.PickupReminderSpec
import com.dorrenia.wish.api.model.WishBluePickupOrder

class PickupReminderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FeedItemView(context, attrs, defStyle) {
    private var adapter: PickupOrderPagerAdapter? = null
    val binding = ViewPagerBinding.inflate(getLayoutInflater(), this, true)
    var orders: List<WishBluePickupOrder> = emptyList()
        set(value) {
            field = value
            adapter?.orders = value
            binding.pageIndicator.setup(binding.viewPager)
        }
    var impressionEvent: EventLogger.TrackingEvent? = null
    var swipeEvent: EventLogger.TrackingEvent? = null

    init {
        // Starts hidden until setup receives a spec with at least one order.
        setGone()
    }

    override fun onShown() {
        adapter?.activate(binding.viewPager)
    }

    override fun onHidden() {
        adapter?.deactivate(binding.viewPager)
    }

    // Height is the sum of the children's heights plus the fixed paddings around them
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The first super.onMeasure pass supplies measuredWidth and measuredHeight. Here they cap
        // each child's height and fix the final width.
        val titleHeightSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
        val paddingHeightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.AT_MOST)
        binding.titleText.measure(widthMeasureSpec, paddingHeightSpec)

        val firstViewPagerHeightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.AT_MOST)
        binding.viewPager.measure(widthMeasureSpec, firstViewPagerHeightSpec)

        val pageIndicatorHeightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.AT_MOST)
        binding.pageIndicator.measure(widthMeasureSpec, pageIndicatorHeightSpec)

        // Fixed vertical spacing. For example, a 40 px title, a 200 px pager, an 8 px indicator
        // and 60 px of padding give an exact height of 308 px.
        val totalPadding = getDimensionPixelSize(R.dimen.sixteen_padding) +
                getDimensionPixelSize(R.dimen.eight_padding) +
                getDimensionPixelSize(R.dimen.twelve_padding) +
                getDimensionPixelSize(R.dimen.sixteen_padding) +
                getDimensionPixelSize(R.dimen.section_margin)
        val totalViewHeightSpec = MeasureSpec.makeMeasureSpec(
                binding.titleText.measuredHeight +
                        binding.viewPager.measuredHeight +
                        binding.pageIndicator.measuredHeight + totalPadding, MeasureSpec.EXACTLY)
        super.onMeasure(titleHeightSpec, totalViewHeightSpec)
    }

    fun setup(
            spec: PickupReminderSpec?,
            linkCallback: ((String) -> Unit)?,
            cardCallback: ((String) -> Unit)?
    ) {
        // A new adapter is created on every call, even when the view then hides. It starts with
        // the previous orders until the assignment at the end replaces them through the setter.
        adapter = PickupOrderPagerAdapter(context, orders, linkCallback, cardCallback)
        if (spec?.orders.isNullOrEmpty()) {
            setGone()
            return
        }
        impressionEvent?.let {
            it.send()
        }
        setVisible()
        binding.viewPager.apply {
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // Each page selection sends the swipe event if one is set.
                override fun onPageSelected(position: Int) {
                    swipeEvent?.let {
                        it.send()
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
            adapter = this@PickupReminderView.adapter
        }
        orders = spec?.orders.orEmpty()
        binding.titleText.text = spec?.title
    }
}
