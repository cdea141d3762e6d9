/*
 * Supplies promotion banner pages to a ViewPager, one page for each WishPromotionSpec in specs.
 * instantiateItem builds a page from its spec's deal, adds it to the container and tags it with
 * that spec. getItemPosition later looks that tag up in specs, so pages whose spec has left the
 * list are dropped when the pager refreshes. destroyItem recycles pages that support it and then
 * detaches them, and getPageWidth applies an optional fixed page width.
 */
package app.feed.promo

import analytics.EventLogger
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.dorrenia.wish.activity.browse.TabFilterNavigator
import com.dorrenia.wish.api.model.WishPromotionBaseSpec
import com.dorrenia.wish.api.model.WishPromotionSpec
import spans.Recyclable

class PromotionPagerAdapter(
    private val context: Context,
    private val tabSelector: TabFilterNavigator,
    private val specs: List<WishPromotionSpec>,
    private val paddingHeight: Int,
    private val animationListener: WishPromotionBaseSpec.AnimationEventListener?,
    private val pageWidth: Float?
) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        val v = view as View
        if (v is Recyclable) {
            v.recycle()
        }
        container.removeView(v)
    }

    fun getPromotionSpec(position: Int) = specs.getOrNull(position)

    override fun getCount() =
        specs.size

    override fun getItemPosition(view: Any): Int {
        // indexOf compares with equals against the spec stored in the tag; -1 means the spec is
        // gone, and POSITION_NONE tells the pager to destroy that page.
        val position = specs.indexOf((view as View).tag)
        return if (position == -1) POSITION_NONE else position
    }

    override fun getPageWidth(position: Int): Float {
        // A null pageWidth falls back to the pager's default width.
        return pageWidth ?: super.getPageWidth(position)
    }

    override fun instantiateItem(collection: ViewGroup, tabPosition: Int): Any {
        val promotionSpec = specs.getOrNull(tabPosition)
        // Needs a spec with a deal at tabPosition; if any link in the chain is null, the !! throws
        // NullPointerException.
        val promotionBannerView = promotionSpec?.wishPromotionDeal?.getFeedBannerView(
            context,
            tabSelector,
            null,
            EventLogger.TrackingEvent.CLICK_PROMO_BANNER_FEED,
            paddingHeight,
            animationListener,
            true
        )!!
        collection.addView(promotionBannerView)
        promotionBannerView.tag = promotionSpec
        return promotionBannerView
    }

    /**
     * The page object is the banner view itself, so identity is enough.
     */
    override fun isViewFromObject(view: View, otherView: Any) =
        view === otherView
}
