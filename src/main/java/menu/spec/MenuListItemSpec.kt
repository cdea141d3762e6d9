/*
 * Describes one parcelable menu entry with a numeric type, caption text, and optional media and
 * deeplink; Parcelize generates its Parcel code.
 */
package menu.spec

import android.os.Parcelable
import com.dorrenia.wish.api.model.NetworkMediaSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import kotlinx.parcelize.Parcelize

@Parcelize
data class MenuListItemSpec(
    val type: Int,
    val captionTextSpec: WishTextViewSpec,
    val mediaSpec: NetworkMediaSpec?,
    val deeplink: String?
) : Parcelable
