/*
 * Carries the success payload of requestProductVariation in MediaStoryViewerViewModel. It pairs
 * the fetched variation data and preselected ids with the WishProduct the request started from.
 */
package com.dorrenia.wish.activity.mediaviewer

import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import app.welvanor.SelectVariationExtraData

data class ShowAlnoRo(
    val variations: List<Variation>,
    val imageViewerSpec: PdpModuleSpec.ProductImageModuleSpec,
    val welvaNorSpec: PdpModuleSpec.WelvaNorModuleSpec,
    val selectedVariationExtraData: SelectVariationExtraData,
    val isFreeGift: Boolean,
    val wishProduct: WishProduct
)
