package parser

import app.device.JsonArrays
import com.dorrenia.wish.api.model.ZenveVioResponseModel
import org.json.JSONObject

/** The web feed's answer: the address of the page that the tab shows. */
fun JSONObject.parseWebFeedResponse(): ZenveVioResponseModel = ZenveVioResponseModel(JsonArrays.optString(this, "url"))
