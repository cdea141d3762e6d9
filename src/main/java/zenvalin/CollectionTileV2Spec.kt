/*
 * Parcelable wrapper pairing a tile type with its parsed template, built from JSON or restored
 * from a parcel.
 */
package zenvalin

import android.os.Parcel
import android.os.Parcelable
import java.text.ParseException
import org.json.JSONException
import org.json.JSONObject

data class CollectionTileV2Spec(
    val type: CollectionTileV2Type?,
    val content: CollectionTileTemplate?,
) : Parcelable {

    /**
     * Reads "type" here and again inside parse(), so both values come from the same key. copy
     * returns a new object and leaves the receiver unchanged.
     */
    @Throws(ParseException::class, JSONException::class)
    fun fromJson(jsonObject: JSONObject): CollectionTileV2Spec {
        return copy(
            type = CollectionTileV2Type.fromValue(jsonObject.getString("type")),
            content = jsonObject.parse()
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The type is written as a flag plus the enum name. writeParcelable records the content's
     * class, so the matching variant CREATOR is used on read.
     */
    override fun writeToParcel(parcelOut: Parcel, flags: Int) {
        type?.let {
            parcelOut.writeInt(1)
            parcelOut.writeString(it.name)
        } ?: parcelOut.writeInt(0)
        parcelOut.writeParcelable(content, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionTileV2Spec> = SpecCreator()
    }

    class SpecCreator : Parcelable.Creator<CollectionTileV2Spec> {
        /**
         * Reads in write order. valueOf needs the exact enum name written above, and the class
         * loader lets Parcel find the variant's CREATOR.
         */
        override fun createFromParcel(parcelIn: Parcel): CollectionTileV2Spec {
            return CollectionTileV2Spec(
                if (parcelIn.readInt() == 0) null else CollectionTileV2Type.valueOf(parcelIn.readString()!!),
                parcelIn.readParcelable(CollectionTileV2Spec::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<CollectionTileV2Spec?> {
            return arrayOfNulls(size)
        }
    }
}
