/*
 * Pairs an option's display title with the callback run when it is chosen.
 */
package com.dorrenia.wish.api.model

data class ShowroomMoreOption(
        val title: String,
        val onSelected: () -> Unit
) {
}
