/*
 * Results screen for image search inside the drawer activity shell. It hosts
 * ImageSearchResultsFullFragment, titles the action bar with the your_picture string and reports
 * the feed screen id.
 */
package com.dorrenia.wish.activity.imagesearch

import android.content.Context
import android.content.Intent
import analytics.events.ScreenId
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.imagesearch.fragments.ImageSearchResultsFullFragment
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.activities.common.getStringResource

class ImageSearchResultsActivity : DrawerActivity() {
    override fun createFragment(): ImageSearchResultsFullFragment {
        return ImageSearchResultsFullFragment()
    }

    override fun getScreenId(): ScreenId {
        return ScreenId.FEED
    }

    override fun getActionBarTitle(): String {
        return getStringResource(R.string.your_picture)
    }

    companion object {
        /**
         * Puts all three values under the keys image_url, pid and source, even when they are null;
         * whoever reads this intent must use the same keys.
         */
        fun createIntent(context: Context, imageUrl: String?, pid: String?, source: String?): Intent {
            return Intent(context, ImageSearchResultsActivity::class.java)
                .apply {
                    putExtra("image_url", imageUrl)
                    putExtra("pid", pid)
                    putExtra("source", source)
                }
        }
    }
}
