/*
 * Parcels a list of ActionItemSpec as a count followed by each item's own parcel layout, and
 * rebuilds the list by reading that many items back in order.
 */
package app.actionspec

import android.os.Parcel
import android.os.Parcelable

data class ActionListSpec(
  val actionItemSpecs: List<ActionItemSpec>) : Parcelable {

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    parcel.writeInt(actionItemSpecs.size)
    actionItemSpecs.forEach { it.writeToParcel(parcel, flags) }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<ActionListSpec> {
    override fun createFromParcel(parcel: Parcel): ActionListSpec {
      val actionItemSpecs = mutableListOf<ActionItemSpec>()
      val listSize = parcel.readInt()
      // A count of 0 gives an empty list. Each pass reads exactly one item's fields, so the count
      // must match what writeToParcel wrote.
      for (x in 0 until listSize) {
        actionItemSpecs.add(ActionItemSpec.CREATOR.createFromParcel(parcel))
      }
      return ActionListSpec(actionItemSpecs)
    }

    override fun newArray(size: Int): Array<ActionListSpec?> {
      return arrayOfNulls(size)
    }
  }
}
