package com.dorrenia.wish.api.model

import app.device.JsonArrays
import org.json.JSONObject

/** The installments learn-more sheet: an optional title and its paragraphs. */
data class InstallmentsLearnMoreInfo(
    val title: String?,
    val body: List<InstallmentsLearnMoreBody>,
) {
    constructor(json: JSONObject) : this(
        JsonArrays.optString(json, "title"),
        JsonArrays.mapArray(json, "body") { InstallmentsLearnMoreBody(it) },
    )
}

/** One paragraph of the sheet, with a table of prices and the quantities allowed at each. */
data class InstallmentsLearnMoreBody(
    val header: String?,
    val paragraph: String?,
    val tableData: List<InstallmentsLearnMoreTable>,
) {
    constructor(json: JSONObject) : this(
        JsonArrays.optString(json, "header"),
        JsonArrays.optString(json, "paragraph"),
        JsonArrays.mapArray(json, "table_data") { InstallmentsLearnMoreTable(it) },
    )
}

/** One table row: a price and the number of installments allowed at it. */
data class InstallmentsLearnMoreTable(
    val price: String?,
    val allowedQuantity: String?,
) {
    constructor(json: JSONObject) : this(
        JsonArrays.optString(json, "price"),
        JsonArrays.optString(json, "allowed_quantity"),
    )
}
