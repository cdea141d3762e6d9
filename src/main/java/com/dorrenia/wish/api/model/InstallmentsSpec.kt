/*
 * Holds the data for a cart's payment-options section and sends it through Android Parcels. It
 * counts which optional payment specs are present, so the view can tell whether to offer a choice,
 * and it reports itself as a PaymentOptions cart row. writeToParcel and Creator.createFromParcel
 * must use the same field order. Each nullable spec is preceded by a 0/1 presence flag, and the
 * nested summary map is written as counts followed by its entries.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.cart.view.CartHolder
import app.cart.view.CartRowType

data class InstallmentsSpec(
    val sectionTitle: String,
    val bnplTitle: String?,
    val payFullSpec: PayFullSpec,
    val commerceLoanPayHalfSpec: CommerceLoanPayHalfSpec?,
    val klarnaSpec: KlarnaSpec?,
    val afterpaySpec: AfterpaySpec?,
    val paypalSpec: PaypalSpec?,
    val klarnaCheckoutNewCartSpec: KlarnaCheckoutNewCartSpec?,
    val cartSummaryByCreditCardInstallments: Map<String, Map<String, List<WishCartSummaryItem>>>?,
) : Parcelable, CartHolder {

    /**
     * True once any one optional spec exists besides pay-full: pay-full plus Klarna gives a count
     * of 2, which is greater than 1. Because every field is a val, the lazy result stays correct
     * after the first read.
     */
    val hasMultipleOptions by lazy { optionsCount > 1 }

    /**
     * Needs at least two options besides pay-full: Klarna plus Afterpay gives 1 + 2 = 3.
     */
    val hasMultipleBnplOptions by lazy { optionsCount > 2 }

    override val cartHolderType: CartRowType
        get() = CartRowType.PaymentOptions

    private val optionsCount: Int
        get() {
            // Starts at 1 because payFullSpec is non-null. klarnaCheckoutNewCartSpec and the
            // summary map are not counted.
            var count = 1
            commerceLoanPayHalfSpec?.let { count++ }
            klarnaSpec?.let { count++ }
            afterpaySpec?.let { count++ }
            paypalSpec?.let { count++ }
            return count
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the contract that createFromParcel reads back. Reordering either
     * side alone shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sectionTitle)
        dest.writeString(bnplTitle)
        payFullSpec.writeToParcel(dest, flags)
        // The 0/1 flag tells the reader whether the spec's own fields follow.
        if (commerceLoanPayHalfSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            commerceLoanPayHalfSpec.writeToParcel(dest, flags)
        }
        if (klarnaSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            klarnaSpec.writeToParcel(dest, flags)
        }
        if (afterpaySpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            afterpaySpec.writeToParcel(dest, flags)
        }
        if (paypalSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            paypalSpec.writeToParcel(dest, flags)
        }
        if (klarnaCheckoutNewCartSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            klarnaCheckoutNewCartSpec.writeToParcel(dest, flags)
        }
        if (cartSummaryByCreditCardInstallments == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Layout is the outer size, then for each outer entry its key and inner size, then for
            // each inner entry its key, list size and items. For example, {"3": {"a": [x, y]}}
            // writes 1, 1, "3", 1, "a", 2, x, y.
            dest.writeInt(cartSummaryByCreditCardInstallments.size)
            for (entry in cartSummaryByCreditCardInstallments.entries) {
                dest.writeString(entry.key)
                dest.writeInt(entry.value.size)
                for (subEntry in entry.value.entries) {
                    dest.writeString(subEntry.key)
                    dest.writeInt(subEntry.value.size)
                    for (item in subEntry.value) {
                        item.writeToParcel(dest, flags)
                    }
                }
            }
        }
    }

    class Creator : Parcelable.Creator<InstallmentsSpec> {
        override fun createFromParcel(parcel: Parcel): InstallmentsSpec {
            // The !! throws if a null string arrives. The writer always writes a non-null
            // sectionTitle here.
            val sectionTitle = parcel.readString()!!
            val bnplTitle = parcel.readString()
            val payFullSpec = PayFullSpec.CREATOR.createFromParcel(parcel)
            // Kotlin evaluates named arguments in the order written, so these readInt calls
            // consume the presence flags in the same sequence writeToParcel produced them.
            return InstallmentsSpec(
                sectionTitle = sectionTitle,
                bnplTitle = bnplTitle,
                payFullSpec = payFullSpec,
                commerceLoanPayHalfSpec = if (parcel.readInt() == 0) null
                else CommerceLoanPayHalfSpec.CREATOR.createFromParcel(parcel),
                klarnaSpec = if (parcel.readInt() == 0) null
                else KlarnaSpec.CREATOR.createFromParcel(parcel),
                afterpaySpec = if (parcel.readInt() == 0) null
                else AfterpaySpec.CREATOR.createFromParcel(parcel),
                paypalSpec = if (parcel.readInt() == 0) null
                else PaypalSpec.CREATOR.createFromParcel(parcel),
                klarnaCheckoutNewCartSpec = if (parcel.readInt() == 0) null
                else KlarnaCheckoutNewCartSpec.CREATOR.createFromParcel(parcel),
                cartSummaryByCreditCardInstallments = if (parcel.readInt() == 0) null
                else {
                    val outerMapLength = parcel.readInt()
                    // LinkedHashMap keeps the entry order read from the parcel, and it is presized
                    // with the written count.
                    val outerMap = LinkedHashMap<String, Map<String, List<WishCartSummaryItem>>>(outerMapLength)
                    for (i in 0 until outerMapLength) {
                        val outerKey = parcel.readString()!!
                        val midMapLength = parcel.readInt()
                        val midMap = LinkedHashMap<String, List<WishCartSummaryItem>>(midMapLength)
                        for (j in 0 until midMapLength) {
                            val midKey = parcel.readString()!!
                            val listLength = parcel.readInt()
                            val list = ArrayList<WishCartSummaryItem>(listLength)
                            for (k in 0 until listLength) {
                                val item = WishCartSummaryItem.CREATOR.createFromParcel(parcel)
                                list.add(item)
                            }
                            midMap[midKey] = list
                        }
                        outerMap[outerKey] = midMap
                    }
                    outerMap
                },
            )
        }

        override fun newArray(array: Int): Array<InstallmentsSpec?> {
            return arrayOfNulls(array)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
