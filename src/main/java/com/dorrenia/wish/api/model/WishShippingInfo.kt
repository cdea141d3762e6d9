package com.dorrenia.wish.api.model

open class WishShippingInfo(json: org.json.JSONObject? = null) : android.os.Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {}
}
