/*
 * Holds a push-notification dialog: a background, a title, a subtitle, up to three optional
 * buttons and an impression event id. It round-trips the dialog through a Parcel using the same
 * positional write and read order as the other dialog specs.
 */
package com.dorrenia.wish.api_models.buoi.notifications

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

data class PushNotificationDialogSpec(
    val backgroundImageUrl: String,
    val titleSpec: WishTextViewSpec,
    val subtitleSpec: WishTextViewSpec,
    val primaryButtonSpec: WishButtonViewSpec?,
    val secondaryButtonSpec: WishButtonViewSpec?,
    val impressionEventId: Int = -1,
    val continueButtonSpec: WishButtonViewSpec?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backgroundImageUrl)
        dest.writeParcelable(titleSpec, flags)
        dest.writeParcelable(subtitleSpec, flags)
        dest.writeParcelable(primaryButtonSpec, flags)
        dest.writeParcelable(secondaryButtonSpec, flags)
        // The int sits between the secondary and continue button entries. createFromParcel reads
        // it at the same position, so moving either the write or the read shifts every later
        // field.
        dest.writeInt(impressionEventId)
        dest.writeParcelable(continueButtonSpec, flags)
    }

    companion object CREATOR : Parcelable.Creator<PushNotificationDialogSpec> {

        /**
         * The three required fields use !! and throw if their entry was null. The button specs may
         * come back null.
         */
        override fun createFromParcel(parcel: Parcel) = PushNotificationDialogSpec(
            backgroundImageUrl = parcel.readString()!!,
            titleSpec = parcel.readParcelable(PushNotificationDialogSpec::class.java.classLoader)!!,
            subtitleSpec = parcel.readParcelable(PushNotificationDialogSpec::class.java.classLoader)!!,
            primaryButtonSpec = parcel.readParcelable(PushNotificationDialogSpec::class.java.classLoader),
            secondaryButtonSpec = parcel.readParcelable(PushNotificationDialogSpec::class.java.classLoader),
            impressionEventId = parcel.readInt(),
            continueButtonSpec = parcel.readParcelable(PushNotificationDialogSpec::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<PushNotificationDialogSpec?> = arrayOfNulls(size)
    }
}
