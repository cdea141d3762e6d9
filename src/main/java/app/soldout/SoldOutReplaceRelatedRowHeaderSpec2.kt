/*
 * Parcelable pair of text specs for a sold-out replacement row header: an upper title and a title.
 * writeToParcel writes them in declaration order, and CREATOR reads them back in that same order.
 * The two must therefore change together.
 */
package app.soldout

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec

data class SoldOutReplaceRelatedRowHeaderSpec2(
    val rowUpperTitleSpec: WishTextViewSpec,
    val rowTitleSpec: WishTextViewSpec
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(rowUpperTitleSpec, flags)
        dest.writeParcelable(rowTitleSpec, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SoldOutReplaceRelatedRowHeaderSpec2> =
            object : Parcelable.Creator<SoldOutReplaceRelatedRowHeaderSpec2> {
                // Both reads use this class's loader to find the spec class. The !! throws if a
                // null was written.
                override fun createFromParcel(parcel: Parcel): SoldOutReplaceRelatedRowHeaderSpec2 {
                    return SoldOutReplaceRelatedRowHeaderSpec2(
                        parcel.readParcelable(SoldOutReplaceRelatedRowHeaderSpec2::class.java.classLoader)!!,
                        parcel.readParcelable(SoldOutReplaceRelatedRowHeaderSpec2::class.java.classLoader)!!
                    )
                }

                // Array factory used by Parcel for typed arrays; every slot starts null.
                override fun newArray(size: Int): Array<SoldOutReplaceRelatedRowHeaderSpec2?> {
                    return arrayOfNulls<SoldOutReplaceRelatedRowHeaderSpec2>(size)
                }
            }
    }
}
