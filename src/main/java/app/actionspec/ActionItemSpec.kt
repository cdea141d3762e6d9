/*
 * Carries a banner spec plus an optional action id and an optional string map across Android
 * parcels. writeToParcel and createFromParcel must use the same field order: the nested banner
 * spec first, then a presence flag and value for the id, then a presence flag, an entry count and
 * key/value strings for the map.
 */
package app.actionspec

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.IconedBannerSpec
import java.util.LinkedHashMap

data class ActionItemSpec(
  val itemBannerSpec: IconedBannerSpec,
  val actionId: Int?,
  val logInfo: Map<String, String>?
) : Parcelable {

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    itemBannerSpec.writeToParcel(parcel, flags)
    // A 0/1 flag comes before the id so that null survives the round trip. For example, id 7 is
    // written as 1 then 7, and a null id is written as a single 0.
    if (actionId == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(actionId)
    }
    if (logInfo == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(logInfo.size)
      logInfo.entries.forEach {
        parcel.writeString(it.key)
        parcel.writeString(it.value)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<ActionItemSpec> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): ActionItemSpec {
      val itemBannerSpec = IconedBannerSpec.CREATOR.createFromParcel(parcel)
      val hasActionId = parcel.readInt()
      val actionId = if (hasActionId == 0) {
        null
      } else {
        parcel.readInt()
      }
      val logInfo = if (parcel.readInt() == 0) {
        null
      } else {
        val mapSize = parcel.readInt()
        // LinkedHashMap keeps entries in the order they were written, and its capacity is preset
        // to the count that was read.
        val logInfo = LinkedHashMap<String?, String?>(mapSize)
        for (x in 0 until mapSize) {
          logInfo[parcel.readString()] = parcel.readString()
        }
        // Entries come from writeToParcel, which only writes non-null strings
        logInfo as Map<String, String>
      }

      return ActionItemSpec(itemBannerSpec, actionId, logInfo)
    }

    override fun newArray(size: Int): Array<ActionItemSpec?> {
      return arrayOfNulls(size)
    }
  }
}
