/*
 * Records one visit to a screen: its id, start time and battery, an optional end time and battery,
 * and timestamped lists of analytics ids and feed types that are appended while the screen is
 * shown. The record can be parceled, and CREATOR reads fields in exactly the order writeToParcel
 * writes them. hasValidDuration checks that an end time exists and is not before the start.
 * buildLogParams flattens everything into a string map of log_ keys.
 */
package analytics.events

import android.os.Parcel
import android.os.Parcelable
import app.startup.LogFacade
import crashreporting.CrashReporter
import java.util.Date

/**
 * The two lists are mutable and part of the data class, so equals and hashCode change as entries
 * are appended.
 */
data class ScreenTimeInfo(
	val id: ScreenId,
	val startTimestamp: Long,
	val startBatteryInfo: BatteryInfo?,
	val endTimeStamp: Long? = null,
	val endBatteryInfo: BatteryInfo? = null,
	val analyticsInfoList: MutableList<AnalyticsInfo> = mutableListOf(),
	val feedTypeInfoList: MutableList<FeedTypeInfo> = mutableListOf()
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<ScreenTimeInfo> {
			// Relies on Kotlin evaluating constructor arguments left to right, matching the write
			// order: name, start, flagged battery, flagged end time, flagged battery, then each
			// list as a count followed by its items.
			override fun createFromParcel(parcel: Parcel) = ScreenTimeInfo(
				ScreenId.valueOf(parcel.readString()!!),
				parcel.readLong(),
				if (parcel.readInt() == 0) {
					null
				} else {
					BatteryInfo.CREATOR.createFromParcel(parcel)
				},
				if (parcel.readInt() == 0) {
					null
				} else {
					parcel.readLong()
				},
				if (parcel.readInt() == 0) {
					null
				} else {
					BatteryInfo.CREATOR.createFromParcel(parcel)
				},
				(0 until parcel.readInt()).map { AnalyticsInfo.CREATOR.createFromParcel(parcel) }.toMutableList(),
				(0 until parcel.readInt()).map { FeedTypeInfo.CREATOR.createFromParcel(parcel) }.toMutableList()
			)
			override fun newArray(size: Int) = arrayOfNulls<ScreenTimeInfo?>(size)
		}
    }

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// The constant's name is stored, not its value, so renaming a ScreenId constant makes
		// valueOf fail on parcels written before the rename.
		dest.writeString(id.name)
		dest.writeLong(startTimestamp)
		if (startBatteryInfo == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			startBatteryInfo.writeToParcel(dest, flags)
		}
		if (endTimeStamp == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeLong(endTimeStamp)
		}
		if (endBatteryInfo == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			endBatteryInfo.writeToParcel(dest, flags)
		}

		dest.writeInt(analyticsInfoList.size)
		analyticsInfoList.forEach { it.writeToParcel(dest, flags) }
		dest.writeInt(feedTypeInfoList.size)
		feedTypeInfoList.forEach { it.writeToParcel(dest, flags) }

	}

	/**
	 * Reading this property has side effects: each invalid read logs a warning and records an
	 * exception. Equal start and end times count as valid.
	 */
	val hasValidDuration: Boolean
		get() {
			if (endTimeStamp == null) {
				LogFacade.broadcaster.tagWith("SESSION_TIME_LOGGER").warn("No end timestamp")
				CrashReporter.recordException(Exception("No end timestamp"))
				return false
			}
			if (endTimeStamp < startTimestamp) {
				val message = "Duration is negative endTime: $endTimeStamp startTime: $startTimestamp"
				LogFacade.broadcaster.tagWith("SESSION_TIME_LOGGER").warn(message)
				CrashReporter.recordException(Exception(message))
				return false
			}
			return true
		}

	/**
	 * Does not check hasValidDuration itself, so an end before the start yields a negative
	 * duration; for start 1000 and end 4500 the duration is 3500.
	 */
	fun buildLogParams(): Map<String, String> {
		val map = mutableMapOf(
			"log_start_time" to Date(startTimestamp).toString(),
			"log_start_timestamp" to startTimestamp.toString(),
			"log_screen_id" to id.value.toString()
		)
		// Battery keys are added only when the matching snapshot and its field are non-null.
		startBatteryInfo?.batteryStatus?.let { map["log_start_battery_state"] = BatteryInfo.describeStatus(it) }
		startBatteryInfo?.batteryPercent?.let { map["log_start_battery_level"] = it.toString() }
		endBatteryInfo?.batteryStatus?.let { map["log_end_battery_state"] = BatteryInfo.describeStatus(it) }
		endBatteryInfo?.batteryPercent?.let { map["log_end_battery_level"] = it.toString() }

		if (endTimeStamp != null) {
			map["log_end_time"] = Date(endTimeStamp).toString()
			map["log_end_timestamp"] = endTimeStamp.toString()
			map["log_screen_time_duration"] = (endTimeStamp - startTimestamp).toString()
		}
		if (analyticsInfoList.isNotEmpty()) {
			// joinToString separates items with a comma and a space, so tids 3 and 7 give "3, 7";
			// the timestamp string lines up with it by position.
			map["log_tids"] = analyticsInfoList.map { it.tid }.joinToString()
			map["log_tid_timestamps"] = analyticsInfoList.map { it.timeStamp }.joinToString()
		}
		if (feedTypeInfoList.isNotEmpty()) {
			map["log_feed_types"] = feedTypeInfoList.map { it.feedType.name }.joinToString()
			map["log_feed_type_timestamps"] = feedTypeInfoList.map { it.timeStamp }.joinToString()
		}

        return map
    }

	/**
	 * One analytics id with the time it was recorded, parceled as an int and then a long.
	 */
	data class AnalyticsInfo(val tid: Int, val timeStamp: Long) : Parcelable {
		companion object {
			@JvmField
			val CREATOR = object : Parcelable.Creator<AnalyticsInfo> {
				override fun createFromParcel(parcel: Parcel) = AnalyticsInfo(
					parcel.readInt(),
					parcel.readLong()
				)
				override fun newArray(size: Int) = arrayOfNulls<AnalyticsInfo?>(size)
			}
		}

		override fun describeContents() = 0

		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeInt(tid)
			dest.writeLong(timeStamp)
		}
	}

	/**
	 * Constant names are both parceled and logged, so renaming one changes log output and breaks
	 * reading older parcels.
	 */
	enum class FeedType {
		welreRaTab,
		expressTab,
		pickupTab,
		latestTab,
		outletTab,
		recentlyViewedTab,
		category,
		discoverTab
	}

	data class FeedTypeInfo(val feedType: FeedType, val timeStamp: Long) : Parcelable {
		companion object {
			@JvmField
			val CREATOR = object : Parcelable.Creator<FeedTypeInfo> {
				override fun createFromParcel(parcel: Parcel) = FeedTypeInfo(
					FeedType.valueOf(parcel.readString()!!), parcel.readLong()
				)
				override fun newArray(size: Int) = arrayOfNulls<FeedTypeInfo?>(size)
			}
		}

		override fun describeContents() = 0

		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeString(feedType.name)
			dest.writeLong(timeStamp)
		}
	}
}
