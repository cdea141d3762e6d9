/*
 * Parcelable header data: required title, subtitle and background image URL, with optional link
 * text and popup spec.
 */
package evveno

import android.os.Parcelable
import com.dorrenia.wish.api.model.BrandedBuyerGuaranteePageInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewEvveNoHeaderTopSection(
    val title: String,
    val subtitle: String,
    val linkText: String?,
    val bgImageUrl: String,
    val popupSpec: BrandedBuyerGuaranteePageInfo?,
) : Parcelable
