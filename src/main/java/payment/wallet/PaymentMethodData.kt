/*
 * Parcelable holder for a payment method's card description, optional card and tokenization
 * details, and type. writeToParcel writes the fields in a fixed order and puts a 0/1 presence flag
 * before each nullable nested object. PaymentMethodDataCreator reads them back in that same order,
 * using the nested classes' CREATORs.
 */
package payment.wallet

import android.os.Parcel
import android.os.Parcelable

data class PaymentMethodData(
    /**
     * Card description
     */
    val cardDescription: String,
    val cardInfo: CardInfo? = null,
    val tokenizationData: TokenizationData? = null,
    val type: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardDescription)
        // 0 marks an absent object; 1 means its fields follow and must be read by its own creator.
        if (cardInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cardInfo.writeToParcel(dest, flags)
        }

        if (tokenizationData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tokenizationData.writeToParcel(dest, flags)
        }

        dest.writeString(type)
    }

    class PaymentMethodDataCreator : Parcelable.Creator<PaymentMethodData> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodData {
            // Arguments are evaluated left to right, which matches the write order: description,
            // flag and card, flag and token, then type.
            return PaymentMethodData(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else CardInfo.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else TokenizationData.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaymentMethodData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentMethodData> = PaymentMethodDataCreator()
    }
}
