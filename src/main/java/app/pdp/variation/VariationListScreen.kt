/*
 * A single list row, defined only by the attribute type it shows.
 */
package app.pdp.variation

import com.dorrenia.wish.api_models.pdp.refresh.VariationAttributeType

data class VariationListScreen(val type: VariationAttributeType)
