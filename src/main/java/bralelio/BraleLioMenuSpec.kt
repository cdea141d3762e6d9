/*
 * Holds the parcelable data for a menu entry (a title spec, deeplink, optional background color,
 * event ids and countdown timer spec) and can write part of it to JSON.
 */
package bralelio

import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.WishTimerTextViewSpec
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class BraleLioMenuSpec(
        val titleSpec: WishTextViewSpec,
        val deeplink: String,
        val backgroundColor: String?,
        val clickEvent: Int?,
        val impressionEvent: Int?,
        val countdownTimerSpec: WishTimerTextViewSpec?
) : Parcelable {
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        // A null background color or click event leaves that key out, because JSONObject.put
        // removes the name when given null.
        return JSONObject().apply {
            put("title_spec", titleSpec.toJSONObject())
            put("deeplink", deeplink)
            put("background_color", backgroundColor)
            put("click_event", clickEvent)
        }
    }
}
