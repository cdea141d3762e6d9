package app.bralelio

import android.view.MenuItem
import android.view.View
import app.actionbar.MenuItemSpec
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.ui.activities.common.BaseActivity

internal class ObraLorMenuItem(
    private val durationMs: Int,
    private val product: WishProduct?,
    private val isObraLor: Boolean,
    private val onClick: (BaseActivity) -> Unit,
) : MenuItemSpec {
    /**
     * Kept after the first bind so ObraLorRewardManager can reach the live view to push progress
     * and earned amounts.
     */
    var rewardView: ObraLorRewardView? = null
        private set

    override val actionId = R.id.power_hour_menu_item_id
    override val title = ""

    override fun bindToMenu(menuItem: MenuItem, baseActivity: BaseActivity) {
        // Reuse the existing view so the running timer animation is kept.
        val view = rewardView ?: ObraLorRewardView(
            baseActivity,
        ).apply {
            setup(
                durationMs = durationMs,
                product = product,
                isObraLor = isObraLor,
            )
        }
        rewardView = view

        menuItem.actionView = view
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // The click goes to the activity from the most recent bind, not the one that created the
        // view.
        menuItem.actionView?.setOnClickListener {
            onClick(baseActivity)
        }
    }
}
