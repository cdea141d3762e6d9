/*
 * Header section view that turns a section spec into a summary view state and hands it to the
 * parent setup. By default, a sub-header click opens the policy dialog. When the view becomes
 * visible, it pops up a title tooltip whose link opens that same dialog. setup must run before
 * onVisible, because onVisible reads the lateinit spec that only setup assigns.
 */
package app.lanvibex

import android.content.Context
import android.util.AttributeSet
import app.text2.getThemeColor
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.ppcx.lanvibex.LanviBexSectionSpec
import com.dorrenia.wish.dialog.WishTooltip
import policy.PolicySummaryViewState
import ui.summary.IconedHeaderView

open class LanviBexSectionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : IconedHeaderView(context, attributeSet) {

    /**
     * Assigned at the end of setup. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var policySectionSpec: LanviBexSectionSpec
    /**
     * The default sub-header click reads this when the click happens, so a change made after setup
     * still takes effect.
     */
    var bottomSheetTopTitleVisible = false

    override fun onVisible() {
        // The tooltip appears only when the spec carries a titleTooltip. Otherwise becoming
        // visible does nothing here.
        policySectionSpec.titleTooltip?.let { tooltipSpec ->
            showTooltip(
                WishTooltip.newInstance(tooltipSpec, 2)
                    .setDismissOnTouch(true)
                    .setBackgroundColor(getThemeColor(R.color.white_65))
                    .setListener(TooltipCallback(policySectionSpec, this))
                    .apply { isCancelable = true }
            )
        }
    }

    /**
     * Listener for the title tooltip. A link click opens the policy dialog with the default hidden
     * top title, whatever bottomSheetTopTitleVisible holds.
     */
    private class TooltipCallback(
        private val spec: LanviBexSectionSpec,
        private val view: LanviBexSectionView
    ) : WishTooltip.WishTooltipListener {
        override fun onTooltipLinkClick() {
            // A spec without policySpec makes the link click do nothing.
            spec.policySpec?.let {
                showPolicyDialog(
                    context = view.context,
                    title = spec.title,
                    policySpec = it,
                    impressionEvent = spec.policyImpressionEvent
                )
            }
        }

        override fun onTooltipDismiss() {}
    }

    fun setup(
        lanviBexSectionSpec: LanviBexSectionSpec,
        onSubHeaderClick: (() -> Unit)? = null,
        onReportListingClick: (() -> Unit)? = null,
        fromPdpRefresh: Boolean = false,
        getLoggingExtras: (() -> Map<String, String>)? = null
    ) {
        lanviBexSectionSpec.run {
            PolicySummaryViewState(
                headerText = title,
                headerIconUrl = titleIconUrl,
                subHeaderSpec = infoButtonSpec,
                subHeaderText = subtitle,
                policySummaryItems = policySummaryItems ?: listOf(),
                isFromPdpRefresh = fromPdpRefresh,
                impressionEvent = sectionImpressionEvent,
                subHeaderClickEvent = subtitleClickEvent
            )
        }.let {
            // A caller-supplied handler replaces the default entirely. The default opens nothing
            // when the spec has no policySpec.
            val subHeaderButtonOnClick: () -> Unit = onSubHeaderClick ?: {
                lanviBexSectionSpec.policySpec?.let { policySpec ->
                    showPolicyDialog(
                        context = context,
                        title = lanviBexSectionSpec.title,
                        policySpec = policySpec,
                        impressionEvent = lanviBexSectionSpec.policyImpressionEvent,
                        isTopTitleVisible = bottomSheetTopTitleVisible
                    )
                }
            }
            // The sub-header handler goes second, with null in the third position.
            super.setup(
                it,
                subHeaderButtonOnClick,
                null,
                onReportListingClick = onReportListingClick,
                getLoggingExtras = getLoggingExtras
            )
        }
        policySectionSpec = lanviBexSectionSpec
    }

    companion object {
        @JvmStatic
        fun create(context: Context, lanviBexSectionSpec: LanviBexSectionSpec) =
            LanviBexSectionView(context).apply {
                // Builds the view with only the spec, leaving every callback at its default.
                setup(lanviBexSectionSpec)
            }
    }
}
