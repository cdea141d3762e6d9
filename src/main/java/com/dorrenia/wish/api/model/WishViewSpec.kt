/*
 * Pairs a margin and a padding spec, each defaulting to a default-constructed
 * WishRectangularPropSpec, and exposes them either as a JSON object or as Parcel data. The parcel
 * form writes the two specs back to back with no keys, so margin must be read before padding.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONException
import org.json.JSONObject

data class WishViewSpec(
    val margin: WishRectangularPropSpec = WishRectangularPropSpec(),
    val padding: WishRectangularPropSpec = WishRectangularPropSpec()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nests each spec's own JSON form under "margin" and "padding"; a JSONException from either
     * nested conversion propagates to the caller.
     */
    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            put("margin", margin.toJSONObject())
            put("padding", padding.toJSONObject())
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        margin.writeToParcel(dest, flags)
        padding.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WishViewSpec> {
            override fun createFromParcel(parcel: Parcel): WishViewSpec = WishViewSpec(
                margin = WishRectangularPropSpec.CREATOR.createFromParcel(parcel),
                padding = WishRectangularPropSpec.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<WishViewSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}
