/*
 * Carries the root impression id from one page response into the next page request.
 */
package app.pelvador

data class RelatedItemFeedExtraInfo(
        val rootImpressionId: String? = null
)
