/*
 * Describes one Afterpay or Clearpay pay-in-four payment option: display text, analytics event ids
 * and optional nested session, first-installment and configuration specs. On construction, init
 * derives the selected icon, badge, title and type from shouldUseClearpay and, for Afterpay, the
 * signed-in user's country. writeToParcel and Creator.createFromParcel must keep the same field
 * order. Derived fields are not written, so init computes them again whenever a parcel is read.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.R
import com.dorrenia.wish.application.main.WishApplication
import session.UserSession

data class AfterpaySpec(
    val title: String,
    val subtitle: String?,
    val amount: String?,
    val impressionEventId: Int,
    val clickEventId: Int,
    val startCheckoutEventId: Int,
    val resultOkEventId: Int,
    val resultCanceledEventId: Int,
    val widgetExternalLinkEventId: Int,
    val widgetUpdateEventId: Int,
    val widgetErrorEventId: Int,
    val cartTotal: String?,
    val afterpaySessionSpec: AfterpaySessionSpec?,
    val firstInstallmentSpec: FirstInstallmentSpec?,
    val afterpayConfigurationSpec: AfterpayConfigurationSpec?,
    val shouldUseClearpay: Boolean = false
) : Parcelable {

    /**
     * Drawable for the selected state: a Clearpay image, or an Afterpay image that depends on
     * whether the user is in the US.
     */
    val paymentResource: Int
    val paymentBadgeResource: Int
    val paymentTitle: String
    val paymentType: PartnerPayInFourType

    init {
        paymentBadgeResource =
            if (shouldUseClearpay) R.drawable.payment_method_clearpay else R.drawable.payment_method_afterpay
        paymentResource = if (shouldUseClearpay) {
            R.drawable.selected_clearpay
        } else {
            // Reads the session at construction time, so an object rebuilt from a parcel may get a
            // different image if the user's state has changed since.
            val user = UserSession.getInstance().userState.value
            // The case-insensitive match accepts "us" as well; a null user or null country code
            // falls through to the non-US image.
            if ("US".equals(user?.countryCode, true)) {
                R.drawable.selected_afterpay_us
            } else {
                R.drawable.selected_afterpay_non_us
            }
        }
        // Clearpay always shows its fixed short label and ignores subtitle; Afterpay shows
        // subtitle when present, else its own short label.
        paymentTitle = when {
            shouldUseClearpay -> WishApplication.getInstance().getString(R.string.pay_in_four_clearpay_short)
            subtitle == null -> WishApplication.getInstance().getString(R.string.pay_in_four_afterpay_short)
            else -> subtitle
        }
        paymentType = when {
            shouldUseClearpay -> PartnerPayInFourType.Clearpay
            else -> PartnerPayInFourType.Afterpay
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the contract with Creator.createFromParcel; adding, removing or
     * reordering a write without the matching read shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(amount)
        dest.writeInt(impressionEventId)
        dest.writeInt(clickEventId)
        dest.writeInt(startCheckoutEventId)
        dest.writeInt(resultOkEventId)
        dest.writeInt(resultCanceledEventId)
        dest.writeInt(widgetExternalLinkEventId)
        dest.writeInt(widgetUpdateEventId)
        dest.writeInt(widgetErrorEventId)
        dest.writeString(cartTotal)
        
        // A 0/1 presence marker goes before each nullable nested spec so the reader knows whether
        // that spec's bytes follow; with a null spec, only the 0 is written.
        dest.writeInt(if (afterpaySessionSpec == null) 0 else 1)
        afterpaySessionSpec?.writeToParcel(dest, flags)

        dest.writeInt(if (firstInstallmentSpec == null) 0 else 1)
        firstInstallmentSpec?.writeToParcel(dest, flags)

        dest.writeInt(if (afterpayConfigurationSpec == null) 0 else 1)
        afterpayConfigurationSpec?.writeToParcel(dest, flags)
        
        // Written last as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (shouldUseClearpay) 1 else 0)
    }

    class Creator : Parcelable.Creator<AfterpaySpec> {
        override fun createFromParcel(parcel: Parcel): AfterpaySpec {
            // Arguments are read positionally in exactly the order writeToParcel wrote them; the
            // constructor's init then rebuilds the derived payment fields.
            return AfterpaySpec(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else AfterpaySessionSpec.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else FirstInstallmentSpec.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AfterpayConfigurationSpec.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AfterpaySpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AfterpaySpec> = Creator()
    }
}
