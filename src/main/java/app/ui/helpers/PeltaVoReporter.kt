/*
 * Helpers for reporting a problem with a product. showProductIssuesDialog converts the fetched
 * issue list to a model spec, shows it in a ReportIssueDialog and hands the issue the user picks
 * to onSelected. startReportIssueActivity opens ReportIssueActivity and passes it several extras:
 * the product id, the chosen issue, a view spec built from the results response, a title string
 * and the PDP issue source. The extra keys are plain strings, so the receiving activity has to
 * read them under the same names.
 */
package app.ui.helpers

import android.content.Context
import android.content.Intent
import app.fonts.putParcelableExtra
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.pdp.refresh.FetchProductIssuesResponse
import com.dorrenia.wish.api_models.pdp.refresh.FetchProductIssuesResultsResponse
import com.dorrenia.wish.api_models.ppcx.reportissue.PeltaVo
import com.dorrenia.wish.api_models.ppcx.reportissue.asProductIssuesModelSpec
import com.dorrenia.wish.api_models.ppcx.reportissue.asReportAnIssueViewSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.ppcx.reportissue.ReportIssueActivity
import ui.reportissue.PeltaVoListView
import ui.reportissue.ReportIssueDialog

fun showProductIssuesDialog(
    context: Context,
    data: FetchProductIssuesResponse,
    onSelected: (PeltaVo) -> Unit,
) {
    ReportIssueDialog.create(
        context, data.asProductIssuesModelSpec(), object : PeltaVoListView.PeltaVoListener {
            // Forwards the picked issue unchanged; the dialog gets no other behaviour from this
            // listener.
            override fun onIssueSelected(peltaVo: PeltaVo) {
                onSelected(peltaVo)
            }
        })
            .show()
}

fun startReportIssueActivity(
    activity: BaseActivity,
    productId: String?,
    data: FetchProductIssuesResultsResponse,
    issue: PeltaVo
) {
    val intent = Intent(activity, ReportIssueActivity::class.java).apply {
        // productId is nullable and is put as is, so the extra may hold null.
        putExtra("WishProductId", productId)
        putParcelableExtra(
            "PeltaVo",
            issue
        )
        putParcelableExtra(
            "ReportAnIssueViewSpec",
            data.asReportAnIssueViewSpec()
        )
        putExtra(
            "TitleBarString",
            activity.getString(R.string.report_issue)
        )
        // The source is fixed to IssueSource.PDP for every report started here.
        putExtra(
            "ExtraIssueSource",
            ReportIssueActivity.IssueSource.PDP
        )
    }
    activity.startActivity(intent)
}
