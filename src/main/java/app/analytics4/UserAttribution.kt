/*
 * Carries four optional impression ids for attribution and moves them across Parcels in field
 * order; fromMap builds one from logging fields.
 */
package app.analytics4

import android.os.Parcel
import android.os.Parcelable

data class UserAttribution(
    val relevancyModuleType: String? = null,
    val rootImpressionId: String? = null,
    val parentImpressionId: String? = null,
    val actionImpressionId: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order must match the four reads in createFromParcel, which fill the constructor by
     * position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(relevancyModuleType)
        dest.writeString(rootImpressionId)
        dest.writeString(parentImpressionId)
        dest.writeString(actionImpressionId)
    }

    override fun toString() = "UserAttributionInfo(" +
            "relevancyModuleType=$relevancyModuleType, " +
            "rootImpressionId=$rootImpressionId, " +
            "parentImpressionId=$parentImpressionId, " +
            "actionImpressionId=$actionImpressionId)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAttribution> = object : Parcelable.Creator<UserAttribution> {
            // A null written by writeString reads back as null, so absent ids survive the round
            // trip.
            override fun createFromParcel(source: Parcel): UserAttribution {
                return UserAttribution(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                )
            }

            override fun newArray(size: Int): Array<UserAttribution?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun fromMap(loggingFields: Map<String, String>?): UserAttribution? {
            // Returns null when the map is null or has no log_root_impression_id; otherwise it
            // sets only the module type and root id and leaves the parent and action ids null.
            loggingFields?.get("log_root_impression_id")?.let {
                return UserAttribution(
                    relevancyModuleType = loggingFields["log_relevancy_module_type"],
                    rootImpressionId = it,
                )
            }

            return null
        }
    }
}
