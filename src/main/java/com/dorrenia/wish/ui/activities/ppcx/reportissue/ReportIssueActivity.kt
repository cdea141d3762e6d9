/*
 * Hosts the report-an-issue screen. It reads every input from intent extras through getter-only
 * properties that re-read the intent on each access. It creates the UI fragment and the service
 * fragment that read those properties through the activity. The issue source decides whether the
 * screen gets its product-page form and back arrow.
 */
package com.dorrenia.wish.ui.activities.ppcx.reportissue

import app.actionbar.ActionBarManager
import app.actionbar.TabStyle
import androidx.core.content.ContextCompat
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.ppcx.reportissue.PeltaVo
import com.dorrenia.wish.api_models.ppcx.reportissue.ReportAnIssueViewSpec
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.activities.common.ServiceFragment
import com.dorrenia.wish.ui.activities.common.UiFragment
import app.fonts.IntentExtras

class ReportIssueActivity : DrawerActivity() {

    companion object {}

    /**
     * The caller picks this through the "ExtraIssueSource" extra. Only PDP turns on the view-spec
     * form, submit handling and the back arrow; an absent extra falls back to UNKNOWN.
     */
    enum class IssueSource {
        PDP,
        UNKNOWN,
    }
    /**
     * This is a getter, not a stored field, so each read looks the extra up in the current intent
     * again.
     */
    val peltaVo: PeltaVo?
        get() = IntentExtras.getExtra(intent, "PeltaVo", PeltaVo::class.java)
    val reportAnIssueViewSpec: ReportAnIssueViewSpec?
        get() = IntentExtras.getExtra(
            intent,
            "ReportAnIssueViewSpec",
            ReportAnIssueViewSpec::class.java
        )
    /**
     * A missing extra casts to null and becomes UNKNOWN. A Serializable of some other type would
     * make the cast throw ClassCastException.
     */
    val issueSource: IssueSource
        get() = intent.getSerializableExtra("ExtraIssueSource") as IssueSource? ?: IssueSource.UNKNOWN
    val wishProduct: WishProduct?
        get() = IntentExtras.getExtra(intent, "WishProduct", WishProduct::class.java)
    /**
     * The service fragment uses this id only when wishProduct is null or has no productId.
     */
    val wishProductId: String?
        get() = intent.getStringExtra("WishProductId")
    override fun getToolbarTitle(): String? =
        intent.getStringExtra("TitleBarString")
    override fun getStatusBarColor(): Int =
        ContextCompat.getColor(WishApplication.getInstance(), R.color.white)

    override fun createUiFragment(): UiFragment<*> = ReportIssueFragment()

    override fun createServiceFragment(): ServiceFragment<*> = ReportIssueServiceFragment()

    /**
     * Other sources keep whatever navigation icon the superclass setup leaves in place.
     */
    override fun setupActionBar(actionBarManager: ActionBarManager) {
        super.setupActionBar(actionBarManager)
        actionBarManager.setTabStyle(TabStyle.defaultStyle())
        // set back button
        if (issueSource == IssueSource.PDP) {
            actionBarManager.setNavigationIcon(ActionBarManager.ActionBarIcon.BACK_ARROW)
        }
    }
}
