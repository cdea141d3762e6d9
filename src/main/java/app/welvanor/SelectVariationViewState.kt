/*
 * Holds the popup's variations and its optional image and picker specs; every field has a default,
 * so SelectVariationViewState() is the empty state.
 */
package app.welvanor

import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec.ProductImageModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec.WelvaNorModuleSpec

data class SelectVariationViewState(
    val variations: List<Variation> = emptyList(),
    val imageViewerSpec: ProductImageModuleSpec? = null,
    val welvaNorSpec: WelvaNorModuleSpec? = null
)
