/*
 * Activity that hosts a single UniversalFilteredFeedFragment and copies the request id and
 * optional feed data from its launching intent into the fragment's arguments. createIntent writes
 * the extras this class reads back: "ExtraRequestId", "Title" and, when given, "ExtraFeedData".
 * Toolbar setup adds an underlined tab style and a back-arrow icon, and any menu selection closes
 * the screen.
 */
package com.dorrenia.wish.activity.browse

import analytics.events.ScreenId
import android.content.Context
import android.content.Intent
import android.view.MenuItem
import androidx.core.os.bundleOf
import app.actionbar.ActionBarManager
import app.actionbar.TabStyle
import app.bottomnav.BottomNavDestination
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.activities.common.UiFragment
import com.dorrenia.wish.ui.activities.common.getStringResource
import feed2.FeedData
import intents.readExtra
import intents.writeExtra

class UniversalFilteredFeedActivity : DrawerActivity() {

  /**
   * Read lazily once and cached, and null when the launching intent carried no feed data.
   */
  private val feedData: FeedData? by lazy {
    intent.readExtra<FeedData>("ExtraFeedData")
  }

  /**
   * Read again on each access, and throws IllegalStateException when the extra is missing;
   * createIntent always sets it.
   */
  private val requestId: String
    get() = checkNotNull(intent.getStringExtra("ExtraRequestId"))

  override fun shouldShowBackArrow(): Boolean {
    // Always show back arrow for universal filtered feed
    return true
  }

  /**
   * Every menu item selection finishes the activity, whatever the item.
   */
  override fun onMenuItemSelected(item: MenuItem): Boolean {
    finish()
    return true
  }

  override fun getToolbarTitle(): String {
    // A null title extra, which createIntent writes when title is null, falls back to the browse
    // string.
    return intent.getStringExtra("Title") ?: getStringResource(R.string.browse)
  }

  override fun createFragment(): UiFragment<UniversalFilteredFeedActivity> {
    return UniversalFilteredFeedFragment<UniversalFilteredFeedActivity>().apply {
      // These keys must match the ones UniversalFilteredFeedFragment reads: "ArgRequestId" and
      // "ExtraFeedData".
      arguments = bundleOf(
        "ArgRequestId" to requestId,
        "ExtraFeedData" to feedData,
      )
    }
  }

  override fun getNavigationPage(): BottomNavDestination? = BottomNavDestination.HOME

  override fun getSourceType(): ScreenId? = ScreenId.FEED

  override fun onSetupActionBar(actionBarManager: ActionBarManager) {
    super.onSetupActionBar(actionBarManager)

    actionBarManager.setTabStyle(TabStyle.UnderlinedTabStyle())
    actionBarManager.setNavigationIcon(ActionBarManager.ActionBarIcon.BACK_ARROW)
  }

  companion object {

    fun createIntent(context: Context, requestId: String, title: String?): Intent {
      // Passing all four arguments explicitly resolves to the defaulted overload below, with no
      // feed data.
      return createIntent(context, requestId, title, null)
    }

    fun createIntent(
      context: Context,
      requestId: String,
      title: String? = null,
      feedData: FeedData? = null,
    ): Intent {
      return Intent(context, UniversalFilteredFeedActivity::class.java).apply {
        putExtra("ExtraRequestId", requestId)
        putExtra("Title", title)
        // Written only when present, so the activity's lazy read sees null otherwise.
        feedData?.let { writeExtra("ExtraFeedData", it) }
      }
    }
  }
}
