/*
 * Parcelable data holder for a row of image tiles with a title, optional subtitle, action button,
 * deeplink, tracking event ids and a divider flag. writeToParcel and ItemsRowViewSpecCreator share
 * a fixed field order; the item list is written as a count followed by each BasicRowItemSpec's
 * fields inline, and each nullable Int as a presence flag followed by the value.
 */
package cart.rowspec

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

data class ItemsRowViewSpec(
    private val rowNum: Int = 0,
    private val titleSpec: WishTextViewSpec,
    val subtitleSpec: WishTextViewSpec?,
    private val itemSpecs: List<BasicRowItemSpec>,
    private val actionButtonSpec: WishButtonViewSpec?,
    private val deeplink: String?,
    private val clickEventId: Int?,
    private val impressionEventId: Int?,
    private val showBottomDivider: Boolean = false
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    fun getRowNum(): Int {
        return rowNum
    }

    fun getTitleSpec(): WishTextViewSpec {
        return titleSpec
    }

    fun getItemSpecs(): List<BasicRowItemSpec> {
        return itemSpecs
    }

    fun getActionButtonSpec(): WishButtonViewSpec? {
        return actionButtonSpec
    }

    fun getDeeplink(): String? {
        return deeplink
    }

    fun getClickEventId(): Int? {
        return clickEventId
    }

    fun getImpressionEventId(): Int? {
        return impressionEventId
    }

    fun getShowBottomDivider(): Boolean {
        return showBottomDivider
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(rowNum)
        dest.writeParcelable(titleSpec, flags)
        dest.writeParcelable(subtitleSpec, flags)
        // The size goes first so the reader knows how many inline items follow; items are written
        // with no class name, so they must be read back through BasicRowItemSpec.CREATOR.
        dest.writeInt(itemSpecs.size)
        for (basicRowItemSpec in itemSpecs) {
            basicRowItemSpec.writeToParcel(dest, flags)
        }
        dest.writeParcelable(actionButtonSpec, flags)
        dest.writeString(deeplink)
        // Parcel has no nullable int, so a 0 flag means null and a 1 flag is followed by the
        // value; for example, clickEventId 42 is written as 1, 42 and null as just 0.
        if (clickEventId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(clickEventId)
        }
        if (impressionEventId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(impressionEventId)
        }
        // The Boolean is stored as 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(if (showBottomDivider) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<ItemsRowViewSpec> = ItemsRowViewSpecCreator()
    }

    class ItemsRowViewSpecCreator : Creator<ItemsRowViewSpec> {
        override fun createFromParcel(parcel: Parcel): ItemsRowViewSpec {
            val rowNum = parcel.readInt()
            // titleSpec is non-null when written, so the !! holds for parcels made by
            // writeToParcel.
            val titleSpec: WishTextViewSpec = parcel.readParcelable(ItemsRowViewSpec::class.java.classLoader)!!
            val subtitleSpec: WishTextViewSpec? = parcel.readParcelable(
                ItemsRowViewSpec::class.java.classLoader
            )
            val itemSpecsSize = parcel.readInt()
            val itemSpecs = mutableListOf<BasicRowItemSpec>()
            // Reads exactly the count that was written; zero items gives an empty list.
            for (i in 0 until itemSpecsSize) {
                itemSpecs.add(BasicRowItemSpec.CREATOR.createFromParcel(parcel))
            }
            val actionButtonSpec: WishButtonViewSpec? = parcel.readParcelable(
                ItemsRowViewSpec::class.java.classLoader
            )
            val deeplink = parcel.readString()
            // The flag is read first and the value only when the flag is non-zero, which keeps the
            // reader aligned with the flag-then-value layout.
            val clickEventId = if (parcel.readInt() == 0) null else parcel.readInt()
            val impressionEventId = if (parcel.readInt() == 0) null else parcel.readInt()
            val showBottomDivider = parcel.readInt() != 0
            return ItemsRowViewSpec(
                rowNum,
                titleSpec,
                subtitleSpec,
                itemSpecs,
                actionButtonSpec,
                deeplink,
                clickEventId,
                impressionEventId,
                showBottomDivider
            )
        }

        override fun newArray(size: Int): Array<ItemsRowViewSpec?> {
            return arrayOfNulls(size)
        }
    }
}
