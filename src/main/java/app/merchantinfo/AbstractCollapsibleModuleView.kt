/*
 * Base layout for collapsible product-detail modules: when its collapsible container reports a
 * toggle, it asks the shared overview view model to scroll to this module's position and logs
 * whatever tracking event the subclass returns. The view model is taken from the hosting activity,
 * so all modules in that activity share one instance. Call setup first; until then position is -1,
 * and that value is passed on as is.
 */
package app.merchantinfo

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import elvolor.ProductDetailsLogger
import app.text2.getBaseActivity
import com.dorrenia.wish.activity.productdetails.CollapsibleContainer2
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel

abstract class AbstractCollapsibleModuleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attributeSet, defStyle), CollapsibleContainer2.ExpandCallback {

    val viewModel: ProductDetailsOverviewViewModel by lazy {
        ViewModelProvider(getBaseActivity()).get(ProductDetailsOverviewViewModel::class.java)
    }

    private var position: Int = -1

    /**
     * Returning null skips logging for that toggle.
     */
    abstract fun getExpandTrackingEvent(expandState: CollapsibleContainer2.ExpandState): EventLogger.TrackingEvent?
    abstract fun getCollapseTrackingEvent(expandState: CollapsibleContainer2.ExpandState): EventLogger.TrackingEvent?

    override fun onContentToggled(expandState: CollapsibleContainer2.ExpandState?) {
        viewModel.scrollToPosition(position)

        expandState?.let { getExpandTrackingEvent(it) }?.let { trackingEvent ->
            ProductDetailsLogger.logPdpEvent(trackingEvent, viewModel)
        }
    }

    /**
     * Module toggles log the collapse event and content toggles log the expand event; both scroll
     * before logging.
     */
    override fun onModuleToggled(expandState: CollapsibleContainer2.ExpandState?) {
        viewModel.scrollToPosition(position)

        expandState?.let { getCollapseTrackingEvent(it) }?.let { trackingEvent ->
            ProductDetailsLogger.logPdpEvent(trackingEvent, viewModel)
        }
    }

    fun setup(position: Int) {
        this.position = position
    }
}
