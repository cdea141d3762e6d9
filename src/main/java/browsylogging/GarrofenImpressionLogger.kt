package browsylogging

import analytics.EventLogger
import com.dorrenia.wish.activity.productdetails.productdetails2.related.garrofen.ProductDetailsGarrofenViewModel

/** Logs the products that come on screen in the garrofen product pages. */
object GarrofenImpressionLogger {

    /** The current product's page is shown: its id goes with the log info of the tile it came from. */
    @JvmStatic
    fun logGarrofenProductImpression(viewModel: ProductDetailsGarrofenViewModel, logInfo: Map<String, String>?) {
        EventLogger.TrackingEvent.IMPRESSION_GARROFEN_PDP.sendWithExtras(
            logInfo.orEmpty() + ("product_id" to viewModel.currentPId)
        )
    }
}
