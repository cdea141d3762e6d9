package com.dorrenia.wish.activity.feed

import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.address.ValuedEnum
import app.cart.modal.FeedSource
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.SearchFeedExtraInfo
import com.dorrenia.wish.api.model.WishBrand
import com.dorrenia.wish.api.model.WishBrandFilter
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishWishlist
import com.dorrenia.wish.api.model.WishlistFeedExtraInfo
import com.dorrenia.wish.api.service.standalone.ProductFeedService
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import feed2.FeedData

/**
 * Product feed screen: a header column (banners, brand headers, pills) above a pager of FeedTabs,
 * and a bar for the move and remove buttons of a feed that edits its products. Each tab asks the fragment
 * for its pages through loadFeedPage; the pages come back through onFeedLoaded. Subclasses name
 * the feed (feed type, id, brand, filter query) and add their own headers and action items.
 */
open class ProductFeedFragment<A : DrawerActivity?> : BaseProductFeedFragment<A>() {

    /** The feeds this screen shows; toString() names the feed in logging. */
    enum class FeedType {
        FILTERED_FEED,
        TAG,
        BRAND,
        MERCHANT,
        MERCHANT_PROFILE,
        MERCHANT_TOP_CATEGORY,
        WISHLIST,
        AUTHORIZED_BRANDS_FEED,
        AUTHORIZED_BRANDS_FROM_TAB_FEED,
        SAVED_COLLECTIONS_VIEW_ALL,
        EMPTY_CART_RECENT_WISHLIST_VIEW_ALL,
        PRODUCT_DETAIL_VIEW_ALL_EXPRESS,
        PRODUCT_DETAIL_VIEW_ALL_BOOST
    }

    /** Where a campaign feed was opened from; the value travels in intents. */
    enum class CampaignClickSource(override val value: Int) : ValuedEnum.ValueEnum {
        NONE(0)
    }

    /** Where the feed was opened from; screens opened from a campaign set it from their intent. */
    @JvmField
    protected var campaignClickSource: CampaignClickSource = CampaignClickSource.NONE

    /** Extra query parameters that the opening intent gave for the feed; null for none. */
    @JvmField
    protected var queryParams: HashMap<String, String>? = null

    /** Null until the view exists. */
    @JvmField
    protected var pagerAdapter: ProductFeedPagerAdapter? = null

    /** The feed's root column: headers, the pager, then the edit bar. */
    protected lateinit var contentView: LinearLayout

    /** The views shown above the feed; subclasses add theirs. */
    protected lateinit var headerContainer: LinearLayout

    private var viewPager: ViewPager? = null

    /** The brand whose products the feed shows; null for feeds of no brand. */
    open val brandName: String? get() = null

    open fun getBrand(): WishBrand? = null

    open fun getBrandFilter(): WishBrandFilter? = null

    open fun isBrandFeed(): Boolean = false

    open fun isSearchEnabled(): Boolean = true

    open fun showsSearchHeader(): Boolean = isSearchEnabled()

    protected open fun hasFilterBar(): Boolean = false

    open fun showsFilterBar(): Boolean = hasFilterBar()

    open fun hasFilterHeader(): Boolean = showsFilterBar()

    open fun allowsFilters(): Boolean = true

    /** The filter the feed's requests are narrowed by; null for the whole feed. */
    protected open fun getFilterQuery(): String? = null

    protected open fun getCategoryId(): String? = null

    protected open fun getFeedId(): String? = null

    open fun getFeedSource(): FeedSource = FeedSource.DEFAULT

    override fun getAddToCartSource(): FeedSource = getFeedSource()

    /** What the feed's tiles are logged under. */
    open fun getFeedData(): FeedData? = FeedData(getFeedType().toString(), getFeedId(), getFilterQuery())

    override fun getFeedFilter(): FeedData? = getFeedData()

    open fun getEmptyViewType(): FeedType? = getFeedType()

    open fun hasWishlistItems(): Boolean = false

    /** False for a feed of one page: the tabs then ask for no further pages. */
    open fun isLoadMoreEnabled(): Boolean = true

    open fun isPullToRefreshEnabled(): Boolean = true

    open fun isFullScreen(): Boolean = true

    open fun hasBottomNavigation(): Boolean = true

    open fun hasFeedTabs(): Boolean = getTabCount() > 1

    override fun getContentLayoutId(): Int = R.layout.product_feed_fragment

    override fun getTitleResId(): Int = 0

    override fun getLoadingContentLayoutResourceId(): Int = getContentLayoutId()

    /** The content view is inflated: the pager and its tabs are set up, then the subclass's views. */
    override fun onViewCreated(view: View) {
        contentView = view as LinearLayout
        headerContainer = view.requireViewById(R.id.product_feed_header_container)
        val activity = baseActivity ?: return
        val adapter = ProductFeedPagerAdapter(activity, this)
        pagerAdapter = adapter
        viewPager = view.requireViewById<ViewPager>(R.id.product_feed_pager).also { pager ->
            pager.adapter = adapter
            pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    adapter.setCurrentPosition(position)
                    adapter.showCurrentTab()
                    onPageChanged(position)
                }
            })
        }
        initialize(view)
        setupActionBar()
        onFeedCreated()
    }

    override fun initialize() {}

    /** Runs once the content view and the pager exist, before the feed loads. */
    open fun initialize(view: View) {}

    /** Runs after initialize(view) and setupActionBar(). */
    protected open fun onFeedCreated() {}

    /** Sets the screen's title and action items. */
    open fun setupActionBar() {
        val titleResId = getTitleResId()
        if (titleResId != 0) {
            baseActivity?.actionBarManager?.setTitle(getString(titleResId))
        }
    }

    protected open fun refreshActionBarItems() {
        resetActionBarItems()
        setupActionBar()
    }

    fun resetActionBarItems() {
        baseActivity?.actionBarManager?.clearActionItems()
    }

    /** The header reflects the feed's state (title and action items); it is drawn again. */
    fun refreshHeader() {
        refreshActionBarItems()
    }

    open fun onActionItemClicked(menuItemId: Int): Boolean = false

    open fun onOptionsItemSelected(optionItemId: Int): Boolean = onActionItemClicked(optionItemId)

    override fun onOptionItemSelected(optionItemId: Int): Boolean = onOptionsItemSelected(optionItemId)

    open fun onMenuOpened(featureId: Int, menu: Menu) {}

    override fun onLoadContent() {
        loadContent()
    }

    protected open fun loadContent() {
        loadFeed()
    }

    /** Shows the feed and has its tabs load from the first page. */
    fun loadFeed() {
        getLoadingPageView()?.markLoadingComplete()
        pagerAdapter?.notifyDataSetChanged()
        pagerAdapter?.refreshAllPages()
    }

    fun reloadFeed() {
        loadFeed()
    }

    override fun onRetry() {
        loadFeed()
    }

    override fun onFeedFilterApplied(filterId: Int, displayText: String, result: Int) {
        reloadFeed()
    }

    /**
     * Asks for one page of the tab at requestIndex, from offset. Feeds with a request of their own
     * override it; the feeds of a filter (a tag's, a merchant's, a brand's) ask for the feed of that
     * filter; the others get their products handed in through setFeedData.
     */
    open fun loadFeedPage(requestIndex: Int, brandName: String?, offset: Int) {
        val feedId = getFilterQuery() ?: return
        (baseActivity?.serviceFragment as? BaseProductFeedServiceFragment)?.loadProductFeed(requestIndex, feedId, offset)
    }

    /** A page of the tab at page arrived. */
    override fun onFeedLoaded(page: Int, products: ArrayList<WishProduct>, totalCount: Int, hasMore: Boolean) {
        getLoadingPageView()?.markLoadingComplete()
        pagerAdapter?.setFeedPageData(page, products, totalCount, hasMore, null, null)
    }

    /** The feed's extra info arrived with a page: its headers are shown. */
    protected open fun onFeedLoaded(
        feedId: String?,
        extraInfo: ProductFeedService.ExtraInfo?,
        searchFeedExtraInfo: SearchFeedExtraInfo?
    ) {
        handleFeedExtraInfo(extraInfo?.wishExpressBannerInfo?.text, extraInfo, searchFeedExtraInfo)
    }

    protected open fun handleFeedExtraInfo(
        wishExpressBannerText: String?,
        extraInfo: ProductFeedService.ExtraInfo?,
        searchExtraInfo: SearchFeedExtraInfo?
    ) {
        onFeedExtraInfoReceived(wishExpressBannerText, extraInfo, searchExtraInfo, ArrayList())
    }

    /** The header views go above the current tab's products. */
    protected open fun onFeedExtraInfoReceived(
        wishExpressBannerText: String?,
        extraInfo: ProductFeedService.ExtraInfo?,
        searchExtraInfo: SearchFeedExtraInfo?,
        headerViews: ArrayList<FeedItemView>
    ) {
        if (headerViews.isNotEmpty()) {
            pagerAdapter?.setCustomHeaders(headerViews, getCurrentIndex())
        }
    }

    fun addFeedHeaderView(view: View) {
        headerContainer.addView(view)
    }

    /** The height the headers take above the feed. */
    open fun getHeaderOffset(): Int = if (::headerContainer.isInitialized) headerContainer.height else 0

    fun setAppBarExpanded(expanded: Boolean) {
        if (::headerContainer.isInitialized) {
            headerContainer.visibility = if (expanded) View.VISIBLE else View.GONE
        }
    }

    open fun onWishlistLoaded(wishlist: WishWishlist?, extraInfo: WishlistFeedExtraInfo?) {
        if (wishlist != null) {
            pagerAdapter?.setWishlist2(wishlist)
        }
    }

    open fun setEditMode(enabled: Boolean) {
        pagerAdapter?.setEditMode(enabled)
    }

    fun getSelectedProducts(): ArrayList<WishProduct> = pagerAdapter?.selectedProducts2 ?: ArrayList()

    open fun onWishlistRenamed(newName: String) {}

    open fun onWishlistProductsChanged() {
        pagerAdapter?.refreshAllPages()
    }

    open fun onProductAddedToCart() {}

    fun getCurrentIndex(): Int = viewPager?.currentItem ?: 0

    /** One tab: the feed as a whole. */
    open fun getTabCount(): Int = 1

    open fun getTabTitle(position: Int): String = getFeedType()?.toString().orEmpty()

    open fun getTabPageTitle(position: Int): String = getTabTitle(position)

    open fun getTabId(position: Int): String = getFeedId() ?: getFeedType()?.toString().orEmpty()

    open fun getTabMode(position: Int): String = getFeedType()?.toString().orEmpty()

    fun getSavedStateKey(dataIndex: Int): String = "${javaClass.simpleName}_tab_$dataIndex"

    override fun onResume() {
        super.onResume()
        pagerAdapter?.onResume()
    }

    override fun onPause() {
        pagerAdapter?.onPause()
        super.onPause()
    }

    override fun handleBackPressed(): Boolean = pagerAdapter?.onBackPressed() ?: false
}
