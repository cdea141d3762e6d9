/*
 * Builds a FeedItem from a JSON object by reading its type, data and optional log info, then
 * choosing the item class from the type string; only "action_list" is supported. JSON and parse
 * failures are reported to LogErrorService, then rethrown unchanged.
 */
package app.actionspec

import app.ui.extensions.ApiResponseParser
import app.ui.extensions.parseActionListSpec
import com.dorrenia.wish.api.service.standalone.LogErrorService
import com.dorrenia.wish.api_models.common.parser.toMap
import java.text.ParseException
import org.json.JSONException
import org.json.JSONObject

@Throws(ParseException::class, JSONException::class)
fun JSONObject.parseFeedItem(): FeedItem =
    try {
        val typeName = getString("type")
        val data = getJSONObject("data")
        // An absent log_info object gives an empty map instead of an error.
        val logInfo: Map<String, String> = optJSONObject("log_info")?.toMap() ?: mapOf()
        when (typeName) {
            "action_list" -> FeedItem.ActionListFeedItem(ApiResponseParser.parseActionListSpec(data), logInfo)
            else -> throw JSONException("Unsupported universal feed item type $typeName")
        }
    } catch (e: JSONException) {
        LogErrorService.reportModelError(FeedItem::class.java.simpleName, e)
        throw e
    } catch (e: ParseException) {
        LogErrorService.reportModelError(FeedItem::class.java.simpleName, e)
        throw e
    }
