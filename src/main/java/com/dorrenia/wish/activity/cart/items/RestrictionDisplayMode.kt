/*
 * Enumerates three restriction display modes: Hide, ShowTextOnly and NoRestriction.
 */
package com.dorrenia.wish.activity.cart.items

enum class RestrictionDisplayMode {
    Hide,
    ShowTextOnly,
    NoRestriction
}
