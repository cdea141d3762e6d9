/*
 * Holds the feed fields that FeedTileLogger copies into each tile record (type, id, filters,
 * module, name, category), plus owner and campaign fields, and carries them between Android
 * components through a hand-written Parcel format. writeToParcel and CREATOR.createFromParcel must
 * handle the same fields in the same order, with an int presence flag ahead of each of the two
 * nullable non-string fields. The with* methods return modified copies and leave the receiver
 * unchanged.
 */
package feed2

import android.os.Parcel
import android.os.Parcelable

data class FeedData(
    val feedType: String,
    val feedId: String?,
    val filters: String? = null,
    val module: FeedModule? = null,
    val feedName: String? = null,
    val feedCollectionOwner: Int? = null,
    val campaignId: String? = null,
    val categoryInfo: String? = null,
) : Parcelable {

    /**
     * The secondary constructors take the id and the first few fields by position; every property
     * they do not list stays null.
     */
    constructor(feedType: String, id: String?) : this(feedType = feedType, feedId = id)

    constructor(
        feedType: String,
        id: String?,
        feedFilters: String?,
        feedModule: FeedModule?,
        name: String?,
    ) : this(feedType = feedType, feedId = id, filters = feedFilters, module = feedModule, feedName = name)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(feedType)
        dest.writeString(feedId)
        dest.writeString(filters)

        // Writes 0 for a null module, or 1 followed by the module's own encoding, so the reader
        // knows whether to call FeedModule.CREATOR at all.
        if (module == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            module.writeToParcel(dest, flags)
        }

        dest.writeString(feedName)

        // Uses the same 0/1 flag scheme because writeInt has no null value; for example, owner 7
        // is written as 1 and then 7.
        if (feedCollectionOwner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(feedCollectionOwner)
        }

        dest.writeString(campaignId)
        dest.writeString(categoryInfo)
    }
    
    /**
     * Each with* wrapper is a data-class copy that replaces only the named fields.
     */
    fun withFeedId(feedId: String?) = copy(feedId = feedId)

    fun withFeedName(feedName: String?) = copy(feedName = feedName)

    fun withFeedType(feedType: String) = copy(feedType = feedType)

    fun withFeedTypeAndName(feedType: String, feedName: String?) = copy(feedType = feedType, feedName = feedName)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedData> = object : Parcelable.Creator<FeedData> {
            // Reads fields in exactly the order writeToParcel writes them; writeToParcel always
            // writes a non-null feedType, so the !! holds for parcels written by this class.
            override fun createFromParcel(parcel: Parcel) = FeedData(
                feedType = parcel.readString()!!,
                feedId = parcel.readString(),
                filters = parcel.readString(),
                module = if (parcel.readInt() == 0) null else FeedModule.CREATOR.createFromParcel(parcel),
                feedName = parcel.readString(),
                feedCollectionOwner = if (parcel.readInt() == 0) null else parcel.readInt(),
                campaignId = parcel.readString(),
                categoryInfo = parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<FeedData?>(size)
        }
    }
}
