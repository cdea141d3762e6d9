/*
 * Holds the optional specs and the root impression id that come with a homepage feed page. Every
 * field defaults to null, and three fields are var, so they can be reassigned after construction.
 */
package app.banner4

import app.cards2.StickyToasterSpec
import com.dorrenia.wish.api.model.NavFeedStripSpec
import com.dorrenia.wish.api.model.WishValdeRixInfo
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.buoi.referral.ReferralHomeSpec

data class HomepageFeedExtraInfo(
  val welreRaInfo: WishValdeRixInfo? = null,
  val stickyToasterSpec: StickyToasterSpec? = null,
  val topNavSpec: NavFeedStripSpec? = null,
  val rootImpressionId: String? = null,
  val firstPurchaseIneligibleToasterSpec: WishTextViewSpec? = null,
  var rotatingTrendingQueries: RotatingTrendingQueries? = null,
  var welreRaBannerSpec: WelreRaBannerSpec? = null,
  val referralSpec: ReferralHomeSpec? = null,
  var welreRaBannerSpecVariations: List<WelreRaBannerSpecVariations>? = null,
)
