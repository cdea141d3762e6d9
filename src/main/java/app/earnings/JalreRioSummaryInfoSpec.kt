/*
 * Holds a title, a description and an optional countdown timer spec for an info block, parcelled
 * as three Parcelables in a row. The summary section spec writes it inline, so these reads and
 * writes start wherever that spec has reached in the shared Parcel.
 */
package app.earnings

import android.os.Parcel
import android.os.Parcelable

import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.WishTimerTextViewSpec

data class JalreRioSummaryInfoSpec(
    val title: WishTextViewSpec,
    val description: WishTextViewSpec,
    val countdownTimerSpec: WishTimerTextViewSpec?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        dest.writeParcelable(description, flags)
        dest.writeParcelable(countdownTimerSpec, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JalreRioSummaryInfoSpec> {
            // The title and description are forced non-null with !!, so a parcel holding null in
            // either slot throws here; only the timer may come back null.
            override fun createFromParcel(parcel: Parcel): JalreRioSummaryInfoSpec {
                return JalreRioSummaryInfoSpec(
                    parcel.readParcelable(JalreRioSummaryInfoSpec::class.java.classLoader)!!,
                    parcel.readParcelable(JalreRioSummaryInfoSpec::class.java.classLoader)!!,
                    parcel.readParcelable(JalreRioSummaryInfoSpec::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<JalreRioSummaryInfoSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}
