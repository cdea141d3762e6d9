/*
 * Feeds merchant spotlight specs to a ViewPager, building a new MerchantSpotlightHomeItemView for
 * each page it instantiates and releasing it when the pager destroys that page. The object
 * returned for each page is the view itself, which isViewFromObject matches by identity.
 */
package app.spotlight

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.feed.events.MerchantFeedCallbacks
import com.dorrenia.wish.api.model.MerchantSpotlightSpec
import spans.Recyclable

class MerchantSpotlightPagerAdapter(
    private val context: Context,
    private val modulePosition: Int,
    private val items: List<MerchantSpotlightSpec>,
    private val interactionHandler: MerchantFeedCallbacks
) : PagerAdapter() {

    /**
     * Null for positions outside 0 to size - 1, so callers can skip missing pages.
     */
    fun getItemSpec(position: Int): MerchantSpotlightSpec? = items.getOrNull(position)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Indexes directly, so position must be below getCount.
        val item = items[position]
        return MerchantSpotlightHomeItemView(context)
            .also { view ->
                view.setup(modulePosition, position, item, interactionHandler)
                container.addView(view)
                // The tag holds the spec this page shows.
                view.tag = item
            }
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        val itemView = view as View
        // Releasing before removal frees the card's three media views.
        if (itemView is Recyclable) {
            itemView.release()
        }
        container.removeView(itemView)
    }

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, otherView: Any): Boolean = view === otherView
}
