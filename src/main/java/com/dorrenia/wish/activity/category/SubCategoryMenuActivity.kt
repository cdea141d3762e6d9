/*
 * An activity that shows SubCategoryMenuFragment for the domain passed in its intent. It has an
 * action bar titled from the categories string and a back-arrow home icon, and a bottom navigation
 * bar with the HOME tab selected. createIntent builds the intent this activity expects.
 */
package com.dorrenia.wish.activity.category

import app.actionbar.ActionBarManager
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.bottomnav.BottomNavDestination
import com.dorrenia.wish.R
import com.dorrenia.wish.category.menulist.SubCategoryMenuFragment
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.activities.common.UiFragment
import com.dorrenia.wish.ui.activities.common.getStringResource

class SubCategoryMenuActivity : DrawerActivity() {
    /**
     * Read when the fragment is created; a missing extra throws IllegalStateException.
     */
    private val domainName: String
        get() = checkNotNull(intent.getStringExtra("domain_name"))

    override fun hasActionBar(): Boolean {
        return true
    }

    override fun hasBottomNavigation(): Boolean {
        return true
    }

    override fun getBottomNavigationTab(): BottomNavDestination {
        return BottomNavDestination.HOME
    }

    override fun getActionBarTitle(): String {
        return getStringResource(R.string.categories)
    }

    override fun createMainContentFragment(): UiFragment<*> {
        val fragment = SubCategoryMenuFragment()
        fragment.arguments = bundleOf("domain_name" to domainName)
        return fragment
    }

    override fun setupActionBar(actionBarManager: ActionBarManager) {
        super.setupActionBar(actionBarManager)
        // Runs after super, so this icon is the last one set.
        actionBarManager.setHomeButtonIcon(ActionBarManager.ActionBarIcon.BACK_ARROW)
    }

    companion object {
        fun createIntent(context: Context, domain: String): Intent {
            return Intent(context, SubCategoryMenuActivity::class.java).apply {
                putExtra("domain_name", domain)
            }
        }
    }
}
