/*
 * Hosts the wishlist annotation edit fragment alongside a product feed service fragment, with a
 * back-arrow action bar and a title from a string resource. The edit data travels as a parcelable
 * extra that createIntent writes and the getter reads back.
 */
package com.dorrenia.wish.ui.activities.buoi.wishlist

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import app.actionbar.ActionBarManager
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment
import com.dorrenia.wish.api_models.buoi.wishlist.WishlistEditAnnotationData
import com.dorrenia.wish.ui.activities.common.DrawerActivity

class WishlistAnnotationEditActivity : DrawerActivity() {

    override fun createMainContentFragment() = WishlistAnnotationEditFragment()
    override fun createServiceFragment() = BaseProductFeedServiceFragment()

    val editAnnotationData: WishlistEditAnnotationData?
        get() {
            // Returns null when the extra is absent, including when createIntent was given null.
            return intent.getParcelableExtra<WishlistEditAnnotationData>("wish_list_edit_annotation_data")
        }

    /**
     * Every menu item, not only the back arrow, finishes the activity and reports the event as
     * handled.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }

    override fun getActionBarTitle(): String? {
        return getString(R.string.wishlist_annotation_edit_activity_get_string)
    }

    override fun initializeActionBarManager(actionBarManager: ActionBarManager) {
        super.initializeActionBarManager(actionBarManager)
        actionBarManager.navigationIcon = ActionBarManager.ActionBarIcon.BACK_ARROW
    }

    companion object {
        fun createIntent(
            context: Context,
            annotationEditAnnotationData: WishlistEditAnnotationData?
        ): Intent {
            val intent = Intent(context, WishlistAnnotationEditActivity::class.java)
            intent.putExtra(
                "wish_list_edit_annotation_data",
                annotationEditAnnotationData
            )
            return intent
        }
    }
}
