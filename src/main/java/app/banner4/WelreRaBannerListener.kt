package app.banner4

import com.dorrenia.wish.activity.feed.WelreRaSpinnerView
import feed2.FeedData
import feed2.FeedModule
import feed2.FeedTileLogger
import app.elvelin.homepageLogInfo

class WelreRaBannerListener(
  private val openWelreRa: (FeedData) -> Unit,
) : WelreRaSpinnerView.Delegate {
  /**
   * A click builds filtered-feed data for the blitz buy tab and passes it to openWelreRa.
   */
  override fun onSpinnerAction() {
    val feedData =
      FeedData(
        feedType = FeedTileLogger.FeedType.FILTERED_FEED.toString(),
        feedId = "blitz_buy__tab",
        module = FeedModule.NEW_HOMEPAGE_FEED_BLITZ_BUY_SIDE_INSERT,
      )
    openWelreRa(feedData)
  }

  override fun getSpinnerLogExtraInfo(): Map<String, String> = homepageLogInfo()

  /**
   * Always reports blitz buy as enabled.
   */
  override val isDismissed = false
}
