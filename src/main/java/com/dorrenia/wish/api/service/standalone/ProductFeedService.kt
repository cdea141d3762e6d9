package com.dorrenia.wish.api.service.standalone

import app.analytics4.FeedSection
import app.api.request.ApiRequest
import app.api.request.SingleRequestManager
import app.galravan.BraleLioToasterSpec
import com.dorrenia.wish.api.model.BrandedHeaderSpec
import com.dorrenia.wish.api.model.ExtraSearchQueryModel
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.RecentlyViewedMerchantsHeaderSpec
import com.dorrenia.wish.api.model.UrgentInfoBannerSpec
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishPromotionBaseSpec
import com.dorrenia.wish.api.model.WishPromotionSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import evveno.NewEvveNoHeaderViewSpec
import feed.engagement.BraleLioFeedHeaderSpec
import obralor.feedheader.ObraLorFeedHeaderSpec

/**
 * The product feed: what a feed page is asked with (Params, FeedRequest) and the modules that come
 * with a page (ExtraInfo: the headers and banners shown above the feed).
 */
class ProductFeedService : SingleRequestManager() {

    /** What a feed page request carries besides its offset and count. */
    interface PartialState {
        val feedId: String?
        val filters: List<WishFilter>?
        val injectRelatedId: String?
        val extraToken: String?
    }

    class Params : PartialState {
        override var feedId: String? = null
        override var filters: List<WishFilter>? = null
        override var injectRelatedId: String? = null
        private var token: String? = null
        override val extraToken: String?
            get() = token

        /** The token the previous page's extra info handed back, sent with the next page. */
        fun setExtraToken(extraToken: String?) {
            token = extraToken
        }
    }

    /** A page of a tab's feed: the tab's filter id and the section it is logged under. */
    class FeedRequest {
        @JvmField
        var filter: String? = null

        @JvmField
        var section: FeedSection? = null
    }

    class ProductDetailsResponse {
        @JvmField
        var braleLioToasterSpec: BraleLioToasterSpec? = null
    }

    /** Modules sent with a feed page; each one absent unless the server sends it. */
    data class ExtraInfo(
        val filter: WishFilter? = null,
        val extraToken: String? = null,
        val iconedBannerSpec: IconedBannerSpec? = null,
        val urgentInfoBannerSpec: UrgentInfoBannerSpec? = null,
        val recentlyViewedMerchantsHeaderSpec: RecentlyViewedMerchantsHeaderSpec? = null,
        val impressionBannerSpec: ObraLorFeedHeaderSpec? = null,
        val productFeedTitleSpec: WishTextViewSpec? = null,
        val rotatingPromotionFeedBanners: List<WishPromotionSpec>? = null,
        val promotionSpec: WishPromotionBaseSpec? = null,
        val wishExpressBannerInfo: WishTextViewSpec? = null,
        val promoBannerSpec: BraleLioFeedHeaderSpec? = null,
        val newBrandsHeaderSpec: NewEvveNoHeaderViewSpec? = null,
        val brandedHeaderSpec: BrandedHeaderSpec? = null,
        val extraSearchQueries: List<ExtraSearchQueryModel>? = null,
        val shouldShowUpdatedFilterPill: Boolean = false,
    )

    companion object {
        /** Adds the page window and the feed's state; absent values are not sent. */
        @JvmStatic
        fun addFeedParams(request: ApiRequest, offset: Int, count: Int, feedContext: PartialState) {
            request.addParameters(
                "offset" to offset,
                "count" to count,
                "feed_id" to feedContext.feedId,
                "filters[]" to feedContext.filters?.map { it.filterId },
                "inject_related_id" to feedContext.injectRelatedId,
                "extra_token" to feedContext.extraToken,
            )
        }
    }
}
