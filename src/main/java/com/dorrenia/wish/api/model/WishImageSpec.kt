/*
 * Describes a network image plus optional size and margins, applies them to a NetworkImageView and
 * carries them through a Parcel. copyWithCustomFields reads the dimensions from a JSON object in
 * dp and converts them to pixels, so applyImageSpec can set them on the layout params unchanged.
 * The parcel format writes each nullable Int as a 0/1 flag, followed by the value when the flag is
 * 1, and CREATOR reads them back in the same order.
 */
package com.dorrenia.wish.api.model

import app.device.DisplayUtil

import android.os.Parcel
import android.os.Parcelable
import android.view.ViewGroup
import android.widget.ImageView

import com.dorrenia.wish.ui.image.NetworkImageView

import org.json.JSONObject

data class WishImageSpec(
    val imageUrl: String,
    val width: Int?,
    val height: Int?,
    val marginLeft: Int?,
    val marginRight: Int?,
    val marginTop: Int?,
    val marginBottom: Int?
) : Parcelable {

    /**
     * toInt truncates toward zero, so if dpToPx returned 16.75, the result would be 16.
     */
    private fun fromDpToPx(dp: Int) = DisplayUtil.dpToPx(dp.toFloat()).toInt()

    private fun JSONObject.convertOptIntDpToPx(key: String): Int? =
        if (has(key)) fromDpToPx(getInt(key)) else null

    fun applyImageSpec(imageView: NetworkImageView?) {
        val view = imageView ?: return
        // Existing layout params, if any, must be MarginLayoutParams or the cast throws; with
        // none, a wrap-content pair is created. A null field leaves the value the params already
        // had.
        val params = (view.layoutParams as ViewGroup.MarginLayoutParams?)
            ?: ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

        width?.let { params.width = it }
        height?.let { params.height = it }
        marginTop?.let { params.topMargin = it }
        marginBottom?.let { params.bottomMargin = it }
        marginLeft?.let { params.leftMargin = it }
        marginRight?.let { params.rightMargin = it }

        view.layoutParams = params
        view.setImageUrl(imageUrl)
        view.scaleType = ImageView.ScaleType.CENTER
    }

    override fun describeContents(): Int = 0

    /**
     * Every dimension is replaced, so a key absent from the JSON clears an earlier value to null,
     * while imageUrl is kept. A key that is present is read with getInt, which throws
     * JSONException when its value cannot be read as an int.
     */
    fun copyWithCustomFields(jsonObject: JSONObject): WishImageSpec {
        return copy(
            width = jsonObject.convertOptIntDpToPx("width"),
            height = jsonObject.convertOptIntDpToPx("height"),
            marginLeft = jsonObject.convertOptIntDpToPx("margin_left"),
            marginRight = jsonObject.convertOptIntDpToPx("margin_right"),
            marginTop = jsonObject.convertOptIntDpToPx("margin_top"),
            marginBottom = jsonObject.convertOptIntDpToPx("margin_bottom")
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        // A width of 40 writes the ints 1, 40, and a null width writes only 0, so the record
        // length depends on which fields are set.
        width?.apply {
            dest.writeInt(1)
            dest.writeInt(this)
        } ?: dest.writeInt(0)
        height?.apply {
            dest.writeInt(1)
            dest.writeInt(this)
        } ?: dest.writeInt(0)
        marginLeft?.apply {
            dest.writeInt(1)
            dest.writeInt(this)
        } ?: dest.writeInt(0)
        marginRight?.apply {
            dest.writeInt(1)
            dest.writeInt(this)
        } ?: dest.writeInt(0)
        marginTop?.apply {
            dest.writeInt(1)
            dest.writeInt(this)
        } ?: dest.writeInt(0)
        marginBottom?.apply {
            dest.writeInt(1)
            dest.writeInt(this)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishImageSpec> = object : Parcelable.Creator<WishImageSpec> {
            override fun createFromParcel(parcel: Parcel): WishImageSpec {
                return WishImageSpec(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<WishImageSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}
