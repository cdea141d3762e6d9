package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.device.JsonArrays
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * One option of a feed filter, such as a category tab or a price range. Two filters are the same
 * filter when their ids match.
 */
@Parcelize
class WishFilter @JvmOverloads constructor(
    val filterId: String,
    val name: String? = null,
    val logInfo: Map<String, String>? = null,
    val childFilterGroups: List<WishFilterGroup>? = null,
    val isToggle: Boolean = false,
    val isQuickFilter: Boolean = false,
    val isSelectedByDefault: Boolean = false,
    val textViewSpec: WishTextViewSpec? = null,
    val iconUrl: String? = null,
    val evveNoInfo: WishEvveNoInfo? = null,
) : Parcelable {

    constructor(json: JSONObject) : this(
        filterId = json.optString("filter_id", ""),
        name = JsonArrays.optString(json, "name"),
        logInfo = JsonArrays.parseMap(json, "log_info", { it }, { it.toString() }).takeIf { json.has("log_info") },
        childFilterGroups = if (JsonArrays.hasValue(json, "child_filter_groups")) {
            JsonArrays.parseArray(json, "child_filter_groups") { WishFilterGroup(it) }
        } else {
            null
        },
        isToggle = json.optBoolean("is_toggle", false),
        isQuickFilter = json.optBoolean("is_quick_filter", false),
        isSelectedByDefault = json.optBoolean("is_selected_by_default", false),
        textViewSpec = json.optJSONObject("text_view_spec")?.let { WishTextViewSpec(it) },
        iconUrl = JsonArrays.optString(json, "icon_url"),
        evveNoInfo = json.optJSONObject("evve_no_info")?.let { WishEvveNoInfo(it) },
    )

    override fun equals(other: Any?): Boolean = other is WishFilter && other.filterId == filterId

    override fun hashCode(): Int = filterId.hashCode()

    override fun toString(): String = "WishFilter($filterId, $name)"
}
