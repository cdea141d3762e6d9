/*
 * Describes a password sign-in page: a required image and title, plus an optional subtitle,
 * password text, four buttons and an impression event id. Parcelable is written by hand, so
 * writeToParcel and createFromParcel must visit the fields in the same order with the same
 * encoding. Adding or moving a field means changing both.
 */
package com.dorrenia.wish.api_models.buoi.auth

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishImageSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

data class PasswordSignInPageSpec(
        val displayImageSpec: WishImageSpec,
        val titleTextSpec: WishTextViewSpec,
        val subtitleTextSpec: WishTextViewSpec?,
        val passwordTextSpec: WishTextViewSpec?,
        val actionButtonTextSpec: WishButtonViewSpec?,
        val forgotPasswordButtonTextSpec: WishButtonViewSpec?,
        val changeEmailButtonTextSpec: WishButtonViewSpec?,
        val sendVerificationButtonTextSpec: WishButtonViewSpec?,
        val impressionEventId: Int?
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The image is written inline with no class header, so the reader must call
        // WishImageSpec.CREATOR directly rather than readParcelable. Otherwise the two sides fall
        // out of step.
        displayImageSpec.writeToParcel(parcel, flags)
        // writeParcelable accepts null, so the nullable specs below need no flag of their own. The
        // title is read back with !! because it is required.
        writeParcelable(titleTextSpec, flags)
        writeParcelable(subtitleTextSpec, flags)
        writeParcelable(passwordTextSpec, flags)
        writeParcelable(actionButtonTextSpec, flags)
        writeParcelable(forgotPasswordButtonTextSpec, flags)
        writeParcelable(changeEmailButtonTextSpec, flags)
        writeParcelable(sendVerificationButtonTextSpec, flags)
        // An Int? has no null form in a Parcel, so a 0/1 flag comes first. For example, null
        // writes only 0, while 42 writes 1 and then 42.
        if (impressionEventId == null) writeInt(0) else {
            writeInt(1)
            writeInt(impressionEventId)
        }
    }

    companion object CREATOR : Parcelable.Creator<PasswordSignInPageSpec> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            PasswordSignInPageSpec(
                    WishImageSpec.CREATOR.createFromParcel(this),
                    readParcelable<WishTextViewSpec>(PasswordSignInPageSpec::class.java.classLoader)!!,
                    readParcelable(PasswordSignInPageSpec::class.java.classLoader),
                    readParcelable(PasswordSignInPageSpec::class.java.classLoader),
                    readParcelable(PasswordSignInPageSpec::class.java.classLoader),
                    readParcelable(PasswordSignInPageSpec::class.java.classLoader),
                    readParcelable(PasswordSignInPageSpec::class.java.classLoader),
                    readParcelable(PasswordSignInPageSpec::class.java.classLoader),
                    if (readInt() == 0) null else readInt()
            )
        }

        override fun newArray(size: Int): Array<PasswordSignInPageSpec?> = arrayOfNulls(size)
    }
}
