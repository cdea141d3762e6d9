/*
 * Parcelable data for one item-tracking row: text specs, an image URL and size, an optional action
 * button and an optional impression event id. Image width and height are kept private in dp and
 * read through getters that return pixels.
 */
package item.tracking

import android.os.Parcelable
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import app.device.DisplayUtil
import kotlinx.parcelize.Parcelize

@Parcelize
data class ItemTrackingRowViewSpec(
    val rowNum: Int = 0,
    val dateTextSpec: WishTextViewSpec,
    val titleTextSpec: WishTextViewSpec,
    val statusTextSpec: WishTextViewSpec,
    val locationTextSpec: WishTextViewSpec,
    val itemImageUrl: String,
    private val itemImageWidth: Int,
    private val itemImageHeight: Int,
    val actionButtonSpec: WishButtonViewSpec?,
    val impressionEventId: Int?
) : Parcelable {
    /**
     * Converts the stored dp value with DisplayUtil.dpToPx, and toInt drops any fraction of the
     * pixel result.
     */
    fun getItemImageHeight() = DisplayUtil.dpToPx(itemImageHeight.toFloat()).toInt()

    fun getItemImageWidth() = DisplayUtil.dpToPx(itemImageWidth.toFloat()).toInt()
}
