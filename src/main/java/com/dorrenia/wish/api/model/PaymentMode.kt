package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.address.ValuedEnum

/**
 * The ways to pay for a cart, as the server numbers them (cart summaries are keyed by that number as
 * text). The cart context keeps the chosen one as a preference name such as "PaymentModeCC".
 */
enum class PaymentMode(override val value: Int) : ValuedEnum.ValueEnum, Parcelable {
    Default(0),
    CreditCard(1),
    PayPal(2),
    GoogleWallet(3),
    Klarna(4),
    KlarnaPayInFour(5),
    Afterpay(6),
    Clearpay(7),
    Boleto(8),
    Oxxo(9),
    Pix(10),
    Ideal(11),
    Venmo(12),
    Cashapp(13),
    CommerceLoan(14),
    AdyenBanking(15),
    AchBankTransfer(16);

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMode> = object : Parcelable.Creator<PaymentMode> {
            override fun createFromParcel(source: Parcel): PaymentMode = fromValue(source.readInt())

            override fun newArray(size: Int): Array<PaymentMode?> = arrayOfNulls(size)
        }

        /** The mode with the server's number; Default for a number it doesn't know. */
        @JvmStatic
        fun fromValue(value: Int): PaymentMode = ValuedEnum.fromValue(PaymentMode::class.java, value, Default)

        /**
         * The mode of a stored preference name. A partner pay-in-four preference resolves through the
         * partner the user chose (PartnerPayInFourType); an unknown name is Default.
         */
        @JvmStatic
        fun getPaymentModeFromPreference(preference: String?): PaymentMode = when (preference) {
            "PaymentModeCC" -> CreditCard
            "PaymentModePayPal" -> PayPal
            "PaymentModeGoogle" -> GoogleWallet
            "PaymentModeKlarna", "PaymentModeKlarnaTokenization" -> Klarna
            "PaymentModeBoleto" -> Boleto
            "PaymentModeOxxo" -> Oxxo
            "PaymentModePix" -> Pix
            "PaymentModeIdeal" -> Ideal
            "PaymentModeVenmo" -> Venmo
            "PaymentModeCashApp" -> Cashapp
            "PaymentModeCommerceLoan" -> CommerceLoan
            "PaymentModeAdyenBanking" -> AdyenBanking
            "PaymentModeAchBankTransfer" -> AchBankTransfer
            "PaymentModePartnerPayInFour" -> when (PartnerPayInFourType.get()) {
                PartnerPayInFourType.Klarna -> KlarnaPayInFour
                PartnerPayInFourType.PayPal -> PayPal
                PartnerPayInFourType.Afterpay -> Afterpay
                PartnerPayInFourType.Clearpay -> Clearpay
                null -> Default
            }
            else -> Default
        }
    }
}
