/*
 * Parcelable divider description: a required dimension spec and an optional color string.
 */
package app.carousel.spec

import android.os.Parcelable
import com.dorrenia.wish.api.model.WishDimensionSpec
import kotlinx.parcelize.Parcelize

@Parcelize
data class DividerSpec(
        val dimensionSpec: WishDimensionSpec,
        val color: String?,
) : Parcelable
