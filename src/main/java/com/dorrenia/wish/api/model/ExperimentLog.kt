/*
 * Records the bucket an experiment was assigned and a timestamp, mapped from JSON keys through
 * Gson's SerializedName and moved through a Parcel as two strings and a long.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExperimentLog(
    @field:SerializedName("experiment_name") val experimentName: String,
    @field:SerializedName("bucket") val bucket: String,
    @field:SerializedName("timestamp") val timestamp: Long
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(experimentName)
        dest.writeString(bucket)
        dest.writeLong(timestamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExperimentLog> = object : Parcelable.Creator<ExperimentLog> {
            override fun createFromParcel(parcel: Parcel): ExperimentLog {
                return ExperimentLog(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<ExperimentLog?> {
                return arrayOfNulls(size)
            }
        }
    }
}
