/*
 * A sealed set of collection events, whose one case reports a save or unsave result.
 */
package com.dorrenia.wish.activity.feed.collections.collections2

sealed class CollectionEvent {
    data class SaveCollectionEvent(
        val title: String = "", 
        val isSaved: Boolean = false,
    ) : CollectionEvent()
}
