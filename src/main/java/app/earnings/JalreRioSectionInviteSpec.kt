/*
 * Describes the invite section of the earnings screen: texts, a button, an optional deeplink or
 * native share target, a referral code, optional learn-more content, optional event ids and an
 * optional countdown timer. It is carried through a Parcel, and writeToParcel and
 * InviteSpecCreator must stay in step field by field, because every value is read back by its
 * position.
 */
package app.earnings

import android.os.Parcel
import android.os.Parcelable
import app.brivanex.EngagementRewardsLearnMoreSpec
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.WishTimerTextViewSpec

data class JalreRioSectionInviteSpec(
    val title: WishTextViewSpec,
        val buttonSpec: WishButtonViewSpec,
        val inviteButtonDeeplink: String?,
        val inviteButtonNativeShareSpec: NativeShareSpec?,
        val referralCodeDescription: WishTextViewSpec,
        val referralCodeSpec: WishTextViewSpec,
        val referralCode: String,
        val learnMoreText: WishTextViewSpec?,
        val learnMoreSpec: EngagementRewardsLearnMoreSpec?,
        val buttonClickEvent: Int?,
        val actionTextClickEvent: Int?,
        val codeCopyEvent: Int?,
        val countdownTimerSpec: WishTimerTextViewSpec?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in constructor order, and createFromParcel reads them in the same order;
     * moving one line on either side shifts every value after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        dest.writeParcelable(buttonSpec, flags)

        dest.writeString(inviteButtonDeeplink)
        // A nested spec written with its own writeToParcel carries no null marker, so a flag goes
        // first: 1 followed by the spec, or just 0.
        inviteButtonNativeShareSpec?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeParcelable(referralCodeDescription, flags)
        dest.writeParcelable(referralCodeSpec, flags)
        dest.writeString(referralCode)

        // writeParcelable records null by itself, so the nullable learnMoreText and
        // countdownTimerSpec need no flag of their own.
        dest.writeParcelable(learnMoreText, flags)

        learnMoreSpec?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        // Each nullable Int is written as a flag and then a value: buttonClickEvent 5 gives 1, 5,
        // while null gives a lone 0.
        buttonClickEvent?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        actionTextClickEvent?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        codeCopyEvent?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        dest.writeParcelable(countdownTimerSpec, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<JalreRioSectionInviteSpec> = InviteSpecCreator()
    }

    class InviteSpecCreator : Parcelable.Creator<JalreRioSectionInviteSpec> {
        /**
         * Arguments are read in constructor order; for each flagged field a 0 gives null and
         * anything else reads the value that follows.
         */
        override fun createFromParcel(source: Parcel) = JalreRioSectionInviteSpec(
            source.readParcelable<WishTextViewSpec>(
                JalreRioSectionInviteSpec::class.java.classLoader
            )!!,

            source.readParcelable<WishButtonViewSpec>(
                JalreRioSectionInviteSpec::class.java.classLoader
            )!!,

            source.readString(),

            if (source.readInt() == 0) null
            else NativeShareSpec.CREATOR.createFromParcel(source),

            source.readParcelable<WishTextViewSpec>(
                JalreRioSectionInviteSpec::class.java.classLoader
            )!!,

            source.readParcelable<WishTextViewSpec>(
                JalreRioSectionInviteSpec::class.java.classLoader
            )!!,
            source.readString()!!,
            source.readParcelable(
                JalreRioSectionInviteSpec::class.java.classLoader
            ),

            if (source.readInt() == 0) null
            else EngagementRewardsLearnMoreSpec.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null
            else source.readInt(),
            if (source.readInt() == 0) null
            else source.readInt(),
            if (source.readInt() == 0) null
            else source.readInt(),
            source.readParcelable(JalreRioSectionInviteSpec::class.java.classLoader)
        )

        /**
         * Returns an empty array of the requested size, which Parcelable.Creator needs for arrays
         * of this type.
         */
        override fun newArray(size: Int): Array<JalreRioSectionInviteSpec?> =
                arrayOfNulls(size)
    }
}
