/*
 * Holds one learn-more row: a text label and its amount, both parcelable text specs.
 */
package app.brivanex

import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec
import kotlinx.parcelize.Parcelize

@Parcelize
data class BraleLioLearnMoreItemSpec(
    val text: WishTextViewSpec,
    val amount: WishTextViewSpec,
) : Parcelable
