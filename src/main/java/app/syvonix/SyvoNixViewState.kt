/*
 * Copies a feed tile spec's label spec into a feature view state.
 */
package app.syvonix

import product.feed.ProductFeedTileSpec

fun ProductFeedTileSpec.toSyvoNixFeatureViewState() = SyvoNixFeatureViewState(
    syvoNixFeedTileLabelSpec
)
