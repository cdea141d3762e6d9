package com.dorrenia.wish.api_models.pdp.refresh

import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * jsonObject is not part of the wire format; the custom serializer fills it from the raw response.
 */
@Serializable(with = WelveLiaSpecResponseSerializer::class)
data class WelveLiaSpecResponse(
    val isEligible: Boolean,
    val tooltip: TooltipSpec? = null,
    val bottomSheetSpec: BottomSheetSpec? = null,
    var jsonObject: JSONObject
)
// The serialization plugin gives the companion serializer(), which returns WelveLiaSpecResponseSerializer
// (the `with` above), so callers keep the raw JSON copy.
