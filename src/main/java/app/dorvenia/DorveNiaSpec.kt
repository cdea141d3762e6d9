/*
 * Holds the display data for one product card: the product, its image URL, optional text, button,
 * banner, badge and review specs, an impression id and a sold-out flag. withReviewsFromJson builds
 * a copy whose reviews are decoded element by element through parseRating, which reports each
 * failure before rethrowing it.
 */
package app.dorvenia

import app.carousel.spec.RatingSpecModel
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.common.parser.getList
import com.dorrenia.wish.api_models.core.product.Rating
import crashreporting.CrashReporter
import kotlinx.serialization.json.Json
import org.json.JSONException
import org.json.JSONObject

data class DorveNiaSpec(
    val product: WishProduct,
    val productImageUrl: String,
    val productNameSpec: WishTextViewSpec? = null,
    val ratingSpec: RatingSpecModel? = null,
    val primaryTextSpec: WishTextViewSpec? = null,
    val secondaryTextSpec: WishTextViewSpec? = null,
    val topPinSpec: IconedBannerSpec? = null,
    val addToCartSpec: WishButtonViewSpec? = null,
    val actionTextSpec: WishTextViewSpec? = null,
    val impressionEventId: Int? = null,
    val isSoldOut: Boolean = false,
    val userSignalSpec: List<TrustSignalBadgeItemSpec>? = null,
    val reviewSpec: List<Rating>? = null,
    val descriptionSpec: WishTextViewSpec? = null,
    val flatRateShippingTextSpec: IconedBannerSpec? = null,
) {
    /**
     * Declared in the body rather than the constructor, so copy, equals, hashCode and toString
     * ignore it and every instance builds its own decoder.
     */
    private val json = Json {
        encodeDefaults = true
        explicitNulls = true
    }

    // Returns a copy whose reviewSpec is parsed from the "review_spec" array.
    fun withReviewsFromJson(jsonObject: JSONObject): DorveNiaSpec {
        // Only reviewSpec changes; all other fields carry over and the receiver is left unchanged.
        return copy(
            reviewSpec = jsonObject.getList("review_spec") { parseRating(it) }
        )
    }

    private fun parseRating(jsonObject: JSONObject): Rating {
        return try {
            // kotlinx decodes from text, so the org.json object is serialized back to a string;
            // the target type Rating is inferred from the return type.
            json.decodeFromString(jsonObject.toString())
        } catch (t: Throwable) {
            CrashReporter.recordException(t)
            // Only the original message is kept, not the cause, so the full stack survives only in
            // the crash report above.
            throw JSONException("Unable to parse JSON to DorveNiaSpec: ${t.message}")
        }
    }
}
