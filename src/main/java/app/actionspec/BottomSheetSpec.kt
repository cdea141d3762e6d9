/*
 * Describes a bottom sheet: optional header text, a back-button flag, a feed item as content, two
 * optional event ids and two optional buttons. fromJson returns a copy whose contentItem comes
 * from the JSON's "content_item" object and keeps every other field of the receiver. Parceling
 * writes the fields in declaration order and createFromParcel reads them back in that same order.
 * Nested specs use writeParcelable/readParcelable, and the nullable ints use a presence flag.
 */
package app.actionspec

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import java.text.ParseException
import app.actionspec.parseFeedItem
import org.json.JSONException
import org.json.JSONObject

data class BottomSheetSpec(
    val headerTitleSpec: WishTextViewSpec?,
    val shouldShowBackButton: Boolean = false,
    val contentItem: FeedItem?,
    val impressionEventId: Int?,
    val clickCloseEventId: Int?,
    val primaryButtonSpec: WishButtonViewSpec?,
    val secondaryButtonSpec: WishButtonViewSpec?
) : Parcelable {

    /**
     * Called on an existing instance, not on the companion. If "content_item" is absent,
     * contentItem becomes null even when the receiver had one. Parse failures propagate as the
     * declared exceptions.
     */
    @Throws(ParseException::class, JSONException::class)
    fun fromJson(jsonObject: JSONObject): BottomSheetSpec {
        val feedItem = if (jsonObject.has("content_item")) {
            jsonObject.getJSONObject("content_item").parseFeedItem()
        } else {
            null
        }
        return copy(contentItem = feedItem)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(headerTitleSpec, flags)
        // The boolean is stored as int 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(if (shouldShowBackButton) 1 else 0)
        parcel.writeParcelable(contentItem, flags)
        if (impressionEventId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(impressionEventId)
        }
        if (clickCloseEventId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(clickCloseEventId)
        }
        parcel.writeParcelable(primaryButtonSpec, flags)
        parcel.writeParcelable(secondaryButtonSpec, flags)
    }

    companion object CREATOR : Parcelable.Creator<BottomSheetSpec> {
        override fun createFromParcel(parcel: Parcel): BottomSheetSpec {
            // Named arguments are evaluated in the order written here, which matches the write
            // order. Reordering them would misread the parcel.
            return BottomSheetSpec(
                headerTitleSpec = parcel.readParcelable(BottomSheetSpec::class.java.classLoader),
                shouldShowBackButton = parcel.readInt() != 0,
                contentItem = parcel.readParcelable(BottomSheetSpec::class.java.classLoader),
                impressionEventId = if (parcel.readInt() == 0) null else parcel.readInt(),
                clickCloseEventId = if (parcel.readInt() == 0) null else parcel.readInt(),
                primaryButtonSpec = parcel.readParcelable(
                    BottomSheetSpec::class.java.classLoader
                ),
                secondaryButtonSpec = parcel.readParcelable(
                    BottomSheetSpec::class.java.classLoader
                )
            )
        }

        override fun newArray(size: Int): Array<BottomSheetSpec?> {
            return arrayOfNulls(size)
        }
    }
}
