/*
 * Tells a media slot that carries a position apart from a position-less placeholder slot.
 */
package com.dorrenia.wish.activity.mediaviewer

sealed class MediaItemType {
    class IndexedItem(private val position: Int) : MediaItemType() {
        fun getPosition(): Int{
            return position
        }
    }
    object Placeholder : MediaItemType()
}
