/*
 * Turns a tile JSON object into the matching CollectionTileTemplate variant. The type string picks
 * the variant, the shared fields come from "content", and that same content object feeds the
 * variant's spec parser. JSON and parse failures are reported under a model tag and then rethrown.
 */
package zenvalin

import com.dorrenia.wish.api.service.standalone.LogErrorService
import com.dorrenia.wish.api_models.common.parser.toMap
import java.text.ParseException
import modelparser.toImageCollageTemplateSpec
import modelparser.toStaticGradientTemplateSpec
import modelparser.toTopImageTemplateSpec
import org.json.JSONException
import org.json.JSONObject

@Throws(ParseException::class, JSONException::class)
fun JSONObject.parse(): CollectionTileTemplate {
    try {
        // An unknown type string makes fromValue throw NoSuchElementException, which neither catch
        // below handles, so it propagates without being reported.
        val type = CollectionTileV2Type.fromValue(getString("type"))
        val contentJson = getJSONObject("content")
        // An absent or JSON-null collection_id becomes "" rather than null.
        val collectionId = if (contentJson.isNull("collection_id")) "" else contentJson.getString("collection_id")
        // deeplink is required; a missing key throws JSONException.
        val deeplink = contentJson.getString("deeplink")
        // Absent or null ids stay null and later parcel as flag 0.
        val impressionId = if (contentJson.isNull("impression_id")) null else contentJson.getInt("impression_id")
        val clickId = if (contentJson.isNull("click_id")) null else contentJson.getInt("click_id")
        // A missing or non-object logging_fields gives an empty map, so this parser never produces
        // null logging fields.
        val loggingFields = contentJson.optJSONObject("logging_fields")?.toMap() ?: emptyMap()

        // The when is exhaustive over the enum, so adding a type forces a new branch here.
        return when (type) {
            CollectionTileV2Type.TEMPLATE_STATIC_GRADIENT ->
                CollectionTileTemplate.StaticGradientTemplate(
                    spec = contentJson.toStaticGradientTemplateSpec(),
                    collectionId = collectionId,
                    deeplink = deeplink,
                    impressionId = impressionId,
                    clickEventId = clickId,
                    loggingFields = loggingFields
                )
            CollectionTileV2Type.TEMPLATE_TOP_IMAGE ->
                CollectionTileTemplate.TopImageTemplate(
                    spec = contentJson.toTopImageTemplateSpec(),
                    collectionId = collectionId,
                    deeplink = deeplink,
                    impressionId = impressionId,
                    clickEventId = clickId,
                    loggingFields = loggingFields
                )
            CollectionTileV2Type.TEMPLATE_IMAGE_COLLAGE ->
                CollectionTileTemplate.ImageCollageTemplate(
                    spec = contentJson.toImageCollageTemplateSpec(),
                    collectionId = collectionId,
                    deeplink = deeplink,
                    impressionId = impressionId,
                    clickEventId = clickId,
                    loggingFields = loggingFields
                )
        }
    } catch (e: JSONException) {
        // Reports the error, then rethrows so callers still see the failure.
        LogErrorService.reportModelError("CollectionTileV2Template", e)
        throw e
    } catch (e: ParseException) {
        LogErrorService.reportModelError("CollectionTileV2Template", e)
        throw e
    }
}
