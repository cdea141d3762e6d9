/*
 * Carries the texts, help content and field key for a popup asking for a missing field; every
 * value is nullable. Parcelize generates the Parcelable implementation.
 */
package app.popup

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RequestMissingFieldPopupSpec(
    val title: String?,
    val subtitle: String?,
    val fieldLabel: String?,
    val buttonText: String?,
    val hintText: String?,
    val missingFieldKey: String?,
    val alternateButtonText: String?,
    val helpTitle: String?,
    val helpText: String?,
    val helpLink: String?
) : Parcelable
