/*
 * Holds a section's title, icon, tooltip and info-button specs, subtitle, optional policy summary
 * banners, optional policy spec and three event ids, and moves them across Android Parcel
 * boundaries. writeToParcel and CREATOR.createFromParcel must handle fields in exactly the same
 * order, because the parcel carries no field names. The nullable list and the nested policy spec
 * are each preceded by a 0/1 presence int, and the list also by its size. Event ids left unset are
 * -1.
 */
package com.dorrenia.wish.api_models.ppcx.lanvibex

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

data class LanviBexSectionSpec(
    val title: String,
    val titleIconUrl: String?,
    val titleTooltip: WishTextViewSpec?,
    val infoButtonSpec: WishTextViewSpec? = null,
    val subtitle: String?,
    val policySummaryItems: List<IconedBannerSpec>? = null,
    val policySpec: LanviBexSpec? = null,
    val sectionImpressionEvent: Int = PROPERTY_DEFAULT,
    val subtitleClickEvent: Int = PROPERTY_DEFAULT,
    val policyImpressionEvent: Int = PROPERTY_DEFAULT,
) : Parcelable {
    companion object {
        /**
         * Sentinel for event ids the caller did not supply.
         */
        private const val PROPERTY_DEFAULT = -1

        @JvmField
        val CREATOR = object : Parcelable.Creator<LanviBexSectionSpec> {
            override fun createFromParcel(parcel: Parcel) = LanviBexSectionSpec(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable(LanviBexSectionSpec::class.java.classLoader),
                parcel.readParcelable(LanviBexSectionSpec::class.java.classLoader),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    ArrayList<IconedBannerSpec>().apply {
                        // The range bound calls readInt once, before the loop starts, so the count
                        // is read only once.
                        for (i in 0 until parcel.readInt()) {
                            add(IconedBannerSpec.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                if (parcel.readInt() == 0) null else LanviBexSpec.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<LanviBexSectionSpec?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(titleIconUrl)
            writeParcelable(titleTooltip, flags)
            writeParcelable(infoButtonSpec, flags)
            writeString(subtitle)
            // The flag lets the reader tell null from empty: null writes just 0, while an empty
            // list writes 1 and then size 0.
            if (policySummaryItems == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(policySummaryItems.size)
                policySummaryItems.forEach { it.writeToParcel(dest, flags) }
            }
            if (policySpec == null) {
                writeInt(0)
            } else {
                writeInt(1)
                policySpec.writeToParcel(dest, flags)
            }
            // These three ints must stay last, in this order, to line up with the reader's final
            // three readInt calls.
            writeInt(sectionImpressionEvent)
            writeInt(subtitleClickEvent)
            writeInt(policyImpressionEvent)
        }
    }
}
