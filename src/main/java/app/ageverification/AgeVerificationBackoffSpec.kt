/*
 * Parcelable text for the age verification backoff message: its title, body and button label.
 */
package app.ageverification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AgeVerificationBackoffSpec(
    val title: String,
    val message: String,
    val buttonText: String,
) : Parcelable
