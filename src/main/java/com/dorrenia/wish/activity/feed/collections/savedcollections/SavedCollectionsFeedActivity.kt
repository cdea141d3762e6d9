/*
 * Runs the saved-collections "view all" screen as a drawer activity: it creates a
 * SavedCollectionsFeedFragment to show the products and a BaseProductFeedServiceFragment to load
 * them, and takes its title from an optional intent extra. Callers launch it through createIntent,
 * which stores the title under the private extra key that getTitleText reads back.
 */
package com.dorrenia.wish.activity.feed.collections.savedcollections

import app.actionbar.ActionBarManager
import app.actionbar.TabStyle
import android.content.Context
import android.content.Intent
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment
import com.dorrenia.wish.ui.activities.common.DrawerActivity

class SavedCollectionsFeedActivity : DrawerActivity() {
    override fun createFeedFragment(): SavedCollectionsFeedFragment {
        return SavedCollectionsFeedFragment()
    }

    override fun createServiceFragment(): BaseProductFeedServiceFragment {
        return BaseProductFeedServiceFragment()
    }

    override fun getTitleText(): String? {
        val title = intent.getStringExtra(EXTRA_TITLE)
        // If the extra is missing or was stored as null (createIntent(context, null)),
        // getStringExtra returns null and the default string resource is used instead.
        return title ?: getString(R.string.saved_collections_view_all_content_title)
    }

    override fun onSetupActionBar(actionBarManager: ActionBarManager) {
        super.onSetupActionBar(actionBarManager)
        // This runs after super so that the underlined tab style replaces whatever the base setup
        // assigned.
        actionBarManager.tabStyle = TabStyle.UnderlinedTabStyle()
    }

    companion object {
        private const val EXTRA_TITLE = "ExtraTitle"

        fun createIntent(context: Context, title: String?): Intent {
            return Intent(context, SavedCollectionsFeedActivity::class.java).apply {
                putExtra(EXTRA_TITLE, title)
            }
        }
    }
}
