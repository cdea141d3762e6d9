/*
 * Parcelable save-button state for a collection: a saved flag, false by default, plus optional
 * tooltip texts.
 */
package savedcollection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SaveCollectionSpec(
    val isSavedCollection: Boolean = false,
    val saveTooltip: String?,
    val unsaveTooltip: String?
) : Parcelable
