/*
 * Serializable bottom sheet description with event ids, content, button and header text specs, and
 * a raw JSON object.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * Uses a custom serializer because org.json's JSONObject is not a kotlinx-serializable type.
 */
@Serializable(with = BottomSheetSpecSerializer::class)
data class BottomSheetSpec(
    var clickCloseEventId: Int? = null,
    var impressionEventId: Int? = null,
    var contentItem: ContentItem? = null,
    var secondaryButtonSpec: TextSpec? = null,
    var primaryButtonSpec: TextSpec? = null,
    var headerTitleSpec: TextSpec? = null,
    var jsonObject: JSONObject
)
