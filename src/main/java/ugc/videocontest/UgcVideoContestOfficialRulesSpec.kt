/*
 * Parcelable pair of text specs for the rules title in its expanded and collapsed forms.
 */
package ugc.videocontest

import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec
import kotlinx.parcelize.Parcelize

@Parcelize
data class UgcVideoContestOfficialRulesSpec(
    val expandedTitle: WishTextViewSpec,
    val collapsedTitle: WishTextViewSpec,
) : Parcelable
