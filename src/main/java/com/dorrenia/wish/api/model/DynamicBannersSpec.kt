/*
 * Holds banner items, an optional impression event id and a private style string, and answers
 * which banner layout that string names.
 */
package com.dorrenia.wish.api.model

import com.dorrenia.wish.api_models.common.parser.getList
import org.json.JSONObject
import telteto.TelteToItem
import telteto.parseItem

data class DynamicBannersSpec(
    val items: List<TelteToItem> = listOf(),
    val impressionEventId: Int?,
    private val styleString: String?
) {
    // Re-parses the banner items from the raw JSON, keeping the other fields.
    fun copyWithCustomFields(jsonObject: JSONObject): DynamicBannersSpec = copy(
        items = jsonObject.getList("items") { it.parseItem() }
    )

    /**
     * Both layout checks go through toEnum. A style such as "4.5" makes only the four-banner check
     * true, while null or an unknown style makes both checks false.
     */
    fun isFourBannerLayout(): Boolean = DynamicBannerStyle.toEnum(styleString) == DynamicBannerStyle.FOURBANNERSV5
    fun isThreeBannerLayout(): Boolean = DynamicBannerStyle.toEnum(styleString) == DynamicBannerStyle.THREEBANNERSV1
}
