/*
 * Builds and shows a bottom sheet for a policy spec. It holds a title bar whose close action
 * dismisses the sheet, a full-width body bound to the spec, and an optional impression log. The
 * sheet is set to expand fully before its views are attached.
 */
package app.lanvibex

import analytics.EventLogger
import android.content.Context
import android.view.ViewGroup
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.ppcx.lanvibex.LanviBexSpec
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import pickup.SheetBuilder
import pickup.backgroundDrawable
import pickup.expandAnchoredFully
import ui.titlebar.TitleCloseLayout

fun showPolicyDialog(
    context: Context,
    title: CharSequence,
    policySpec: LanviBexSpec,
    impressionEvent: Int,
    isTopTitleVisible: Boolean = false
) {
    val dialog = SheetBuilder.create(context)
    dialog.backgroundDrawable = context.getDrawableResource(
        R.drawable.shipment_background
    )
    dialog.expandAnchoredFully()
    val compactTitleLayout = TitleCloseLayout(context).apply {
        setupTitleAndClose(title) { dialog.dismiss() }
        if (isTopTitleVisible) showTopTitle()
    }
    dialog.setCustomView(compactTitleLayout)
    val policyView = LanviBexView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        bindPolicy(policySpec)
    }
    dialog.setBodyView(policyView)
    dialog.show()
    // This runs only when the top title is requested, and only after show().
    if (isTopTitleVisible) dialog.hideFooterAndTitle()
    // The value -1 means no impression event, so nothing is logged.
    if (impressionEvent != -1) {
        EventLogger.logEvent(impressionEvent)
    }
}
