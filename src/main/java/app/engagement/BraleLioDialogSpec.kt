/*
 * Carries the content of a dialog (image link, text and button specs, a deeplink, a learn-more
 * spec and three optional integer event codes) and flattens it into an Android Parcel and back. A
 * Parcel has no field names, so writeToParcel and the private Parcel constructor must write and
 * read the fields in exactly the same order. The platform rebuilds instances through the CREATOR
 * field, which delegates to the private constructor.
 */
package app.engagement

import android.os.Parcel
import android.os.Parcelable
import app.brivanex.EngagementRewardsLearnMoreSpec
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

data class BraleLioDialogSpec(
    val imageUrl: String?,
    val caption: WishTextViewSpec?,
    val title: WishTextViewSpec?,
    val body: WishTextViewSpec?,
    val actionButton: WishButtonViewSpec?,
    val cancelButton: WishButtonViewSpec?,
    val actionDeeplink: String?,
    val learnMoreSpec: EngagementRewardsLearnMoreSpec?,
    val impressionEvent: Int?,
    val actionClickEvent: Int?,
    val closeClickEvent: Int?
) : Parcelable {
    /**
     * Each value after actionDeeplink is preceded by a flag int. The takeIf lambda consumes that
     * flag first and reads the value only when the flag is nonzero, so a 0 flag skips the read
     * entirely.
     */
    private constructor(
        parcel: Parcel
    ) : this(
        parcel.readString(),
        parcel.readParcelable(BraleLioDialogSpec::class.java.classLoader),
        parcel.readParcelable(BraleLioDialogSpec::class.java.classLoader),
        parcel.readParcelable(BraleLioDialogSpec::class.java.classLoader),
        parcel.readParcelable(BraleLioDialogSpec::class.java.classLoader),
        parcel.readParcelable(BraleLioDialogSpec::class.java.classLoader),
        parcel.readString(),
        parcel
            .takeIf { parcel.readInt() != 0 }
            ?.let { EngagementRewardsLearnMoreSpec.CREATOR.createFromParcel(parcel) },
        parcel.takeIf { parcel.readInt() != 0 }?.let { parcel.readInt() },
        parcel.takeIf { parcel.readInt() != 0 }?.let { parcel.readInt() },
        parcel.takeIf { parcel.readInt() != 0 }?.let { parcel.readInt() }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeParcelable(caption, flags)
        parcel.writeParcelable(title, flags)
        parcel.writeParcelable(body, flags)
        parcel.writeParcelable(actionButton, flags)
        parcel.writeParcelable(cancelButton, flags)
        parcel.writeString(actionDeeplink)
        // The pattern is flag 1 then the payload, or just 0 for null. For example, impressionEvent
        // = 7 writes 1 then 7, while null writes only 0, which matches what the constructor
        // consumes.
        if (learnMoreSpec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            learnMoreSpec.writeToParcel(parcel, flags)
        }
        if (impressionEvent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(impressionEvent)
        }
        if (actionClickEvent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(actionClickEvent)
        }
        if (closeClickEvent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(closeClickEvent)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class BraleLioDialogSpecCreator : Parcelable.Creator<BraleLioDialogSpec> {
        override fun createFromParcel(parcel: Parcel): BraleLioDialogSpec {
            return BraleLioDialogSpec(parcel)
        }

        override fun newArray(size: Int): Array<BraleLioDialogSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BraleLioDialogSpec> = BraleLioDialogSpecCreator()
    }
}
