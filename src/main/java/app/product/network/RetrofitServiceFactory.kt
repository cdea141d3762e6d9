/*
 * Builds each product-page API interface from a Retrofit instance the caller supplies, one
 * function per interface, covering the eight APIs that PdpRepository takes. Each call to
 * retrofit.create returns a new proxy, and base URL, converters and call adapters all come from
 * the Retrofit passed in.
 */
package app.product.network

import app.pdp.api.AddToWishlistApi
import app.pdp.api.LiteProductDetailApi
import app.pdp.api.ProductIssuesApi
import app.pdp.api.ReportIssueApi
import app.pdp.api.ShareLinkApi
import app.pdp.api.PdpApi
import app.pdp.api.HideContestApi
import app.pdp.api.RatingVoteApi
import retrofit2.Retrofit

/**
 * Factory for creating API service instances
 */
object RetrofitServiceFactory {

    fun provideModulesApi(retrofit: Retrofit): PdpApi {
        return retrofit.create(PdpApi::class.java)
    }

    fun provideAddToWishlistApi(retrofit: Retrofit): AddToWishlistApi {
        return retrofit.create(AddToWishlistApi::class.java)
    }

    /**
     * Returns HideContestApi, the type PdpRepository uses for removeFromWishlist.
     */
    fun provideRemoveFromWishlistApi(retrofit: Retrofit): HideContestApi {
        return retrofit.create(HideContestApi::class.java)
    }

    fun provideLoadShareUrlApi(retrofit: Retrofit): ShareLinkApi {
        return retrofit.create(ShareLinkApi::class.java)
    }

    fun provideFetchProductIssuesApi(retrofit: Retrofit): ProductIssuesApi {
        return retrofit.create(ProductIssuesApi::class.java)
    }

    fun provideFetchProductIssuesResultsApi(retrofit: Retrofit): ReportIssueApi {
        return retrofit.create(ReportIssueApi::class.java)
    }

    fun provideVoteReviewApi(retrofit: Retrofit): RatingVoteApi {
        return retrofit.create(RatingVoteApi::class.java)
    }

    /**
     * Supplies the LiteProductDetailApi behind PdpRepository.fetchGarrofenModules.
     */
    fun provideGarrofenModulesApi(retrofit: Retrofit): LiteProductDetailApi {
        return retrofit.create(LiteProductDetailApi::class.java)
    }
}
