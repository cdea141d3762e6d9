/*
 * A parcelable bundle of the variations, the image viewer module spec, the welvaNor module spec
 * and extra data used for variation selection. `@Parcelize` writes the parcel code from the
 * constructor properties.
 */
package com.dorrenia.wish.activity.productdetails

import android.os.Parcelable
import app.welvanor.SelectVariationExtraData
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectVariationSpec(
    val variations: List<Variation>,
    val imageViewerSpec: PdpModuleSpec.ProductImageModuleSpec,
    val welvaNorSpec: PdpModuleSpec.WelvaNorModuleSpec,
    val selectVariationExtraData: SelectVariationExtraData,
) : Parcelable {

    // Debug output reports the spec under its dialog name.
    override fun toString(): String {
        // Replaces the generated `toString` only; equality and hashing still come from the data
        // class.
        return "SelectVariationDialog2Spec(variations=" + variations + ", imageViewerSpec=" + imageViewerSpec +
            ", welvaNorSpec=" + welvaNorSpec + ", selectVariationExtraData=" +
            selectVariationExtraData + ")"
    }
}
