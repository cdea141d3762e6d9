/*
 * Shows the trust-signal section of a product page with a title, a footer and a recycler. A click
 * on the footer title asks the shared overview view model to fetch product issues and logs a
 * tracking event. setup chooses the recycler's adapter from the spec, and a list section takes
 * precedence over a badge section. When the spec has neither, the recycler keeps whatever adapter
 * and layout manager it already had.
 */
package app.merchantinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.BrandIssueReportBinding
import elvolor.ProductDetailsLogger
import app.text2.bindTextView
import app.text2.fromTextSpec
import app.text2.getBaseActivity
import solvetec.TrustSignalBadgeTrayAdapter
import solvetec.TrustSignalListAdapter
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import analytics.EventLogger.TrackingEvent

class TrustSignalModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr,
) {
    /**
     * Each setup call assigns at most one of these two, and the other keeps any value from an
     * earlier call.
     */
    private var listAdapter: TrustSignalListAdapter? = null
    private var badgeAdapter: TrustSignalBadgeTrayAdapter? = null
    private val binding = BrandIssueReportBinding.inflate(LayoutInflater.from(context), this, true)
    private val viewModel: ProductDetailsOverviewViewModel =
        ViewModelProvider(getBaseActivity())[ProductDetailsOverviewViewModel::class.java]

    init {
        // Set at construction, so the view spans its parent's width and wraps its content height
        // without the caller supplying params.
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    }

    private fun onReportIssueClicked(spec: PdpModuleSpec.TrustSignalModuleSpec) {
        // The spec's branded flag is passed straight to the fetch, and the same view model
        // instance is handed to the logger.
        viewModel.fetchProductIssues(spec.isBrandedProduct)
        ProductDetailsLogger.logPdpEvent(TrackingEvent.CLICK_PDP_REPORT_AN_ISSUE, viewModel)
    }

    fun setup(spec: PdpModuleSpec.TrustSignalModuleSpec) {
        binding.titleTextView.bindTextView(spec.titleSpec.fromTextSpec())
        // The listener captures this spec, so calling setup again replaces it and later clicks use
        // the newer spec.
        binding.footerView.setTitleOnClickListener { onReportIssueClicked(spec) }
        val listSectionSpec = spec.listSectionSpec
        if (listSectionSpec != null) {
            listAdapter = TrustSignalListAdapter(listSectionSpec)
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = listAdapter
                adapter?.notifyDataSetChanged()
            }
        } else {
            spec.badgeSectionSpec?.let {
                badgeAdapter = TrustSignalBadgeTrayAdapter(it)
                binding.recyclerView.apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = badgeAdapter
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
