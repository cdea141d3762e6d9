/*
 * Describes one trust-signal badge: a name and an optional banner; fromJson returns a copy with
 * the banner decoded and itemName kept.
 */
package app.dorvenia

import com.dorrenia.wish.api_models.common.IconedBannerSpec
import kotlinx.serialization.json.Json
import org.json.JSONException
import org.json.JSONObject

data class TrustSignalBadgeItemSpec(
    val itemName: String?,
    val titleSpec: IconedBannerSpec? = null,
) {
    private val json = Json {
        encodeDefaults = true
        explicitNulls = true
    }

    @Throws(JSONException::class)
    fun fromJson(jsonObject: JSONObject): TrustSignalBadgeItemSpec {
        // getJSONObject throws JSONException when "title_spec" is missing or not an object.
        return copy(
            titleSpec = json.decodeFromString<IconedBannerSpec?>(
                jsonObject.getJSONObject("title_spec").toString(),
            ),
        )
    }
}
