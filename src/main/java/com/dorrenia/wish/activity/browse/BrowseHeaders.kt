/*
 * Builds the header views shown above a product feed from a tab filter and the feed's extra info,
 * and creates the HeaderManager that holds them. addHeaders is the entry point. It first tries the
 * brands header from the tab or the extra info. It adds the other banners only when extra info
 * exists, each only when its spec is non-null, in a fixed order. Every banner goes through
 * addHeader with the default keep-existing policy, so a comparator decides whether it is dropped
 * as a duplicate. createHeaderHost turns a ViewWrapperAdapter's view group into the header
 * container and uses the recycler's scroll to drive a collapsing header.
 */
package com.dorrenia.wish.activity.browse

import app.ui.adapter.ViewWrapperAdapter
import analytics.EventLogger
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import evveno.NewEvveNoHeaderView
import app.brand.header.BrandedCategoryHeaderView
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.urgentinfobanner.UrgentInfoBannerView
import com.dorrenia.wish.activity.feed.CollapsingHeaderLayout
import com.dorrenia.wish.activity.feed.promotion.RotatingPromotionBannerView
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishPromotionBaseSpec
import com.dorrenia.wish.api.model.WishPromotionSpec
import com.dorrenia.wish.api.service.standalone.ProductFeedService
import com.dorrenia.wish.dialog.payments.IconedBannerView
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import feed.engagement.ExpandableRewardHeaderView
import feedtitle.ProductFeedTitleView
import obralor.feedheader.ObraLorFeedHeaderContainer
import seldetor.RecentlyViewedMerchantsHeaderView
import app.feed.adapters.ScrollOffsetListener
import app.text2.getChildViews
import app.text2.replaceChildAt
import wishexpress.ExpressBannerView

/**
 * With a HeaderHost and the keep-existing default, each accepted header is appended after the
 * existing ones. The order of the calls below is therefore the on-screen order of the banners that
 * pass their comparator.
 */
fun HeaderManager.addHeaders(
    tab: WishFilter?,
    extraInfo: ProductFeedService.ExtraInfo?,
    context: Context,
    tabSelector: TabFilterNavigator,
    feedName: String?
) {
    // This call sits outside the null check because the tab's own brand info can still produce a
    // header when extraInfo is null.
    addBrandsHeader(tab, context, extraInfo)

    if (extraInfo != null) {
        addWishExpressBanner(context, extraInfo)
        addPromoBanner(extraInfo, context)
        addImpressionBanner(extraInfo, context)
        addPromotionHeaders(extraInfo, context, tabSelector)
        addProductFeedTitle(extraInfo, context, tabSelector, feedName)
        addUrgentInfoBanner(extraInfo, context)
        addRecentlyViewedHeader(extraInfo, context)
        addIconedBanner(extraInfo, context)
    }
}

private fun HeaderManager.addIconedBanner(
    extraInfo: ProductFeedService.ExtraInfo,
    context: Context
) {
    extraInfo.iconedBannerSpec
        ?.let {
            val iconedBannerView = IconedBannerView(context)
            iconedBannerView.bindWithMode(it)

            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            // The banner gets eight_padding on left and right, four_padding on top and no bottom
            // margin.
            layoutParams.setMargins(
                context.getPixelDimension(R.dimen.eight_padding),
                context.getPixelDimension(R.dimen.four_padding),
                context.getPixelDimension(R.dimen.eight_padding),
                0
            )
            iconedBannerView.layoutParams = layoutParams
            addHeader(iconedBannerView)
        }
}

private fun HeaderManager.addUrgentInfoBanner(
    extraInfo: ProductFeedService.ExtraInfo,
    context: Context
) {
    extraInfo.urgentInfoBannerSpec?.let {
        val view =
            UrgentInfoBannerView(context)
        // The FEED source tells the banner it is set up inside a feed rather than elsewhere.
        view.setup(it, UrgentInfoBannerView.BannerSource.FEED)
        addHeader(view)
    }
}

private fun HeaderManager.addRecentlyViewedHeader(
    extraInfo: ProductFeedService.ExtraInfo,
    context: Context
) {
    extraInfo.recentlyViewedMerchantsHeaderSpec
        ?.let {
            val recentlyViewedMerchantsHeaderView =
                RecentlyViewedMerchantsHeaderView(context)
            recentlyViewedMerchantsHeaderView.setup(it)
            addHeader(recentlyViewedMerchantsHeaderView)
        }
}

/**
 * A non-empty rotating list takes precedence over the single promotionSpec. Both paths use
 * PromotionViewComparator, so a promotion header is rejected when an equivalent promotion view is
 * already present.
 */
fun HeaderManager.addPromotionBanners(
    rotatingPromotionFeedBanners: List<WishPromotionSpec>?,
    promotionSpec: WishPromotionBaseSpec?,
    context: Context,
    tabSelector: TabFilterNavigator
) {
    // A null list and an empty list both fall back to the single spec. If that spec is null or
    // returns no view, nothing is added.
    if (rotatingPromotionFeedBanners.isNullOrEmpty()) {
        promotionSpec?.getFeedBannerView(
            context,
            tabSelector,
            EventLogger.TrackingEvent.IMPRESSION_PROMO_BANNER_FEED,
            EventLogger.TrackingEvent.CLICK_PROMO_BANNER_FEED,
            0,
            null,
            false
        )?.let {
            addHeader(it, comparator = PromotionViewComparator())
            // reset runs whether or not addHeader accepted the view.
            it.reset()
        }
    } else {
        val bannerView = RotatingPromotionBannerView(context)
        bannerView.setup(tabSelector, rotatingPromotionFeedBanners)
        (context as? FragmentActivity)?.lifecycle?.addObserver(bannerView)
        addHeader(bannerView, comparator = PromotionViewComparator())
    }
}

private fun HeaderManager.addImpressionBanner(
    extraInfo: ProductFeedService.ExtraInfo,
    context: Context
) {
    extraInfo.impressionBannerSpec?.let {
        val impressionBannerView = ObraLorFeedHeaderContainer(context)
        impressionBannerView.setup(it)
        addHeader(impressionBannerView)
        // The impression event is sent after addHeader, regardless of its Boolean result.
        EventLogger.trackEvent(it.impressionEvent)
    }
}

private fun HeaderManager.addProductFeedTitle(
    extraInfo: ProductFeedService.ExtraInfo,
    context: Context,
    tabSelector: TabFilterNavigator,
    feedName: String?
) {
    // Only the presence of the spec is checked. The title text comes from feedName, which may be
    // null.
    if (extraInfo.productFeedTitleSpec != null) {
        val productFeedTitleView = ProductFeedTitleView(context)
        productFeedTitleView.setup(tabSelector)
        productFeedTitleView.setProductFeedTitle(feedName)
        addHeader(productFeedTitleView)
    }
}

private fun HeaderManager.addPromotionHeaders(
    extraInfo: ProductFeedService.ExtraInfo,
    context: Context,
    tabSelector: TabFilterNavigator
) {
    addPromotionBanners(extraInfo.rotatingPromotionFeedBanners, extraInfo.promotionSpec, context, tabSelector)
}

private fun HeaderManager.addWishExpressBanner(
    context: Context,
    extraInfo: ProductFeedService.ExtraInfo
) {
    extraInfo.wishExpressBannerInfo?.let {
        val wishExpressBannerView = ExpressBannerView(context)
        wishExpressBannerView.setup(it, true)
        addHeader(wishExpressBannerView)
    }
}

private fun HeaderManager.addPromoBanner(
    extraInfo: ProductFeedService.ExtraInfo,
    context: Context
) {
    extraInfo.promoBannerSpec
        ?.let {
            val promoBanner = ExpandableRewardHeaderView(context)
            promoBanner.setup(it)
            addHeader(promoBanner)
            EventLogger.trackEvent(it.impressionEvent)
        }
}

/**
 * newBrandsHeaderSpec from the extra info wins over the tab's evveNoInfo, so at most one brands
 * header is added. Both kinds use ViewTypeComparator.
 */
private fun HeaderManager.addBrandsHeader(
    tab: WishFilter?,
    context: Context,
    extraInfo: ProductFeedService.ExtraInfo?
) {
    val brandsFeedInfo = tab?.evveNoInfo
    val newBrandsHeaderSpec = extraInfo?.newBrandsHeaderSpec

    if (newBrandsHeaderSpec != null) {
        // The impression is sent before addHeader, so it is logged even when the header is
        // rejected.
        EventLogger.TrackingEvent.IMPRESSION_NEW_BRANDS_HEADER_MAIN.send()
        val header = NewEvveNoHeaderView(context)
        header.setup(newBrandsHeaderSpec)
        addHeader(header, comparator = ViewTypeComparator())
    } else if (brandsFeedInfo != null) {
        val header = BrandedCategoryHeaderView(context)
        header.setEvveNoInfo(brandsFeedInfo)
        addHeader(header, comparator = ViewTypeComparator())
    }
}

/**
 * Returns an anonymous HeaderHost whose headers are the children of this adapter's view. Each
 * change to those children calls notifyDataSetChanged so the adapter redraws. Collapsed views go
 * into collapsedHeaderContainer, which is separate from the adapter's view.
 */
fun <T : ViewGroup> ViewWrapperAdapter<T>.createHeaderHost(
    collapsedHeaderContainer: ViewGroup,
    recycler: RecyclerView
): HeaderManager {
    return object : ScrollOffsetListener(), HeaderHost {
        /**
         * Tracks only one collapsing header at a time, and a later one takes its place.
         */
        private var collapsableHeader: CollapsingHeaderLayout? = null

        init {
            // The host registers itself as a scroll listener on the recycler as soon as it is
            // created.
            recycler.addOnScrollListener(this)
        }

        override fun appendHeader(header: View) {
            this@createHeaderHost.view.addView(header)
            this@createHeaderHost.notifyDataSetChanged()
        }

        override val headers: Iterable<View>
            get() = this@createHeaderHost.view.getChildViews()

        override fun setCollapsableHeader(collapsableFeedHeaderView: CollapsingHeaderLayout) {
            // Removes the previous collapsed view first, so the container holds at most one
            // collapsed view.
            collapsableHeader?.let {
                collapsedHeaderContainer.removeView(it.collapsedView)
            }
            collapsableHeader = collapsableFeedHeaderView
            collapsedHeaderContainer.addView(
                collapsableFeedHeaderView.collapsedView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }

        override fun replaceHeader(indexToReplace: Int, newHeader: View) {
            this@createHeaderHost.view.replaceChildAt(indexToReplace, newHeader)
            this@createHeaderHost.notifyDataSetChanged()
        }

        override fun clearHeaders() {
            for (header in headers) {
                removeHeaderView(header)
            }
            // Each removeHeaderView call already notifies the adapter, and this final call
            // notifies it once more, which also covers the case of no headers.
            this@createHeaderHost.notifyDataSetChanged()
        }

        fun removeHeaderView(viewToRemove: View) {
            this@createHeaderHost.view.removeView(viewToRemove)
            this@createHeaderHost.notifyDataSetChanged()
        }

        /**
         * Only the vertical offset drives the collapsing header, and currentX is ignored.
         */
        override fun onScrollOffsetChanged(recyclerView: RecyclerView, currentX: Int, currentY: Int) {
            collapsableHeader?.onOffsetChanged(currentY)
        }
    }
}
