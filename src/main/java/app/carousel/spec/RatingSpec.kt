/*
 * Holds a rating value, its color string and an optional text spec, and sends them through an
 * Android Parcel. writeToParcel and RatingSpecCreator must keep the same field order: double,
 * string, then the nested parcelable.
 */
package app.carousel.spec

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec

data class RatingSpec(
    val rating: Double,
    val color: String,
    val textSpec: WishTextViewSpec?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeDouble(rating)
        dest.writeString(color)
        // A null textSpec is written as null, and readParcelable in the creator gives it back as
        // null.
        dest.writeParcelable(textSpec, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RatingSpec> = RatingSpecCreator()
    }

    class RatingSpecCreator : Parcelable.Creator<RatingSpec> {
        override fun createFromParcel(parcel: Parcel): RatingSpec {
            // readString()!! throws if the color slot holds null.
            return RatingSpec(
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readParcelable(RatingSpec::class.java.classLoader),
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<RatingSpec>(size)
    }
}
