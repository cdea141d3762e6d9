/*
 * Carries a splash spec, an expiry string, a learn-more spec and an optional product view status
 * through Android parcels. writeToParcel puts an int flag before each nullable nested object: 1
 * when it is present and 0 when it is null. The creator reads the fields back in the same order,
 * so the two methods must change together. updateFromJson returns a new instance that differs only
 * in its status.
 */
package app.elvinix

import android.os.Parcel
import android.os.Parcelable
import app.brivanex.EngagementRewardsLearnMoreSpec
import engagement.reward.BraleLioProductViewStatus
import brivolio.BrivoLioSpec
import org.json.JSONObject

data class ObraLorSplashSpec(
        val splashSpec: BrivoLioSpec?,
        val expiry: String?,
        val learnMoreSpec: EngagementRewardsLearnMoreSpec?,
        val obraLorProductViewStatus: BraleLioProductViewStatus? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format: flag and splashSpec, then expiry, then flag and
     * learnMoreSpec, then flag and status. A null status writes a lone 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (splashSpec != null) {
            dest.writeInt(1)
            splashSpec.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(expiry)
        if (learnMoreSpec != null) {
            dest.writeInt(1)
            learnMoreSpec.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (obraLorProductViewStatus != null) {
            dest.writeInt(1)
            obraLorProductViewStatus.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    internal class SplashSpecCreator : Parcelable.Creator<ObraLorSplashSpec> {
        override fun createFromParcel(source: Parcel): ObraLorSplashSpec {
            return ObraLorSplashSpec(
                    if (source.readInt() == 0) null else BrivoLioSpec.CREATOR.createFromParcel(source),
                    source.readString(),
                    if (source.readInt() == 0) null else EngagementRewardsLearnMoreSpec.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else BraleLioProductViewStatus.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<ObraLorSplashSpec?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns a copy with the status passed through withObraLor(). A null status stays null, and
     * the other fields are kept.
     */
    fun updateFromJson(jsonObject: JSONObject): ObraLorSplashSpec {
        return copy(obraLorProductViewStatus = obraLorProductViewStatus?.withObraLor())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ObraLorSplashSpec> = SplashSpecCreator()
    }
}
