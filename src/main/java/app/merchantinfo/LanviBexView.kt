/*
 * Adapts a LanviBex module spec from the refreshed product details response to the section view it
 * extends. It converts the spec with asLegacyLanviBexSectionSpec and supplies click handlers and
 * logging extras drawn from the activity-scoped overview view model.
 */
package app.merchantinfo

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.ViewModelProvider
import analytics.EventLogger
import elvolor.ProductDetailsLogger
import app.lanvibex.LanviBexSectionView
import app.text2.openDeeplink
import app.text2.requireBaseActivity
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.api_models.ppcx.lanvibex.asLegacyLanviBexSectionSpec

class LanviBexView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LanviBexSectionView(context, attrs) {
    /**
     * Looked up from the hosting activity, so it is the same instance the other product details
     * views receive.
     */
    val viewModel = ViewModelProvider(requireBaseActivity()).get(ProductDetailsOverviewViewModel::class.java)
    fun setup(lanviBexSpec: PdpModuleSpec.LanviBexModuleSpec) {
        // The sub-header handler exists only when the spec has a deeplink. The report handler is
        // null through takeIf when showReportListing is false; otherwise a click fetches product
        // issues, passing isBrandedProduct, and logs the click.
        super.setup(
            lanviBexSectionSpec = lanviBexSpec.asLegacyLanviBexSectionSpec(),
            onSubHeaderClick = lanviBexSpec.deeplink?.let { { openDeeplink(it) } },
            onReportListingClick = {
                viewModel.fetchProductIssues(lanviBexSpec.isBrandedProduct)
                ProductDetailsLogger.logPdpEvent(EventLogger.TrackingEvent.CLICK_PDP_REPORT_AN_ISSUE, viewModel)
            }.takeIf { lanviBexSpec.showReportListing },
            fromPdpRefresh = true,
            getLoggingExtras = { ProductDetailsLogger.pdpLogParams(viewModel) }
        )
    }
}
