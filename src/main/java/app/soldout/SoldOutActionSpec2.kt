/*
 * Parcelable form of a sold-out action, holding a navigation type, a deeplink, three optional
 * nested specs and two event ids. writeToParcel and SoldOutActionSpecCreator.createFromParcel must
 * go through the fields in the same order, because a Parcel stores values without names. Before
 * each nullable nested spec, an int flag is written: 0 for null and 1 for present. The reader
 * builds the nested spec only when it reads a non-zero flag.
 */
package app.soldout

import android.os.Parcel
import android.os.Parcelable

data class SoldOutActionSpec2 constructor(
    val navigationType: Int,
    val deeplink: String?,
    val soldOutBannerSpec: SoldOutBannerSpec2?,
    val incentiveBottomSheetSpec: SoldOutIncentiveBottomSheetSpec2?,
    val replaceRelatedRowHeaderSpec: SoldOutReplaceRelatedRowHeaderSpec2?,
    val landingPageImpressionEvent: Int = -1,
    val productClickEvent: Int = -1,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(navigationType)
        dest.writeString(deeplink)

        // Example: with the banner null, the sheet present and the header null, this writes 0,
        // then 1 followed by the sheet's fields, then 0.
        soldOutBannerSpec?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        incentiveBottomSheetSpec?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        replaceRelatedRowHeaderSpec?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        dest.writeInt(landingPageImpressionEvent)
        dest.writeInt(productClickEvent)
    }

    class SoldOutActionSpecCreator : Parcelable.Creator<SoldOutActionSpec2> {

        /**
         * Named arguments are evaluated in the order written, and that order matches the write
         * order; reordering them would misread the parcel.
         */
        override fun createFromParcel(source: Parcel): SoldOutActionSpec2 =
            SoldOutActionSpec2(
                navigationType = source.readInt(),
                deeplink = source.readString(),
                soldOutBannerSpec = if (source.readInt() == 0) null else
                    SoldOutBannerSpec2.CREATOR.createFromParcel(source),
                incentiveBottomSheetSpec = if (source.readInt() == 0) null else
                    SoldOutIncentiveBottomSheetSpec2.CREATOR.createFromParcel(source),
                replaceRelatedRowHeaderSpec = if (source.readInt() == 0) null else
                    SoldOutReplaceRelatedRowHeaderSpec2.CREATOR.createFromParcel(source),
                landingPageImpressionEvent = source.readInt(),
                productClickEvent = source.readInt(),
            )

        override fun newArray(size: Int): Array<SoldOutActionSpec2?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SoldOutActionSpec2> = SoldOutActionSpecCreator()
    }
}
