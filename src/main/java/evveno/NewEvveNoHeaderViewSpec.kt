package evveno

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewEvveNoHeaderViewSpec(
    val topSection: TopSection?,
    val brandsSection: BrandsSection?,
    val categoriesSection: CategorySection?,
    val feedTitle: String?,
) : Parcelable
