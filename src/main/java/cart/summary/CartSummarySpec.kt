/*
 * Parcelable row marker for the cart summary that reports the Summary row type and carries one
 * flag, whether it sits on the cart page. Equality, hashing and the text form all rest on that
 * flag.
 */
package cart.summary

import android.os.Parcel
import android.os.Parcelable
import app.cart.view.CartHolder
import app.cart.view.CartRowType

class CartSummarySpec(
    val isCartPage: Boolean,
) : Parcelable, CartHolder {
    override val cartHolderType: CartRowType
        get() = CartRowType.Summary

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CartSummarySpec) return false
        return isCartPage == other.isCartPage
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as the int 1 or 0 and read back by CREATOR as true for any non-zero value, so
        // writes and reads must stay in the same order if fields are added.
        dest.writeInt(if (isCartPage) 1 else 0)
    }

    override fun hashCode(): Int {
        return isCartPage.hashCode()
    }

    override fun toString(): String {
        return "CartSummarySpec(isCartPage=$isCartPage)"
    }

    companion object CREATOR : Parcelable.Creator<CartSummarySpec> {
        override fun createFromParcel(parcel: Parcel): CartSummarySpec {
            val isCartPage = parcel.readInt() != 0
            return CartSummarySpec(
                isCartPage = isCartPage
            )
        }

        override fun newArray(size: Int): Array<CartSummarySpec?> {
            return arrayOfNulls(size)
        }
    }
}
