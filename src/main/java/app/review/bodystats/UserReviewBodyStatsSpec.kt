/*
 * Holds the optional text specs for a reviewer's weight, height, waist and bust, and carries them
 * across Parcel boundaries. writeToParcel and CREATOR.createFromParcel must handle the four fields
 * in the same order, because Parcel data is positional.
 */
package app.review.bodystats

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec

data class UserReviewBodyStatsSpec(
    val weight : WishTextViewSpec?,
    val height : WishTextViewSpec?,
    val waist : WishTextViewSpec?,
    val bust : WishTextViewSpec?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeParcelable accepts null, so any field may be absent and is read back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(this@UserReviewBodyStatsSpec.weight, flags)
            writeParcelable(this@UserReviewBodyStatsSpec.height, flags)
            writeParcelable(this@UserReviewBodyStatsSpec.waist, flags)
            writeParcelable(this@UserReviewBodyStatsSpec.bust, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserReviewBodyStatsSpec> {
        override fun createFromParcel(parcel: Parcel): UserReviewBodyStatsSpec {
            // This class's loader is used to instantiate each WishTextViewSpec, and the reads
            // follow the weight, height, waist, bust write order.
            return UserReviewBodyStatsSpec(
                parcel.readParcelable<WishTextViewSpec>(UserReviewBodyStatsSpec::class.java.classLoader),
                parcel.readParcelable<WishTextViewSpec>(UserReviewBodyStatsSpec::class.java.classLoader),
                parcel.readParcelable<WishTextViewSpec>(UserReviewBodyStatsSpec::class.java.classLoader),
                parcel.readParcelable<WishTextViewSpec>(UserReviewBodyStatsSpec::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<UserReviewBodyStatsSpec?> {
            return arrayOfNulls(size)
        }
    }
}
