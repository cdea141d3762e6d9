/*
 * Parcelable data for a brands section: optional title, action text and showFirst, plus a brand
 * list that defaults to empty.
 */
package evveno

import android.os.Parcelable
import com.dorrenia.wish.api.model.WishBrand
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewEvveNoHeaderBrandsSection(
    val title: String? = null,
    val actionText: String? = null,
    val showFirst: Int? = null,
    val items: List<WishBrand> = listOf(),
) : Parcelable
