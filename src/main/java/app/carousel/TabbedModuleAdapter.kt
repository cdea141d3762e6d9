/*
 * Supplies one TabbedCarouselView page per tab of a TabbedItemRowSpec to a SafeViewPager, and
 * builds the matching title views for the tab strip. Each page is tagged with its tab id. That tag
 * is how instantiateItem reuses an existing page, and how updateTab and refreshTab later reach a
 * page to render new data or track an impression. Those lookups skip pages that are not yet
 * instantiated. Page count and titles come from the spec passed in, not from later state.
 */
package app.carousel

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.feed.events.ProductEventHandler
import app.text2.bindTextView
import app.text2.toTextViewState
import com.dorrenia.wish.api.model.TabbedItemRowSpec
import com.dorrenia.wish.api.model.TabbedItemRowTabSpec
import com.dorrenia.wish.ui.text.ThemedTextView
import com.dorrenia.wish.ui.view.ViewDelegates
import com.dorrenia.wish.ui.viewpager.SafeViewPager
import spans.Recyclable

class TabbedModuleAdapter(
    private val context: Context,
    private val modulePosition: Int,
    private val tabbedItemRowSpec: TabbedItemRowSpec,
    private val viewPager: SafeViewPager,
    private val interactionHandler: ProductEventHandler?,
    private val shouldPassTabbedModuleIds: Boolean,
    private val reloadTabData: () -> Unit,
) : PagerAdapter(), ViewDelegates.PagerDelegate {

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        val viewToDestroy = view as View
        // Recyclable pages are recycled before being detached from the container.
        if (viewToDestroy is Recyclable) {
            viewToDestroy.recycle()
        }
        container.removeView(viewToDestroy)
    }

    override fun getCount(): Int {
        return tabbedItemRowSpec.tabs.size
    }

    override fun getPageTitle(position: Int): String {
        // Tabs without a title get an empty string.
        return tabbedItemRowSpec.tabs[position].title?.text ?: ""
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val tabId = tabbedItemRowSpec.tabs[position].tabId
        // Looks up by tab id across the pager, so a page still attached is reused instead of a
        // second carousel being built for the same tab.
        val existingView = viewPager.findViewWithTag<TabbedCarouselView>(tabId)
        val carouselView = existingView ?: TabbedCarouselView(context).apply {
            tag = tabId
            setSmallTile(tabbedItemRowSpec.isSmallTile)
            // The log info's campaign_id is split on commas, so "12,34" gives ["12", "34"]. It
            // reaches the carousel only when shouldPassTabbedModuleIds is true.
            val campaignIds = tabbedItemRowSpec.logInfo?.get("campaign_id")?.split(",")
            setup(
                modulePosition,
                tabbedItemRowSpec.tabs[position],
                reloadTabData,
                interactionHandler,
                if (shouldPassTabbedModuleIds) campaignIds else null
            )
        }
        // A reused page may still have a parent, and adding it again would throw, so it is added
        // only when detached.
        if (carouselView.parent == null) {
            container.addView(carouselView)
        }
        return carouselView
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        // instantiateItem returns the page view itself as its key, so a page matches when the view
        // and the key are equal.
        return view == o
    }

    override fun createTitleView(parent: ViewGroup, position: Int): View {
        return ThemedTextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The title view stays empty when the tab has no title spec.
            tabbedItemRowSpec.tabs[position].title?.let {
                bindTextView(it.toTextViewState())
            }
        }
    }

    /**
     * Does nothing when the tab's carousel has not been instantiated.
     */
    fun updateTab(tabId: String, newTabState: TabbedItemRowTabSpec) {
        val carouselView = viewPager.findViewWithTag<TabbedCarouselView>(tabId)
        carouselView?.render(newTabState)
    }

    fun refreshTab(tabId: String, position: Int) {
        val carouselView = viewPager.findViewWithTag<TabbedCarouselView>(tabId)
        // Tracks an impression only when a carousel tagged with this tab id is found in the pager.
        carouselView?.trackTabImpression()
    }
}
