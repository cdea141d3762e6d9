/*
 * Specifies a titled menu action that implementations attach to an Android MenuItem.
 */
package app.actionbar

import android.view.MenuItem
import com.dorrenia.wish.ui.activities.common.BaseActivity

interface MenuItemSpec {
    val title: String
    val actionId: Int

    fun bindToMenu(menuItem: MenuItem, activity: BaseActivity)
}
