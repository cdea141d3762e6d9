/*
 * Runs the paged product feed for one authorized brand, taking the brand name, collection id and
 * source from AuthorizedBrandProductsActivity. The source decides the feed type, whether action
 * items are shown and whether a tile banner with a shop-all button heads the feed. initialize
 * copies the activity's collection id into the fragment. loadFeedPage then asks the activity's
 * BaseProductFeedServiceFragment for 30 products per page. handleFeedExtraInfo adds a branded
 * header when the response carries a spec. The search header, the filter bar and pull-to-refresh
 * are all turned off.
 */
package com.dorrenia.wish.activity.feed.newbranded

import analytics.EventLogger
import android.view.LayoutInflater
import android.view.View
import app.actionbar.ActionBarManager
import app.actionbar.TabStyle
import app.binding.BrandTileBinding
import app.brand.header.BrandedHeaderView
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.browse.UniversalFilteredFeedActivity
import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment
import com.dorrenia.wish.activity.feed.FeedItemView
import com.dorrenia.wish.activity.feed.ProductFeedFragment
import com.dorrenia.wish.activity.feed.collections.BaseCollectionFeedFragment
import com.dorrenia.wish.api.model.SearchFeedExtraInfo
import com.dorrenia.wish.api.service.standalone.ProductFeedService
import crashreporting.CrashReporter
import session.UserSession

class AuthorizedBrandProductsFragment :
    BaseCollectionFeedFragment<AuthorizedBrandProductsActivity>() {
    companion object {
        /**
         * The click lambda passes the fragment in. The click is logged with the same brand and
         * collection extras as the tile impression, and then the filtered feed opens, titled with
         * the brands string.
         */
        @JvmStatic
        private fun onShopAllClicked(
            sharedExtraData: Map<String, String>,
            fragment: AuthorizedBrandProductsFragment,
            view: View
        ) {
            EventLogger.TrackingEvent.CLICK_BRAND_FEED_SHOP_ALL_BUTTON.sendWithExtras(sharedExtraData)
            fragment.startActivity(
                UniversalFilteredFeedActivity.createIntent(
                    view.context,
                    "brand__tab",
                    fragment.getString(R.string.brands)
                )
            )
        }
    }

    public override fun getFeedType(): ProductFeedFragment.FeedType {
        // Only BRAND_TAB gets its own feed type; TILE and OTHER share AUTHORIZED_BRANDS_FEED.
        return if (isBrandTabSource) {
            ProductFeedFragment.FeedType.AUTHORIZED_BRANDS_FROM_TAB_FEED
        } else {
            ProductFeedFragment.FeedType.AUTHORIZED_BRANDS_FEED
        }
    }

    private val isTileSource get() = baseActivity.source == AuthorizedBrandProductsActivity.SourceType.TILE

    private val isBrandTabSource get() = baseActivity.source == AuthorizedBrandProductsActivity.SourceType.BRAND_TAB

    private val isOtherSource get() = baseActivity.source == AuthorizedBrandProductsActivity.SourceType.OTHER

    override val brandName: String get() = baseActivity.brandName

    override fun showsSearchHeader(): Boolean {
        return false
    }

    override fun showsFilterBar(): Boolean {
        return false
    }

    override fun loadFeedPage(requestIndex: Int, brandName: String?, offset: Int) {
        val activity = baseActivity
        val serviceFragment = activity?.serviceFragment
        // Both failure branches report to CrashReporter and mark the loading view errored instead
        // of requesting a page.
        if (brandName == null) {
            CrashReporter.recordException(
                Exception("Brand name for Authorized Brand Products feed is null")
            )
            getLoadingPageView()?.markLoadingErrored()
        } else if (serviceFragment !is BaseProductFeedServiceFragment) {
            CrashReporter.recordException(Exception("Service fragment is not the expected type!"))
            getLoadingPageView()?.markLoadingErrored()
        } else {
            // The page size is fixed at 30 and the offset comes from the caller. The collection id
            // is the fragment's own value, which initialize sets, and it may be null.
            serviceFragment.loadAuthorizedBrandProducts(
                requestIndex,
                brandName,
                collectionId,
                baseActivity.source.value,
                offset,
                30,
                buildSearchParams()
            )
        }
    }

    public override fun isPullToRefreshEnabled(): Boolean {
        return false
    }

    override fun setupActionBar() {
        baseActivity.getActionBarManager()?.apply {
            setStyle(TabStyle.light())
            setHomeButtonIcon(ActionBarManager.ActionBarIcon.BACK_ARROW)
            clearActionItems()
            refresh()
            // The third argument is true for TILE and OTHER and false for BRAND_TAB.
            setupActionItems(
                this@AuthorizedBrandProductsFragment.collectionId,
                R.color.white,
                isTileSource || isOtherSource,
                true
            )
        }
    }

    override fun handleFeedExtraInfo(
        wishExpressBannerText: String?,
        extraInfo: ProductFeedService.ExtraInfo?,
        searchExtraInfo: SearchFeedExtraInfo?
    ) {
        // Stays empty when the extra info has no branded header spec, but the base method still
        // receives it along with the other data.
        val feedItemViews = ArrayList<FeedItemView>()
        extraInfo?.brandedHeaderSpec?.let { brandedHeaderSpec ->
            val brandedHeaderView = BrandedHeaderView(requireContext())
            brandedHeaderView.setup(brandedHeaderSpec)
            feedItemViews.add(brandedHeaderView)
            // The header impression is logged when the header view is built.
            EventLogger.TrackingEvent.IMPRESSION_AUTHORIZED_BRAND_HEADER.send()
        }
        super.onFeedExtraInfoReceived(
            wishExpressBannerText,
            extraInfo,
            searchExtraInfo,
            feedItemViews
        )
    }

    override fun initialize(view: View) {
        // super runs first, and then the collection id is copied, so page loads and setupActionBar
        // read the activity's value.
        super.initialize(view)
        setCollectionId(baseActivity.collectionId)
        // With no attached context, nothing more is set up, including the banner.
        val context = context ?: return
        // The banner appears only for the TILE source with a non-empty brand name. For example, a
        // tile launch whose brand name extra was missing shows no banner.
        if (baseActivity.brandName.isNotEmpty() && isTileSource) {
            val sharedExtraData = mapOf(
                "brand_name" to baseActivity.brandName,
                "collection_id" to collectionId.orEmpty()
            )
            EventLogger.TrackingEvent.IMPRESSION_BRAND_FEED_TILE_FEED.sendWithExtras(sharedExtraData)
            val brandFeedTileBannerBinding =
                BrandTileBinding.inflate(LayoutInflater.from(context), null, false)
            brandFeedTileBannerBinding.shopAllButton.setOnClickListener {
                onShopAllClicked(sharedExtraData, this, it)
            }
            // The impression above is logged even in limited mode, but in that mode the banner
            // itself is not added.
            if (!UserSession.getInstance().isLimitedMode()) {
                brandFeedTileBannerBinding.root.let { addFeedHeaderView(it) }
            }
        }
    }
}
