/*
 * Shows the official-rules title as a custom action view in the action bar and swaps its text spec
 * between expanded and collapsed forms. setCollapsed may run before or after bindToMenu, because
 * the chosen state is stored and applied to the view once it exists.
 */
package ugc.videocontest

import android.view.Gravity
import android.view.MenuItem
import android.widget.LinearLayout
import app.actionbar.MenuItemSpec
import app.text2.applyTextViewSpec
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.text.ThemedTextView

class ContestOfficialRulesMenuItem(private val rulesSpec: UgcVideoContestOfficialRulesSpec) : MenuItemSpec {
    override val title: String
        get() = rulesSpec.expandedTitle.text

    override val actionId: Int
        get() = R.id.official_rules_action_item_id

    private var titleView: ThemedTextView? = null
    private var isCollapsed = false
    private var hasCollapsedState = false

    /**
     * Builds the text view once and reuses it on later binds; a view built late starts from the
     * stored collapsed state, not always from the expanded one.
     */
    override fun bindToMenu(menuItem: MenuItem, baseActivity: BaseActivity) {
        val view = titleView
            ?: ThemedTextView(baseActivity).also {
                it.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    gravity = Gravity.BOTTOM
                }
                titleView = it
                it.applyTextViewSpec(if (isCollapsed) rulesSpec.collapsedTitle else rulesSpec.expandedTitle)
            }
        menuItem.actionView = view
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    // Re-applies the title spec only when the collapsed state changes (or on first call)
    fun setCollapsed(isUpdatedViewCollapsed: Boolean) {
        // hasCollapsedState forces the first call through even when it passes false, which equals
        // the default, so the matching spec is applied at least once.
        if (isCollapsed != isUpdatedViewCollapsed || !hasCollapsedState) {
            hasCollapsedState = true
            isCollapsed = isUpdatedViewCollapsed
            titleView?.applyTextViewSpec(
                if (isUpdatedViewCollapsed) rulesSpec.collapsedTitle else rulesSpec.expandedTitle
            )
        }
    }
}
