/*
 * Parcelable model of a source string, the substrings to bold within it and an optional start
 * index. toJSONObject serializes it under snake_case keys, and the parcel form marks the nullable
 * index with a presence flag before it.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class SubstringsBoldedString(
    val sourceString: String,
    val substringsToBold: List<String> = emptyList(),
    val startIndex: Int? = 0
) : Parcelable {

    /**
     * The substring list is wrapped in a JSONArray. When startIndex is null, org.json's put drops
     * "start_index" instead of storing a value.
     */
    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            put("source_string", this@SubstringsBoldedString.sourceString)
            put("substrings_to_bold", JSONArray(this@SubstringsBoldedString.substringsToBold))
            put("start_index", this@SubstringsBoldedString.startIndex)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.sourceString)
        dest.writeStringList(this.substringsToBold)
        // A presence flag precedes the optional start index
        val startIndex = this.startIndex
        if (startIndex == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(startIndex)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubstringsBoldedString> = object : Parcelable.Creator<SubstringsBoldedString> {
            override fun createFromParcel(parcel: Parcel): SubstringsBoldedString {
                // The flag decides whether a second int is read. An index of 3 is written as 1
                // then 3 and comes back as 3, while null is written as a single 0 and comes back
                // as null.
                return SubstringsBoldedString(
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    if (parcel.readInt() != 0) parcel.readInt() else null
                )
            }

            override fun newArray(size: Int): Array<SubstringsBoldedString?> {
                return arrayOfNulls(size)
            }
        }
    }
}
