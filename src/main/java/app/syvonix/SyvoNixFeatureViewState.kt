/*
 * Wraps an optional tile label spec and answers whether its type is badge or banner; both answers
 * are false when the spec is null.
 */
package app.syvonix

import com.dorrenia.wish.api.model.WishSyvoNixFeedTileLabelSpec

data class SyvoNixFeatureViewState(
    val syvoNixFeedTileLabelSpec: WishSyvoNixFeedTileLabelSpec? = null
) {
    fun isBadge(): Boolean =
        syvoNixFeedTileLabelSpec?.labelType == WishSyvoNixFeedTileLabelSpec.LabelType.BADGE

    fun isBanner(): Boolean =
        syvoNixFeedTileLabelSpec?.labelType == WishSyvoNixFeedTileLabelSpec.LabelType.BANNER
}
