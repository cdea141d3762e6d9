/*
 * Parcelable content for the age verification splash: image, background color, title and subtitle,
 * age range choices with a spinner hint, the backoff spec and three optional event ids.
 */
package app.ageverification

import android.os.Parcelable
import com.dorrenia.wish.api.model.AgeRangeOption
import com.dorrenia.wish.api.model.WishTextViewSpec
import kotlinx.parcelize.Parcelize

@Parcelize
data class AgeVerificationSplashSpec(
    val imageUrl: String?,
    val backgroundColor: String?,
    val title: WishTextViewSpec,
    val subtitle: WishTextViewSpec,
    val ageRangeItems: List<AgeRangeOption>,
    val ageRangeSpinnerHint: String,
    val backoffSpec: AgeVerificationBackoffSpec,
    val impressionEvent: Int?,
    val backoffImpressionEvent: Int?,
    val spinnerClickEvent: Int?,
) : Parcelable
