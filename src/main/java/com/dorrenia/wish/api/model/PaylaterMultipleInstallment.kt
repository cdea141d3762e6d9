/*
 * Groups the optional parts of a multi-installment pay-later view (promo, learn-more details,
 * payment options, overdue notice and schedule) and moves them through a Parcel. Each nullable
 * field is written as a 0/1 presence int, followed by that field's own data when the int is 1. The
 * Creator reads the five flags in the same order, so adding or reordering a field means changing
 * both sides together.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class PaylaterMultipleInstallment(
    val promoSpec: PromoSpec?,
    val learnMoreSpec: PaylaterMultipleInstallmentLearnMoreSpec?,
    val paymentOptions: List<PaymentOptionItem>?,
    val overduePaymentSpec: OverduePaymentSpec?,
    val installmentsScheduleSpec: InstallmentsScheduleSpec?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (promoSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Calling the child's writeToParcel inline stores no class name, so the reader must
            // call PromoSpec.CREATOR directly.
            promoSpec.writeToParcel(dest, flags)
        }
        if (learnMoreSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            learnMoreSpec.writeToParcel(dest, flags)
        }
        if (paymentOptions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The list is written as flag 1, then its size, then each item in order. An empty list
            // writes 1 and then 0, so it comes back as an empty list rather than null.
            dest.writeInt(paymentOptions.size)
            for (paymentOptionItem in paymentOptions) {
                paymentOptionItem.writeToParcel(dest, flags)
            }
        }
        if (overduePaymentSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            overduePaymentSpec.writeToParcel(dest, flags)
        }
        if (installmentsScheduleSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            installmentsScheduleSpec.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<PaylaterMultipleInstallment> {
        override fun createFromParcel(parcel: Parcel): PaylaterMultipleInstallment = PaylaterMultipleInstallment(
            if (parcel.readInt() == 0) null else PromoSpec.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else PaylaterMultipleInstallmentLearnMoreSpec.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) {
                null
            } else {
                // The count sizes the ArrayList up front and bounds the loop. Each item is built
                // by PaymentOptionItem.CREATOR from the next bytes.
                val count = parcel.readInt()
                ArrayList<PaymentOptionItem>(count).apply {
                    for (i in 0 until count) {
                        add(PaymentOptionItem.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            if (parcel.readInt() == 0) null else OverduePaymentSpec.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else InstallmentsScheduleSpec.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<PaylaterMultipleInstallment?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaylaterMultipleInstallment> = Creator()
    }
}
