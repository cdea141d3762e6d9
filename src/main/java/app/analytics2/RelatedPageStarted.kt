/*
 * Builds the related-page-started analytics event carrying a single product id property.
 */
package app.analytics2

import app.version.AppBuildInfo

public class RelatedPageStarted(
    productId: String
) : AppBuildInfo() {
    init {
        eventName = "browse_related_page_started"
        properties = mapOf(
            "product_id" to productId
        )
    }
}
