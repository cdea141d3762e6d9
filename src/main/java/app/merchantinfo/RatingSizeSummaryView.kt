/*
 * Renders a rating-size summary row. The row has a title, a column of bar names, a matching column
 * of horizontal progress bars, and a clickable subtitle. The name and the bar for each size are
 * added together, so the two columns line up by index. Clicking the subtitle logs its tracking
 * event through the activity-scoped overview view model and then asks that view model to scroll to
 * the review module.
 */
package app.merchantinfo

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.binding.StatsRowBinding
import app.device.DisplayUtil
import elvolor.ProductDetailsLogger
import app.text2.bindTextView
import app.text2.fromTextSpec
import app.text2.getBaseActivity
import app.text2.getThemeDrawable
import app.text2.setAutoSizeText
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.RatingSizeSummaryBarSpec
import com.dorrenia.wish.ui.text.ThemedTextView

class RatingSizeSummaryView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = StatsRowBinding.inflate(LayoutInflater.from(context), this)

    private val viewModel: ProductDetailsOverviewViewModel =
        ViewModelProvider(this.getBaseActivity()).get(ProductDetailsOverviewViewModel::class.java)

    // The row always fills its parent's width and wraps its height.
    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setup(spec: PdpModuleSpec.RatingSizeSummaryModuleSpec) {
        binding.rowFirstValue.bindTextView(fromTextSpec(spec.titleSpec))
        // rowFirstColumn2 is made visible even when sizeBars is null.
        setVisible(binding.rowFirstColumn2)
        // Both columns are cleared so that calling setup again rebuilds the bars instead of adding
        // more.
        binding.rowFirstColumn.removeAllViews()
        binding.rowSecondcolumn.removeAllViews()
        // When sizeBars is null, no bars are added and the subtitle is neither bound nor made
        // clickable.
        spec.sizeBars?.let { sizeBars ->
            sizeBars.forEach { addBar(it) }
            binding.rowSecondValue.bindTextView(fromTextSpec(spec.subtitleSpec))
            binding.rowSecondValue.setOnClickListener { onSubtitleClicked(spec, this, it) }
        }
    }

    private fun onSubtitleClicked(
        spec: PdpModuleSpec.RatingSizeSummaryModuleSpec,
        summaryView: RatingSizeSummaryView,
        view: View
    ) {
        // An unrecognised click event id skips only the logging. The scroll to the review module
        // still happens.
        EventLogger.TrackingEvent.find(spec.subtitleSpec.clickEventId)?.let {
            ProductDetailsLogger.logPdpEvent(it, summaryView.viewModel)
        }
        summaryView.viewModel.scrollToModule(
            PdpModuleSpec.typeFromClass(
                PdpModuleSpec.ReviewModuleSpec::class.java
            )
        )
    }

    // Each bar adds exactly one auto-sized label to the first column and one progress bar to the
    // second, which keeps each name aligned with its bar.
    private fun addBar(bar: RatingSizeSummaryBarSpec) {
        ThemedTextView(context).apply {
            setAutoSizeText()
            bindTextView(fromTextSpec(bar.nameSpec))
            binding.rowFirstColumn.addView(this)
        }
        ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            progressDrawable = this@RatingSizeSummaryView.getThemeDrawable(R.drawable.rootless_rating_bar)
            // Bars are 12dp tall with 18dp below each, converted to whole pixels.
            val height = DisplayUtil.dpToPx(12f).toInt()
            val marginBottom = DisplayUtil.dpToPx(18f).toInt()
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height).apply {
                bottomMargin = marginBottom
            }
            max = 100
            // The ratio is scaled to the 0–100 range and truncated. For example, 0.456 gives 45.6,
            // which becomes 45.
            progress = (bar.ratio * 100).toInt()
            binding.rowSecondcolumn.addView(this)
        }
    }
}
