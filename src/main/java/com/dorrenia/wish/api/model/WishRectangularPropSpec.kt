/*
 * Holds optional left, top, right, bottom, height and width values and moves them between JSON,
 * Parcel and dp input. copyWithCustomFields and fromDpUnits pass each present dp value through
 * DisplayUtil.dpToPx, while toJSONObject writes the stored values unchanged. writeToParcel and
 * Creator share one layout: for each of the six fields in fixed order, a presence int (0 absent, 1
 * present), followed by the value only when present.
 */
package com.dorrenia.wish.api.model

import app.device.DisplayUtil
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

data class WishRectangularPropSpec(
    val left: Int? = null,
    val top: Int? = null,
    val right: Int? = null,
    val bottom: Int? = null,
    val height: Int? = null,
    val width: Int? = null,
) : Parcelable {

    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject = JSONObject().apply {
        // JSONObject.put with a null value stores nothing for that key, so absent fields are
        // simply missing from the output rather than written as JSON null.
        put("left", left)
        put("top", top)
        put("right", right)
        put("bottom", bottom)
        put("height", height)
        put("width", width)
    }

    override fun describeContents() = 0

    /**
     * Field order here must match the argument order in Creator.createFromParcel; for example
     * left=null, top=5 begins the stream with 0, 1, 5.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            if (left == null) writeInt(0) else {
                writeInt(1)
                writeInt(left)
            }

            if (top == null) writeInt(0) else {
                writeInt(1)
                writeInt(top)
            }

            if (right == null) writeInt(0) else {
                writeInt(1)
                writeInt(right)
            }

            if (bottom == null) writeInt(0) else {
                writeInt(1)
                writeInt(bottom)
            }

            if (height == null) writeInt(0) else {
                writeInt(1)
                writeInt(height)
            }

            if (width == null) writeInt(0) else {
                writeInt(1)
                writeInt(width)
            }
        }
    }

    // Reads dp values from the JSON, falling back to alternate keys, and converts them to px
    @Throws(JSONException::class)
    fun copyWithCustomFields(jsonObject: JSONObject): WishRectangularPropSpec {
        // Primary keys win; the alternate key for an edge is read only when the primary key is
        // absent, so {"leading": 8} with no "left" gives left = dpToPx(8). Because copy receives
        // all six fields, any field missing from the JSON becomes null instead of keeping this
        // instance's value.
        val updatedLeft = convertOptIntDpToPx(jsonObject, "left")
        val updatedRight = convertOptIntDpToPx(jsonObject, "right")
        val updatedTop = convertOptIntDpToPx(jsonObject, "top")
        val updatedBottom = convertOptIntDpToPx(jsonObject, "bottom")
        return copy(
            left = updatedLeft ?: convertOptIntDpToPx(jsonObject, "leading"),
            right = updatedRight ?: convertOptIntDpToPx(jsonObject, "trailing"),
            top = updatedTop ?: convertOptIntDpToPx(jsonObject, "margin_top"),
            bottom = updatedBottom ?: convertOptIntDpToPx(jsonObject, "margin_bottom"),
            height = convertOptIntDpToPx(jsonObject, "height"),
            width = convertOptIntDpToPx(jsonObject, "width"),
        )
    }

    @Throws(JSONException::class)
    private fun convertOptIntDpToPx(jsonObject: JSONObject, name: String): Int? {
        return if (jsonObject.has(name)) {
            // getInt throws JSONException when the value cannot be read as an int, and that
            // exception leaves copyWithCustomFields.
            fromDpToPx(jsonObject.getInt(name))
        } else {
            null
        }
    }

    class Creator : Parcelable.Creator<WishRectangularPropSpec> {
        /**
         * Kotlin evaluates named arguments in the order written, so each field's presence flag and
         * value are consumed in the same sequence writeToParcel produced them.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            WishRectangularPropSpec(
                left = if (readInt() == 0) null else readInt(),
                top = if (readInt() == 0) null else readInt(),
                right = if (readInt() == 0) null else readInt(),
                bottom = if (readInt() == 0) null else readInt(),
                height = if (readInt() == 0) null else readInt(),
                width = if (readInt() == 0) null else readInt(),
            )
        }
        override fun newArray(size: Int): Array<WishRectangularPropSpec?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishRectangularPropSpec> = Creator()

        private fun fromDpToPx(dp: Int): Int {
            // toInt truncates the float result, so a converted 10.7 is stored as 10.
            return DisplayUtil.dpToPx(dp.toFloat()).toInt()
        }

        /**
         * Builds a spec from dp inputs, converting each non-null one and leaving nulls as null,
         * unlike the constructor, which stores its arguments as given.
         */
        fun fromDpUnits(
            left: Int? = null,
            top: Int? = null,
            right: Int? = null,
            bottom: Int? = null,
            height: Int? = null,
            width: Int? = null,
        ) =
            WishRectangularPropSpec(
                left = left?.let { fromDpToPx(it) },
                top = top?.let { fromDpToPx(it) },
                right = right?.let { fromDpToPx(it) },
                bottom = bottom?.let { fromDpToPx(it) },
                height = height?.let { fromDpToPx(it) },
                width = width?.let { fromDpToPx(it) },
            )
    }
}
