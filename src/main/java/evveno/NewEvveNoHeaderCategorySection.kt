/*
 * Parcelable data for a category section: optional title, action text and showFirst, plus a
 * category list that defaults to empty.
 */
package evveno

import android.os.Parcelable
import com.dorrenia.wish.api.model.WishCategory
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewEvveNoHeaderCategorySection(
    val title: String? = null,
    val actionText: String? = null,
    val showFirst: Int? = null,
    val items: List<WishCategory> = listOf(),
) : Parcelable
