/*
 * Hosts the full-screen filter editor, which slides up and shows FullScreenFilterFragment.
 * createIntent stores the filter groups under "ExtraFilters", and stores each group's chosen
 * filters under an extra named by that group's name. getSelectedFiltersByGroup reverses this by
 * looking up each top-level group's name, leaving out groups whose extra is absent. The action
 * item's text is recolored each time the options menu is prepared.
 */
package com.dorrenia.wish.activity.filter

import android.content.Context
import android.content.Intent
import android.view.Menu
import app.actionbar.ActionBarManager
import app.actionbar.TabStyle
import app.fonts.getParcelableArrayListCompat
import app.fonts.putParcelableArrayListCompat
import app.text2.setTextColorRes
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishFilterGroup
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.text.ThemedTextView

class FullScreenFilterActivity : DrawerActivity() {
    /**
     * Read from the intent on first access and then cached for the life of the activity.
     */
    private val topLevelFiltersLazy: Lazy<ArrayList<WishFilterGroup>?> = lazy { loadTopLevelFilters() }

    private fun loadTopLevelFilters(): ArrayList<WishFilterGroup>? {
        return intent.getParcelableArrayListCompat("ExtraFilters")
    }

    companion object {
        fun createIntent(
            context: Context,
            topLevelFilters: List<WishFilterGroup>,
            selectedFiltersRaw: Map<WishFilterGroup, List<WishFilter>>,
        ): Intent {
            val intent = Intent(context, FullScreenFilterActivity::class.java)
            intent.putParcelableArrayListCompat("ExtraFilters", ArrayList(topLevelFilters))
            // Each group's name is the extra key, so two groups sharing a name share one extra and
            // the later entry wins.
            selectedFiltersRaw.entries.forEach { entry ->
                intent.putParcelableArrayListCompat(entry.key.name, ArrayList(entry.value))
            }
            return intent
        }
    }

    override fun getTransitionType(): BaseActivity.TransitionType = BaseActivity.TransitionType.SLIDE_UP

    override fun createFragment(): FullScreenFilterFragment =
        FullScreenFilterFragment()

    fun getSelectedFiltersByGroup(): MutableMap<WishFilterGroup, List<WishFilter>> {
        val rawFilterMapByGroup = mutableMapOf<WishFilterGroup, List<WishFilter>>()
        // Without a top-level list the map comes back empty. Selections are found only for groups
        // in that list.
        topLevelFilters?.forEach { filterGroup ->
            val initialFilters: ArrayList<WishFilter>? = intent.getParcelableArrayListCompat(filterGroup.name)
            if (initialFilters != null) {
                rawFilterMapByGroup[filterGroup] = initialFilters
            }
        }
        return rawFilterMapByGroup
    }

    val topLevelFilters: List<WishFilterGroup>? get() = topLevelFiltersLazy.value

    override fun getToolbarTitle(): String {
        return getString(R.string.filter)
    }

    override fun configureActionBar(actionBarManager: ActionBarManager) {
        super.configureActionBar(actionBarManager)
        actionBarManager.setTabStyle(TabStyle.HighlightTabStyle())
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // super runs first, and its result is returned unchanged.
        val superResult = super.onPrepareOptionsMenu(menu)
        actionBarManager?.actionItem?.let { item ->
            (item.actionView as ThemedTextView).apply {
                setTextColorRes(R.color.main_primary)
            }
        }
        return superResult
    }
}
