package savedcollection

import app.device.JsonArrays
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.WishProduct
import org.json.JSONException
import org.json.JSONObject

/**
 * One page of saved collection tiles: the collections, the offset of the next page and whether
 * there are no more.
 */
@Throws(JSONException::class)
fun ApiResponseParser.parseGetCollectionsResponse(
    json: JSONObject
): GetSavedCollectionsTileService.GetSavedCollectionsTileServiceResponse =
    GetSavedCollectionsTileService.GetSavedCollectionsTileServiceResponse(
        collections = JsonArrays.parseArray<WishProduct, JSONObject>(json, "collections") { WishProduct(it) },
        nextOffset = json.getInt("next_offset"),
        noMore = json.optBoolean("no_more_items", false),
    )
