/*
 * Renders a policy summary header. setup fills the inflated layout from a PolicySummaryViewState,
 * picks which sub-header view to show, and adds one banner per summary item plus an optional
 * report footer. Click logging and impression logging follow the same rule: an event id of -1
 * means nothing is logged. setup stores the impression id and extras provider in fields that
 * onFirstVisible reads later, so no impression is logged until setup has run. Subclasses can
 * change the padding applied when no top divider is shown.
 */
package ui.summary

import analytics.EventLogger
import app.attrs.ImageLoaders
import app.binding.ProductSummaryBinding
import androidx.core.view.updatePadding
import app.text2.findBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.applyTextSpec
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.dialog.WishTooltip
import com.dorrenia.wish.dialog.payments.IconedBannerView
import com.dorrenia.wish.ui.scrollview.ObservableScrollView
import com.dorrenia.wish.ui.views.common.policy.BrandIssueReportDetailFooterView
import policy.PolicySummaryViewState
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

open class IconedHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle), ObservableScrollView.ScrollVisibilityListener {

    private val binding = ProductSummaryBinding.inflate(getLayoutInflater(), this)

    /**
     * -1 marks that no impression event is set, which onFirstVisible checks before logging.
     */
    private var loggingEventId = -1
    private var loggingExtras: (() -> Map<String, String>)? = null

    fun setup(
        spec: PolicySummaryViewState,
        onSubHeaderClick: () -> Unit,
        onSummaryItemAdded: ((IconedBannerView) -> Unit)? = null,
        onReportListingClick: (() -> Unit)? = null,
        getLoggingExtras: (() -> Map<String, String>)? = null
    ) {
        loggingExtras = getLoggingExtras

        // Clearing first lets setup be called again without stacking banners and footers from an
        // earlier spec.
        binding.summaryItemsContainer.removeAllViews()
        binding.headerText.applyTextSpec(spec.headerSpec, spec.headerText)

        spec.headerIconUrl?.let { headerIconUrl ->
            ImageLoaders.forContext(context)
                ?.load(headerIconUrl)
                ?.intoView(binding.headerIcon)
            binding.headerIcon.setVisible()
        } ?: binding.headerIcon.setGone()

        // Both candidates are hidden first, so only the one chosen below ends up visible.
        setGoneAll(binding.priceText, binding.subtitleText)
        // END selects subtitleText, and any other position, including null, falls back to
        // priceText.
        val subHeader = when (spec.subHeaderPosition) {
            PolicySummaryViewState.SubHeaderPosition.END -> binding.subtitleText
            else -> binding.priceText
        }
        subHeader.applyTextSpec(spec.subHeaderSpec, spec.subHeaderText)
        subHeader.setOnClickListener {
            onHeaderClick(spec, getLoggingExtras, onSubHeaderClick, it)
        }
        subHeader.setVisible()

        if (spec.shouldShowTopDivider) {
            binding.bottomDivider.setVisible()
        } else {
            binding.bottomDivider.setGone()
            // Extra padding is applied only when the divider is hidden.
            applyPadding(spec, binding.headerText, binding.summaryItemsContainer)
        }

        spec.policySummaryItems
            .map { item ->
                IconedBannerView(context).apply {
                    bindWithMode(item)
                }
            }.forEach {
                // The callback sees each banner after it is bound but before it is added to the
                // container.
                onSummaryItemAdded?.invoke(it)
                binding.summaryItemsContainer.addView(it)
            }

        // The footer is added only when a click handler is given, and always after every summary
        // item.
        onReportListingClick?.let {
            BrandIssueReportDetailFooterView(context).apply {
                setTitleOnClickListener(it)
            }.also {
                binding.summaryItemsContainer.addView(it)
            }
        }

        // This is stored last, so an onFirstVisible that arrives before setup logs nothing.
        loggingEventId = spec.impressionEvent
    }


    protected open fun applyPadding(
        spec: PolicySummaryViewState,
        headerText: TextView,
        summaryItemsContainer: LinearLayout
    ) {
        headerText.updatePadding(
            top = if (spec.isFromPdpRefresh) {
                getDimensionPixelSize(R.dimen.sixteen_padding)
            } else {
                getDimensionPixelSize(R.dimen.twenty_four_padding)
            }
        )
        summaryItemsContainer.updatePadding(
            top = getDimensionPixelSize(R.dimen.regular_padding),
            bottom = if (spec.isFromPdpRefresh) {
                getDimensionPixelSize(R.dimen.sixteen_padding)
            } else {
                getDimensionPixelSize(R.dimen.twenty_four_padding)
            }
        )
    }

    private fun onHeaderClick(
        spec: PolicySummaryViewState,
        getLoggingExtras: (() -> Map<String, String>)?,
        onSubHeaderClick: () -> Unit,
        view: View
    ) {
        // The sub-header callback still runs when logging is skipped.
        if (spec.subHeaderClickEvent != -1) {
            EventLogger.trackEventWithInfo(spec.subHeaderClickEvent, getLoggingExtras?.invoke())
        }
        onSubHeaderClick()
    }

    fun showTooltip(tooltip: WishTooltip) {
        // Nothing is shown when no base activity can be found from this view.
        findBaseActivity()?.let { tooltip.show(it, binding.headerText) }
    }

    override fun onVisible() { }

    override fun onFirstVisible() {
        if (loggingEventId != -1) {
            // The extras are computed at log time, using the provider from the latest setup.
            EventLogger.trackEventWithInfo(loggingEventId, loggingExtras?.invoke())
        }
    }
}

/** The spec styles the text when there is one; otherwise the plain text is shown. */
private fun TextView.applyTextSpec(spec: WishTextViewSpec?, text: String?) {
    // When a spec is present, the text argument is not applied; when both are null, the view is
    // left empty.
    if (spec != null) applyTextSpec(spec) else this.text = text
}
