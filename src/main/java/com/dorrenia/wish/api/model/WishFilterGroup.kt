package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.device.JsonArrays
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A named set of filter options: exclusive groups allow one choice, range groups hold a single
 * range filter, and the sort group orders the feed instead of narrowing it.
 */
@Parcelize
class WishFilterGroup @JvmOverloads constructor(
    val name: String?,
    val filters: List<WishFilter>,
    val isExclusive: Boolean = false,
    val isRange: Boolean = false,
    val isSortFilterGroup: Boolean = false,
    val logInfo: Map<String, String>? = null,
    val isInFilterPage: Boolean = false,
) : Parcelable {

    constructor(json: JSONObject) : this(
        name = JsonArrays.optString(json, "name"),
        filters = JsonArrays.parseArray(json, "filters") { WishFilter(it) },
        isExclusive = json.optBoolean("is_exclusive", false),
        isRange = json.optBoolean("is_range", false),
        isSortFilterGroup = json.optBoolean("is_sort_filter_group", false),
        logInfo = JsonArrays.parseMap(json, "log_info", { it }, { it.toString() }).takeIf { json.has("log_info") },
        isInFilterPage = json.optBoolean("is_in_filter_page", false),
    )
}
