package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.device.JsonArrays
import app.device.TimeParts
import java.util.Date
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A time-limited offer shown above the checkout button: its message, when it runs out, and the
 * event logged when it is shown. An unreadable expiry is taken as now.
 */
@Parcelize
data class WishCheckoutOffer(
    val message: String?,
    val expiry: Date,
    val impressionEvent: Int,
    val id: String? = null,
) : Parcelable {

    constructor(json: JSONObject) : this(
        JsonArrays.optString(json, "message"),
        JsonArrays.optString(json, "expiry")?.let { TimeParts.parseIsoDate(it) } ?: Date(),
        json.optInt("impression_event", -1),
        JsonArrays.optString(json, "id"),
    )
}
