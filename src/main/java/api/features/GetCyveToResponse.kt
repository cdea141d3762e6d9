/*
 * Holds the collection of ApiFeature values returned under cyveTo.
 */
package api.features

import app.features.ApiFeature

internal data class GetCyveToResponse(
    val cyveTo: Collection<ApiFeature>
)
