/*
 * Parcelable input for NewEvveNoHeaderView.setup; a null section is hidden there.
 */
package evveno

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewEvveNoHeaderViewSpec(
    val topSection: NewEvveNoHeaderTopSection?,
    val brandsSection: NewEvveNoHeaderBrandsSection?,
    val categoriesSection: NewEvveNoHeaderCategorySection?,
    val feedTitle: String?,
) : Parcelable
