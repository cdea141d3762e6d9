/*
 * Shows an add-to-cart offer row with the spec title and a countdown to the spec's expiry, and
 * logs an impression through the product details view model shared with the hosting activity. The
 * view inflates and attaches its own layout on construction, and setup fills and starts it.
 */
package app.merchantinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.binding.TimerRowBinding2
import app.device.TimeParts
import app.text2.requireBaseActivity
import analytics.EventLogger
import elvolor.ProductDetailsLogger
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class AddToCartOfferView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = TimerRowBinding2.inflate(LayoutInflater.from(context), this, true)
    private val viewModel = ViewModelProvider(requireBaseActivity()).get(ProductDetailsOverviewViewModel::class.java)

    fun setup(spec: PdpModuleSpec.AddToCartOfferModuleSpec) {
        binding.apply {
            nameText.text = spec.title
            // If the expiry does not parse, the apply block returns here, so the timer is never
            // started and no impression is logged; the lambda given to the timer dims the title to
            // half opacity.
            timerText.setup(TimeParts.parseIsoDate(spec.expiry) ?: return@apply) {
                nameText.alpha = 0.5f
            }
            timerText.start()
            ProductDetailsLogger.logPdpEvent(EventLogger.TrackingEvent.IMPRESSION_ADD_TO_CART_OFFER, viewModel)
        }
    }
}
