/*
 * Carries a product-share dialog's texts, links, nested specs and event codes, and moves them
 * across Android parcels by hand. writeToParcel writes the fields in a fixed order, and
 * createFromParcel reads them back in exactly that order, so any field that is added, removed or
 * moved must change in both places. Nullable nested specs and Int event codes are preceded by a
 * 0/1 presence flag, and Booleans travel as 1 or 0. buttonClickDialogSpec nests another
 * ProductShareSpec, which is written and read by recursion.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class ProductShareSpec(
    val caption: String? = null,
    val link: String? = null,
    val shouldShowState: Boolean = false,
    val title: String? = null,
    val body: String? = null,
    val footnote: WishTextViewSpec? = null,
    val learnMoreText: String? = null,
    val learnMoreDeepLink: String? = null,
    val termsAndCondition: WishHyperlinkTextViewSpec? = null,
    val buttonText: String? = null,
    val buttonClickDeeplink: String? = null,
    val buttonClickDialogSpec: ProductShareSpec? = null,
    val buttonClickShareProduct: Boolean = false,
    val impressionEvent: Int?,
    val closeEvent: Int?,
    val actionEvent: Int?,
    val productId: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(caption)
        parcel.writeString(link)
        // The reader treats any nonzero int as true, so only 0 means false.
        parcel.writeInt(if (shouldShowState) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(body)
        // writeParcelable records the object's class, so footnote needs no separate presence flag;
        // the reader restores it with readParcelable using this class's loader.
        parcel.writeParcelable(footnote, flags)
        parcel.writeString(learnMoreText)
        parcel.writeString(learnMoreDeepLink)
        // A presence flag of 0 means null and nothing follows; 1 means the nested spec's fields
        // follow inline, to be read back by WishHyperlinkTextViewSpec.CREATOR.
        if (termsAndCondition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            termsAndCondition.writeToParcel(parcel, flags)
        }
        parcel.writeString(buttonText)
        parcel.writeString(buttonClickDeeplink)
        if (buttonClickDialogSpec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested dialog spec writes its whole field sequence inline, so a chain of specs
            // ends where some nested spec writes a 0 flag for its own buttonClickDialogSpec.
            buttonClickDialogSpec.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (buttonClickShareProduct) 1 else 0)
        // A plain Int slot cannot express null, so each event code gets a flag first:
        // impressionEvent = 5 writes the ints 1 and 5, while null writes only 0.
        if (impressionEvent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(impressionEvent)
        }
        if (closeEvent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(closeEvent)
        }
        if (actionEvent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(actionEvent)
        }
        parcel.writeString(productId)
    }

    /**
     * Returning 0 declares that no special objects, such as file descriptors, are in the flattened
     * data.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductShareSpec> {
        override fun createFromParcel(parcel: Parcel): ProductShareSpec {
            return ProductShareSpec(
                caption = parcel.readString(),
                link = parcel.readString(),
                shouldShowState = parcel.readInt() != 0,
                title = parcel.readString(),
                body = parcel.readString(),
                footnote = parcel.readParcelable(ProductShareSpec::class.java.classLoader),
                learnMoreText = parcel.readString(),
                learnMoreDeepLink = parcel.readString(),
                termsAndCondition =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        WishHyperlinkTextViewSpec.CREATOR.createFromParcel(parcel)
                    },
                buttonText = parcel.readString(),
                buttonClickDeeplink = parcel.readString(),
                buttonClickDialogSpec =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // This recursive call consumes all of the nested spec's fields before
                        // buttonClickShareProduct is read, which mirrors the write order.
                        createFromParcel(parcel)
                    },
                buttonClickShareProduct = parcel.readInt() != 0,
                impressionEvent = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                closeEvent = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                actionEvent = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                productId = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProductShareSpec?> {
            return arrayOfNulls(size)
        }
    }
}
