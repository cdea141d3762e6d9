/*
 * Carries up to five optional onsite payment messages between Android components by writing them
 * to a Parcel and rebuilding them from one. writeToParcel and Creator.createFromParcel must handle
 * the fields in the same order: Klarna, Afterpay, PayPal, general, multi-partner. Four of the
 * fields use a manual int flag before the nested message, and the general message relies on the
 * Parcel's own null handling.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class PartnerOnsiteMessage(
    val klarnaOnsiteMessage: KlarnaOnsiteMessage?,
    val afterpayOnsiteMessage: AfterpayOnsiteMessage?,
    val paypalOnsiteMessage: PaypalOnsiteMessage?,
    val generalOnsiteMessage: WishTextViewSpec?,
    val multiPartnerOnsiteMessage: MultiplePartnerOnsiteMessage?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable message is preceded by a presence flag: 1 if written, 0 if null
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.klarnaOnsiteMessage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.klarnaOnsiteMessage.writeToParcel(dest, flags)
        }

        if (this.afterpayOnsiteMessage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.afterpayOnsiteMessage.writeToParcel(dest, flags)
        }

        if (this.paypalOnsiteMessage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.paypalOnsiteMessage.writeToParcel(dest, flags)
        }

        // writeParcelable records null itself, so no presence flag is written here, and Creator
        // reads this value with readParcelable at the same position.
        dest.writeParcelable(generalOnsiteMessage, flags)

        if (multiPartnerOnsiteMessage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.multiPartnerOnsiteMessage.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<PartnerOnsiteMessage> {
        /**
         * Each flag read consumes one int, and a 0 flag yields null without reading further. Any
         * other flag hands the parcel to that type's CREATOR. Reordering these arguments relative
         * to writeToParcel would misalign every later read.
         */
        override fun createFromParcel(parcel: Parcel) = PartnerOnsiteMessage(
            if (parcel.readInt() == 0) null else KlarnaOnsiteMessage.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else AfterpayOnsiteMessage.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else PaypalOnsiteMessage.CREATOR.createFromParcel(parcel),
            parcel.readParcelable(PartnerOnsiteMessage::class.java.classLoader),
            if (parcel.readInt() == 0) null else MultiplePartnerOnsiteMessage.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<PartnerOnsiteMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerOnsiteMessage> = Creator()
    }
}
