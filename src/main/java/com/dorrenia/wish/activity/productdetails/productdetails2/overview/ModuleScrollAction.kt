/*
 * Closed set of scroll commands, either naming a module by its type string or acting on a list
 * position, compared by value.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.overview

sealed class ModuleScrollAction {
    data class ScrollToModule(
        val moduleType: String,
        val forceToTop: Boolean,
    ) : ModuleScrollAction()

    data class UpdateModule(
        val position: Int,
    ) : ModuleScrollAction()

    data class ScrollToPosition(
        val position: Int,
    ) : ModuleScrollAction()
}
