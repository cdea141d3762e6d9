package parser

import app.device.JsonArrays
import com.dorrenia.wish.api.model.ModalSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import org.json.JSONObject

/** A simple modal (title, subtitle, one button); each part is null when absent. */
fun JSONObject.parseModalSpec(): ModalSpec = ModalSpec(
    titleTextSpec = optJSONObject("title_text_spec")?.let { WishTextViewSpec(it) },
    subtitleTextSpec = optJSONObject("subtitle_text_spec")?.let { WishTextViewSpec(it) },
    buttonText = JsonArrays.optString(this, "button_text"),
)
