/*
 * Parcelable holder of two optional text specs, primary and secondary, for showing a price.
 */
package app.carousel.spec

import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec
import kotlinx.parcelize.Parcelize

@Parcelize
data class DisplayPriceSpec(
        val primaryTextSpec: WishTextViewSpec?,
        val secondaryTextSpec: WishTextViewSpec?,
) : Parcelable
