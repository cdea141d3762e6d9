/*
 * Carries a kill flag and an optional range in seconds through a Parcel. killFeature is written as
 * 1 or 0. Then a 1 followed by rangeSeconds is written, or a single 0 when it is null. For
 * example, 30 gives ints [k, 1, 30] and null gives [k, 0]. CREATOR reads the ints back in the same
 * order.
 */
package notification.worker

import android.os.Parcel
import android.os.Parcelable

data class NotificationWorkerData(
    val killFeature: Boolean = false,
    val rangeSeconds: Int?
): Parcelable {
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (killFeature) 1 else 0);
        rangeSeconds?.let {
            dest.writeInt(1);
            dest.writeInt(it);
        } ?: run {
            dest.writeInt(0);
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NotificationWorkerData> = NotificationWorkerDataCreator()
    }
    class NotificationWorkerDataCreator : Parcelable.Creator<NotificationWorkerData> {
        /**
         * Reads must follow the write order exactly: the flag int, then the presence int, then the
         * value only if present.
         */
        override fun createFromParcel(parcel: Parcel): NotificationWorkerData {
            return NotificationWorkerData(
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<NotificationWorkerData?> {
            return arrayOfNulls(size)
        }
    }
}
