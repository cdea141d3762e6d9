package app.soldout

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec

data class SoldOutReplaceRelatedRowHeaderSpec(
    val rowUpperTitleSpec: WishTextViewSpec,
    val rowTitleSpec: WishTextViewSpec
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * rowUpperTitleSpec must be written before rowTitleSpec, because CREATOR reads the two back by
     * position in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(rowUpperTitleSpec, flags)
        dest.writeParcelable(rowTitleSpec, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SoldOutReplaceRelatedRowHeaderSpec> =
            object : Parcelable.Creator<SoldOutReplaceRelatedRowHeaderSpec> {
                override fun createFromParcel(parcel: Parcel): SoldOutReplaceRelatedRowHeaderSpec {
                    // Both specs are asserted non-null, so a parcel missing either one throws here
                    // instead of building a header with a blank title.
                    return SoldOutReplaceRelatedRowHeaderSpec(
                        parcel.readParcelable(SoldOutReplaceRelatedRowHeaderSpec::class.java.classLoader)!!,
                        parcel.readParcelable(SoldOutReplaceRelatedRowHeaderSpec::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<SoldOutReplaceRelatedRowHeaderSpec?> {
                    return arrayOfNulls<SoldOutReplaceRelatedRowHeaderSpec>(size)
                }
            }
    }
}
