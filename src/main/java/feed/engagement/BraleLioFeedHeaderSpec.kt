/*
 * Holds the parcelable data for a feed header: title and countdown timer specs, a background color
 * string, a deeplink and two event ids. The color string is parsed into an int only when it is
 * first read.
 */
package feed.engagement

import android.graphics.Color
import android.os.Parcelable
import app.fonts.ColorUtil
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.WishTimerTextViewSpec
import kotlinx.parcelize.Parcelize

@Parcelize
data class BraleLioFeedHeaderSpec(
    val titleSpec: WishTextViewSpec,
    val countdownTimerSpec: WishTimerTextViewSpec,
    val backgroundColorStr: String,
    val deeplink: String,
    val impressionEvent: Int,
    val clickEvent: Int
) : Parcelable {
    /**
     * Lazy, so the color string is parsed on first access and the result is then cached for later
     * reads.
     */
    private val backgroundColorLazy = lazy { parseBackgroundColor() }
    val backgroundColor: Int
        get() = backgroundColorLazy.value

    // Falls back to green when the color string can't be parsed.
    private fun parseBackgroundColor() = ColorUtil.parseColorOrDefault(backgroundColorStr, Color.GREEN)
}
