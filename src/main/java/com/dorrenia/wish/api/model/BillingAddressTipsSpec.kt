/*
 * Describes a billing address tip with a title, styled content and two event ids. It can show the
 * tip in a bottom sheet on demand, and it parcels its four fields in declaration order.
 */
package com.dorrenia.wish.api.model

import analytics.EventLogger
import pickup.SheetBuilder
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.ui.text.ThemedTextView

data class BillingAddressTipsSpec(
        val title: String,
        val content: WishTextViewSpec,
        val clickEvent: Int,
        val buttonImpressionEvent: Int
) : Parcelable {

    /**
     * copy() with no arguments makes a shallow copy, so the content spec is shared with the
     * original.
     */
    fun clone(): BillingAddressTipsSpec = copy()

    fun showBottomSheetDialog(context: Context) {
        SheetBuilder.create(context).also { sheet ->
            sheet.setTitle(title)
            val textView = ThemedTextView(context).also {
                // The content spec is applied to a fresh themed text view, which then becomes the
                // sheet body.
                WishTextViewSpec.applyTextViewSpec(it, content)
            }
            sheet.setBodyView(textView)
            sheet.show()
        }
        // The click event is logged after show is called. buttonImpressionEvent is not used in
        // this method and only travels through the parcel.
        EventLogger.trackEvent(clickEvent)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeParcelable(content, flags)
        dest.writeInt(clickEvent)
        dest.writeInt(buttonImpressionEvent)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillingAddressTipsSpec> = object : Parcelable.Creator<BillingAddressTipsSpec> {
            override fun createFromParcel(source: Parcel): BillingAddressTipsSpec {
                // The arguments are positional, so their order must match both the constructor and
                // the write order.
                return BillingAddressTipsSpec(
                        source.readString()!!,
                        source.readParcelable(BillingAddressTipsSpec::class.java.classLoader)!!,
                        source.readInt(),
                        source.readInt()
                )
            }

            override fun newArray(size: Int): Array<BillingAddressTipsSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}
