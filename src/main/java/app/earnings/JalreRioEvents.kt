/*
 * Holds a page of earnings events together with a paging offset and an end-of-list flag, and
 * carries it through a Parcel. Each event is written inline with its own writeToParcel, with no
 * class name, so the reader has to rebuild events through JalreRioEventSpec.CREATOR.
 */
package app.earnings

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class JalreRioEvents(
    val cashEvents: List<JalreRioEventSpec> = emptyList(),
    val offset: Int = 0,
    val noMoreItems: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The count goes first so the reader knows how many specs follow; for two events the layout is
     * 2, spec, spec, offset, flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(cashEvents.size)
        cashEvents.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeInt(offset)

        // The Boolean is stored as an Int, 1 for true and 0 for false.
        dest.writeInt(if (noMoreItems) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<JalreRioEvents> = EventsCreator()
    }

    class EventsCreator : Parcelable.Creator<JalreRioEvents> {
        override fun createFromParcel(source: Parcel): JalreRioEvents {
            val cashEventsSize = source.readInt()
            // The list is created at the exact size that was read, and repeat adds that many specs
            // in order.
            val cashEvents = ArrayList<JalreRioEventSpec>(cashEventsSize)
            repeat(cashEventsSize) {
                cashEvents.add(JalreRioEventSpec.CREATOR.createFromParcel(source))
            }

            val offset = source.readInt()

            // Any non-zero value reads as true, which matches the 1 written for true.
            val noMoreItems = source.readInt() != 0

            return JalreRioEvents(cashEvents, offset, noMoreItems)
        }

        override fun newArray(size: Int): Array<JalreRioEvents?> = arrayOfNulls(size)
    }
}
