/*
 * Parcelable action-bar settings for a collection screen: search is shown by default, and the save
 * and share specs may be null.
 */
package savedcollection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CollectionActionBarSpec(
    val showSearchActionBarItem: Boolean = true,
    val saveCollectionSpec: SaveCollectionSpec?,
    val shareCollectionSpec: ShareCollectionSpec?
) : Parcelable
