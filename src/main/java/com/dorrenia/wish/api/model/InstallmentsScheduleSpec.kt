package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The payment plan of an installments purchase, row by row: what is due today, the upfront
 * payment, what remains, and each later installment. The events are logged when the schedule
 * shows and when its next payments are expanded.
 */
data class InstallmentsScheduleSpec(
    val dueToday: Row?,
    val upfrontPaymentRow: Row,
    val remainingAmountDue: Row?,
    val installmentsBreakdown: List<Row>,
    val impressionEvent: Int,
    val clickEvent: Int,
) : Parcelable {

    /** One line of the schedule: what it is (a date, "Due today") and the amount, formatted. */
    data class Row(val description: String, val amount: String)

    override fun describeContents(): Int = 0

    /** The optional rows are preceded by a 0/1 flag, the breakdown by its size. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeOptionalRow(dest, dueToday)
        writeRow(dest, upfrontPaymentRow)
        writeOptionalRow(dest, remainingAmountDue)
        dest.writeInt(installmentsBreakdown.size)
        installmentsBreakdown.forEach { writeRow(dest, it) }
        dest.writeInt(impressionEvent)
        dest.writeInt(clickEvent)
    }

    companion object {
        private fun writeRow(dest: Parcel, row: Row) {
            dest.writeString(row.description)
            dest.writeString(row.amount)
        }

        private fun writeOptionalRow(dest: Parcel, row: Row?) {
            if (row == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                writeRow(dest, row)
            }
        }

        private fun readRow(parcel: Parcel): Row = Row(parcel.readString()!!, parcel.readString()!!)

        private fun readOptionalRow(parcel: Parcel): Row? = if (parcel.readInt() == 0) null else readRow(parcel)

        @JvmField
        val CREATOR: Parcelable.Creator<InstallmentsScheduleSpec> = object : Parcelable.Creator<InstallmentsScheduleSpec> {
            override fun createFromParcel(parcel: Parcel): InstallmentsScheduleSpec {
                val dueToday = readOptionalRow(parcel)
                val upfrontPaymentRow = readRow(parcel)
                val remainingAmountDue = readOptionalRow(parcel)
                val breakdown = List(parcel.readInt()) { readRow(parcel) }
                return InstallmentsScheduleSpec(
                    dueToday, upfrontPaymentRow, remainingAmountDue, breakdown, parcel.readInt(), parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<InstallmentsScheduleSpec?> = arrayOfNulls(size)
        }
    }
}
