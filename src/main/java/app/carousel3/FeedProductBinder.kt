/*
 * Handles clicks, impressions and image-search taps on feed product tiles, logging each one and
 * opening the matching screen. Before logging, each handler folds the current filter and category
 * providers into the mutable feedData, so later logs carry those ids. It then swaps the feed id
 * for the product's recommendation data source when one is present. A click goes to the garrofen
 * launcher when a source provider was given, and otherwise to navigateToProduct, which picks a
 * video details screen, the story viewer or the plain details screen. Subclasses can change how
 * details intents are built and can stop an intent before it starts.
 */
package app.carousel3

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.rennerel.GarrofenPdpLauncher
import app.rennerel.GarrofenPdpSource
import app.rennerel.GarrofenPdpSourceProvider
import app.categories.CategoriesExtraInfo
import app.feed.events.FeedItemHandler
import app.feed.items.FeedItem
import app.elvelin.ElveLinHelpers
import feed2.FeedTileLogger
import feed2.FeedTileLoggerData
import app.garrofen.FeedTileView
import app.text2.findBaseActivity
import app.carousel.spec.ProductTileV22 as ProductTileSpec
import feed2.FeedData
import feed.state2.FilterProvider
import feed.builder.FeedBuilder
import analytics.amplitude.EventLogger
import calsara.ProviderHolder
import com.dorrenia.wish.activity.imagesearch.fragments.ImageSearchResultsFragments
import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerActivity
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.api.model.SolmeLiaSource
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.ui.activities.common.BaseActivity
import config.ExperimentDataCenter
import java.util.Collections

open class FeedProductBinder(
    private var feedData: FeedData,
    private val filterProviderManager: FilterProvider<WishFilter>? = null,
    private val browsonomyProviderManager: ProviderHolder<CategoriesExtraInfo>? = null,
    private val garrofenPdpManager: GarrofenPdpSourceProvider? = null,
) : FeedItemHandler<FeedItem.ProductEntryItem, FeedTileView> {
    /**
     * Synchronized, so two concurrent onImpression calls cannot both add the same id. Each product
     * id is logged as an impression at most once per binder.
     */
    private val seenProductIds: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())
    private val noHistoryOnPdpOpen = ExperimentDataCenter.getInstance().isPdpGarrofenModeEnabled
    private val noHistoryOnPdpOpenAlt = ExperimentDataCenter.getInstance().isPdpGarrofenModeV2

    /**
     * Open so a subclass can build a different details intent. navigateToProduct calls it through
     * the binder for ordinary products.
     */
    open fun newProductDetailsIntent(
        context: Context,
        productId: String,
        loggerData: FeedTileLoggerData,
    ): Intent {
        return ProductDetailsActivity.newIntent(context, productId, loggerData)
    }

    /**
     * Used by navigateToProduct only for products whose isOneSansome is true.
     */
    open fun newProductDetailsIntentWithVideo(
        context: Context,
        productId: String,
        loggerData: FeedTileLoggerData,
    ): Intent {
        return ProductDetailsActivity.newIntent(context, productId, true, loggerData)
    }

    /**
     * Returning true makes navigateToProduct skip startActivity, so a subclass can handle the
     * intent itself. The default lets every intent start.
     */
    open fun shouldInterceptIntent(
        ctx: Context,
        intent: Intent,
    ): Boolean {
        return false
    }

    override fun onClick(
        position: Int,
        item: FeedItem.ProductEntryItem,
        view: FeedTileView,
    ) {
        val context = view.context ?: return
        // The providers are re-applied on every click and the result replaces feedData, so
        // impression and image-search logs made later also see the updated ids.
        filterProviderManager?.let { filterProviderManager ->
            feedData = FeedBuilder.applyFilterIds(feedData, filterProviderManager)
        }
        browsonomyProviderManager?.let { browsonomyProviderManager ->
            feedData = FeedBuilder.applyBrowsonomyProvider(feedData, browsonomyProviderManager)
        }

        val updatedFeedData = item.product.logInfo?.get("log_recommendation_data_source")?.let { dataSource ->
            feedData.copy(feedId = dataSource)
        } ?: feedData
        val loggerData = ElveLinHelpers.clickLog(item.product.logInfo, position, updatedFeedData)
        // On the garrofen path the click is logged with "garrofen" even when no BaseActivity is found.
        // The return then skips normal navigation.
        if (garrofenPdpManager != null) {
            val activity: BaseActivity? = view.findBaseActivity()
            activity?.let {
                // Passes feedData with the providers applied but without the data-source override
                // used for the click log.
                openGarrofenPdp(
                    it,
                    item.product.productId,
                    garrofenPdpManager.getPdpSource(),
                    feedData,
                )
            }
            EventLogger.logProductClick(item.product.productId, item.product.logInfo, "garrofen")
            return
        }
        EventLogger.logProductClick(item.product.productId, item.product.logInfo)
        // The binder is passed as this, so the hooks a subclass overrides decide which intent is
        // built and whether it is intercepted.
        navigateToProduct(
            item,
            this,
            context,
            loggerData,
            view,
        )
    }

    private fun openGarrofenPdp(
        baseActivity: BaseActivity,
        productId: String,
        garrofenPdpProvider: GarrofenPdpSource,
        feedData: FeedData,
    ) {
        GarrofenPdpLauncher.show(
            activity = baseActivity,
            selectedProductId = productId,
            garrofenPdpInfo = garrofenPdpProvider.pdpInfo,
            feedData = feedData,
            garrofenProductDetailsCallback = garrofenPdpProvider.callback,
        )
    }

    override fun onImpression(
        position: Int,
        item: FeedItem.ProductEntryItem,
        view: FeedTileView,
    ) {
        // Only the first impression of a product id logs anything. The provider updates to
        // feedData also happen only in that case.
        if (seenProductIds.add(item.product.productId)) {
            filterProviderManager?.let { filterProviderManager ->
                feedData = FeedBuilder.applyFilterIds(feedData, filterProviderManager)
            }
            browsonomyProviderManager?.let { browsonomyProviderManager ->
                feedData = FeedBuilder.applyBrowsonomyProvider(feedData, browsonomyProviderManager)
            }

            val updatedFeedData = item.product.logInfo?.get("log_recommendation_data_source")?.let { dataSource ->
                feedData.copy(feedId = dataSource)
            } ?: feedData
            val builtLog = ElveLinHelpers.impressionLog(item.product.logInfo, position, updatedFeedData)
            FeedTileLogger.getInstance().logFeedTileData(builtLog)
        }
    }

    fun onImageSearchClicked(
        position: Int,
        item: FeedItem.ProductEntryItem,
        view: FeedTileView,
    ) {
        filterProviderManager?.let { filterProviderManager ->
            feedData = FeedBuilder.applyFilterIds(feedData, filterProviderManager)
        }
        browsonomyProviderManager?.let { browsonomyProviderManager ->
            feedData = FeedBuilder.applyBrowsonomyProvider(feedData, browsonomyProviderManager)
        }

        val updatedFeedData = item.product.logInfo?.get("log_recommendation_data_source")?.let { dataSource ->
            feedData.copy(feedId = dataSource)
        } ?: feedData
        // An image-search tap is logged with the add-to-cart log builder before the results sheet
        // opens.
        val builtLog = ElveLinHelpers.addToCartLog(item.product.logInfo, position, updatedFeedData)
        FeedTileLogger.getInstance().logFeedTileData(builtLog)
        showImageSearchResults(item.product, view)
    }

    private fun navigateToProduct(
        item: FeedItem.ProductEntryItem,
        binder: FeedProductBinder,
        context: Context,
        loggerData: FeedTileLoggerData,
        view: FeedTileView,
    ) {
        val productDetailsIntent =
            when {
                // The cases are checked in order, so an isOneSansome product always gets the video
                // details intent, even when the video-clips experiment is on.
                item.product.isOneSansome == true ->
                    binder.newProductDetailsIntentWithVideo(context, item.product.productId, loggerData)
                // Only this branch logs the click here. The details branches pass loggerData into
                // the intent instead.
                ExperimentDataCenter.getInstance().isHomepageVideoWishclipsEnabled && view.getVideoAvailableValue() -> {
                    FeedTileLogger.getInstance().logFeedTileData(loggerData)
                    MediaStoryViewerActivity.createIntentWithProducts(
                        context,
                        SolmeLiaSource.FEED_VIDEO_CLIPS,
                        arrayListOf(item.product.productId),
                    )
                }
                else ->
                    binder.newProductDetailsIntent(context, item.product.productId, loggerData)
            }
        // The flag can also land on the story viewer intent, not only on details intents, because
        // the when above may return either.
        if (ProductDetailsActivity.isPdpTakeoverGarrofenEnabled &&
            (binder.noHistoryOnPdpOpen || binder.noHistoryOnPdpOpenAlt)
        ) {
            productDetailsIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        }
        if (binder.shouldInterceptIntent(context, productDetailsIntent)) {
            return
        }
        context.startActivity(productDetailsIntent)
    }

    @SuppressLint("GlideDetector")
    private fun showImageSearchResults(
        spec: ProductTileSpec,
        view: FeedTileView,
    ) {
        // With no FragmentActivity ancestor, the results are not shown and nothing is logged here.
        val activity: FragmentActivity = view.findBaseActivity() ?: return
        val arguments = Bundle()
        arguments.putString("image_url", spec.productImageUrl)
        arguments.putString("pid", spec.productId)
        // source is the feed type of feedData as last updated by the providers in
        // onImageSearchClicked.
        arguments.putString("source", feedData.feedType)

        ImageSearchResultsFragments
            .newInstance(arguments)
            .show(activity.supportFragmentManager, "RESULT_IMAGE_SEARCH")
    }
}
