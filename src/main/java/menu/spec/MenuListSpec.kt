/*
 * Groups menu entries into a parcelable list with an optional title text spec.
 */
package menu.spec

import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec
import kotlinx.parcelize.Parcelize

@Parcelize
data class MenuListSpec(
    val categorySpecs: List<MenuListItemSpec>,
    val titleTextSpec: WishTextViewSpec?
) : Parcelable
