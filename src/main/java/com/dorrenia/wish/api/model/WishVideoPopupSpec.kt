package com.dorrenia.wish.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** The popup that plays a video at a session's start (its view reads the spec's JSON). */
@Parcelize
class WishVideoPopupSpec(val json: String) : Parcelable {
    constructor(json: JSONObject) : this(json.toString())
}
