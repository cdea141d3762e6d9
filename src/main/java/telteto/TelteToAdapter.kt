/*
 * Feeds a ViewPager with one page view per TelteTo item, builds each page through createItemView,
 * and tells the auto-scroll manager how long to stay on each page. When the pager drops a page,
 * the page is released through Recyclable. The page view itself serves as the page's key object.
 */
package telteto

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.feed.events.ModuleEventHandler
import carousel.AutoScrollViewPagerManager as AutoScrollManager
import spans.Recyclable

class TelteToAdapter(
        private val context: Context,
        private val modulePosition: Int,
        private val items: List<TelteToItem>,
        private val interactionHandler: ModuleEventHandler,
        private val telteToMediaEventListener: PromoMediaListener?,
        private val pageWidth: Float?
) : PagerAdapter(), AutoScrollManager.PageDelayProvider {

    // Animated and video pages get no fixed auto-scroll delay
    override fun getDelayForPage(position: Int): Int? {
        // An out-of-range position gives null from getItem, so no delay is reported. Otherwise the
        // item's own seconds value is used, and that value may itself be null.
        return getItem(position)?.let {
            if(it.isAnimatedOrVideo){
                return null
            }

            return it.autoScrollSeconds
        }
    }

    /**
     * The page's media is released before the view is detached. Pages that are not Recyclable are
     * only removed.
     */
    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        val pageView = view as View
        val itemView = pageView as? Recyclable
        itemView?.release()
        container.removeView(pageView)
    }

    fun getItem(position: Int): TelteToItem? {
        return items.getOrNull(position)
    }

    override fun getCount(): Int {
        return items.count()
    }

    override fun getPageWidth(position: Int): Float {
        return pageWidth ?: super.getPageWidth(position)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return items[position].let {
            it.createItemView(context, modulePosition, interactionHandler, telteToMediaEventListener).also { view ->
                container.addView(view)
                view.tag = it
            }
        }
    }

    /**
     * instantiateItem returns the view itself, so an identity check is enough to match a key to
     * its page.
     */
    override fun isViewFromObject(view: View, otherView: Any): Boolean {
        return view === otherView
    }
}
