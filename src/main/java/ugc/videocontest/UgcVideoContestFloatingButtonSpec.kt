/*
 * Parcelable icon URL and deeplink for the contest's floating button.
 */
package ugc.videocontest

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UgcVideoContestFloatingButtonSpec(
    val iconUrl: String,
    val deeplink: String,
) : Parcelable
