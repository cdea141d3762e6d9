/*
 * Makes a clickable report-an-issue row for a product details screen, inflating its layout into
 * itself. create builds the view and calls setup, which makes a click call the fragment's
 * reportProduct for the product and send a click tracking event. The impression event is sent from
 * onFirstVisible.
 */
package app.report

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageTextBinding11
import app.text2.layoutInflater
import com.dorrenia.wish.activity.productdetails.ProductDetailsFragment
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.ui.scrollview.ObservableScrollView
import analytics.EventLogger

class ReportIssueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle),
    ObservableScrollView.ScrollVisibilityListener {

    private val binding = ImageTextBinding11.inflate(layoutInflater, this)

    companion object {
        @JvmStatic
        fun create(
            context: Context,
            fragment: ProductDetailsFragment,
            product: WishProduct
        ): ReportIssueView {
            val view = ReportIssueView(context)
            view.setup(product, fragment)
            return view
        }
    }

    /**
     * Left empty, so visibility callbacks other than onFirstVisible send no event.
     */
    override fun onVisible() {
    }

    override fun onFirstVisible() {
        EventLogger.TrackingEvent.IMPRESSION_PDP_REPORT_AN_ISSUE.send()
    }

    fun setup(product: WishProduct, fragment: ProductDetailsFragment) {
        // Calling setup again replaces the previous click listener.
        setOnClickListener { view ->
            fragment.reportProduct(product)
            EventLogger.TrackingEvent.CLICK_PDP_REPORT_AN_ISSUE.send()
        }
    }
}
