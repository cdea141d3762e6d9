/*
 * Snapshots the device battery state from the sticky battery-changed broadcast, keeping status and
 * charge level as nullable values. readCurrent builds an instance, and describeStatus turns a
 * status code into a log label. The Parcelable code writes each field as a 0/1 presence flag
 * followed by the value, and CREATOR reads them back in the same order.
 */
package analytics.events

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Parcel
import android.os.Parcelable

data class BatteryInfo(val batteryStatus: Int?, val batteryPercent: Double?) : Parcelable {
    companion object {
        fun readCurrent(context: Context): BatteryInfo {
            // Passing a null receiver returns the current sticky broadcast without registering
            // anything; if that broadcast is null, both fields of the result are null.
            val batteryStatus: Intent? = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            val status: Int? = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
            val batteryPct: Double? = batteryStatus?.let { intent ->
                val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                level / scale.toDouble()
            }

            return BatteryInfo(status, batteryPct)
        }

        fun describeStatus(batteryStatus: Int?): String {
            return when (batteryStatus) {
                BatteryManager.BATTERY_STATUS_FULL -> "full"
                BatteryManager.BATTERY_STATUS_CHARGING -> "charging"
                // Both not-charging states share one label; null and any other code give unknown.
                BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "unplugged"
                else -> "unknown"
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<BatteryInfo> {
            override fun createFromParcel(parcel: Parcel) = BatteryInfo(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )

            override fun newArray(size: Int) = arrayOfNulls<BatteryInfo>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (batteryStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(batteryStatus)
        }

        if (batteryPercent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(batteryPercent)
        }
    }
}
