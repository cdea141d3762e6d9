/*
 * Holds the title text spec and QR code URL for a bottom sheet, and writes them to and reads them
 * from a Parcel in that same order.
 */
package qrcode

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec

data class QRCodeBottomSheetSpec(
        val titleTextSpec: WishTextViewSpec,
        val qrCodeUrl: String,
) : Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readParcelable(QRCodeBottomSheetSpec::class.java.classLoader)!!,
                parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeParcelable(titleTextSpec, flags)
                parcel.writeString(qrCodeUrl)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<QRCodeBottomSheetSpec> {
                override fun createFromParcel(parcel: Parcel): QRCodeBottomSheetSpec {
                        return QRCodeBottomSheetSpec(parcel)
                }

                override fun newArray(size: Int): Array<QRCodeBottomSheetSpec?> {
                        return arrayOfNulls(size)
                }
        }
}
