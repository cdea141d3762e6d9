/*
 * Carries an optional learn-more spec across a Parcel. The int flag written before the spec must
 * be the first thing the creator reads, or the spec's fields would be read from the wrong
 * position.
 */
package app.obralor

import android.os.Parcel
import android.os.Parcelable
import app.brivanex.EngagementRewardsLearnMoreSpec

data class ObraLorInfoResponse(
	val learnMoreSpec: EngagementRewardsLearnMoreSpec? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	// A presence flag precedes the optional spec
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (learnMoreSpec != null) {
			parcel.writeInt(1)
			learnMoreSpec.writeToParcel(parcel, flags)
		} else {
			parcel.writeInt(0)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ObraLorInfoResponse> = ObraLorInfoCreator()
	}

	class ObraLorInfoCreator : Parcelable.Creator<ObraLorInfoResponse> {
		/**
		 * A zero flag gives a null spec. Any other value passes the rest of the parcel to the
		 * spec's own creator.
		 */
		override fun createFromParcel(parcel: Parcel) =
            ObraLorInfoResponse(
                if (parcel.readInt() == 0){null} else {
                    EngagementRewardsLearnMoreSpec.CREATOR
                        .createFromParcel(parcel)
                }
            )
		override fun newArray(size: Int) = arrayOfNulls<ObraLorInfoResponse?>(size)
	}
}
