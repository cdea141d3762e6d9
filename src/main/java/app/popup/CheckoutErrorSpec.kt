/*
 * Carries the parts of a checkout failure, each optional. It writes them to a Parcel by hand so
 * the spec can pass between Android components. Each field is written as an int flag, 0 for null
 * and 1 for present, followed by that field's own data when present. The Creator reads the same
 * flags in the same order to rebuild an equal spec.
 */
package app.popup

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.dorrenia.wish.api.model.ErrorPopupSpec
import com.dorrenia.wish.api.model.WishDeclineRedirectInfo
import com.dorrenia.wish.api.model.payments.CartOutOfStockCheckoutSpec
import com.dorrenia.wish.api.service.standalone.StripePaymentIntentInfo

data class CheckoutErrorSpec(
    val requestFieldPopupSpec: RequestMissingFieldPopupSpec?,
    val redirectInfo: WishDeclineRedirectInfo?,
    val cartOutOfStockCheckoutSpec: CartOutOfStockCheckoutSpec?,
    val stripePaymentIntentInfo: StripePaymentIntentInfo?,
    val errorPopupSpec: ErrorPopupSpec?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of fields here must match createFromParcel exactly: request popup, redirect,
     * out-of-stock, payment intent, error popup. Changing a field in one place but not the other
     * shifts every later read and corrupts the result.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (requestFieldPopupSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            requestFieldPopupSpec.writeToParcel(dest, flags)
        }
        if (redirectInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            redirectInfo.writeToParcel(dest, flags)
        }
        if (cartOutOfStockCheckoutSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cartOutOfStockCheckoutSpec.writeToParcel(dest, flags)
        }
        if (stripePaymentIntentInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            stripePaymentIntentInfo.writeToParcel(dest, flags)
        }
        if (errorPopupSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            errorPopupSpec.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<CheckoutErrorSpec> {
        override fun createFromParcel(parcel: Parcel): CheckoutErrorSpec {
            // Each readInt consumes the presence flag written for that field. A 0 means nothing
            // more was written for it, so no object read follows.
            val requestFieldPopupSpec = if (parcel.readInt() == 0) {
                null
            } else {
                // Unlike the other fields, this creator is obtained through parcelableCreator
                // rather than a CREATOR field reference.
                parcelableCreator<RequestMissingFieldPopupSpec>().createFromParcel(parcel)
            }

            val redirectInfo = if (parcel.readInt() == 0) {
                null
            } else {
                WishDeclineRedirectInfo.CREATOR.createFromParcel(parcel)
            }

            val cartOutOfStockCheckoutSpec = if (parcel.readInt() == 0) {
                null
            } else {
                CartOutOfStockCheckoutSpec.CREATOR.createFromParcel(parcel)
            }

            val stripePaymentIntentInfo = if (parcel.readInt() == 0) {
                null
            } else {
                StripePaymentIntentInfo.CREATOR.createFromParcel(parcel)
            }

            val errorPopupSpec = if (parcel.readInt() == 0) {
                null
            } else {
                ErrorPopupSpec.CREATOR.createFromParcel(parcel)
            }

            return CheckoutErrorSpec(
                requestFieldPopupSpec,
                redirectInfo,
                cartOutOfStockCheckoutSpec,
                stripePaymentIntentInfo,
                errorPopupSpec
            )
        }

        override fun newArray(size: Int): Array<CheckoutErrorSpec?> {
            return arrayOfNulls<CheckoutErrorSpec>(size)
        }
    }

    /**
     * Android looks up a Parcelable's creator through a static field named CREATOR, and JvmField
     * exposes this property as that field.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutErrorSpec> = Creator()
    }
}
