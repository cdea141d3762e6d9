/*
 * Holds a view's margin and padding; each defaults to RectangularPropSpec() when absent.
 */
package com.dorrenia.wish.api_models.common

import kotlinx.serialization.Serializable

@Serializable
data class ViewSpec(
    val margin: RectangularPropSpec = RectangularPropSpec(),
    val padding: RectangularPropSpec = RectangularPropSpec(),
)
