/*
 * Holds what the contest feed screen takes from one fetch: title, optional rules, banners and
 * floating button, the tab filters and the first feed pages, all Parcelable.
 */
package ugc.videocontest

import android.os.Parcelable
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishPromotionSpec
import com.dorrenia.wish.api.service.standalone.RatingPage
import kotlinx.parcelize.Parcelize

@Parcelize
data class UgcVideoContestFeedSpec(
    val title: String,
    val officialRules: UgcVideoContestOfficialRulesSpec?,
    val banners: List<WishPromotionSpec>?,
    val tabs: List<WishFilter>,
    val floatingButton: UgcVideoContestFloatingButtonSpec?,
    val initialFeedData: List<RatingPage>,
) : Parcelable
