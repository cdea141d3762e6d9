package modelparser

import app.device.JsonArrays
import com.dorrenia.wish.api.model.WishTextViewSpec
import org.json.JSONObject
import templatespec.ImageCollageTemplateSpec
import templatespec.StaticGradientTemplateSpec
import templatespec.TopImageTemplateSpec

// The collection tile v2 templates, read from a tile's "content" object. Absent fields are null
// (an absent image list is empty).

private fun JSONObject.textSpec(name: String): WishTextViewSpec? = optJSONObject(name)?.let { WishTextViewSpec(it) }

fun JSONObject.toTopImageTemplateSpec() = TopImageTemplateSpec(
    titleSpec = textSpec("title_spec"),
    imageUrl = JsonArrays.optString(this, "image_url"),
)

fun JSONObject.toStaticGradientTemplateSpec() = StaticGradientTemplateSpec(
    titleSpec = textSpec("title_spec"),
    pillSpec = textSpec("pill_spec"),
    imageUrl = JsonArrays.optString(this, "image_url"),
    backgroundColor = JsonArrays.optString(this, "background_color"),
)

fun JSONObject.toImageCollageTemplateSpec() = ImageCollageTemplateSpec(
    title = textSpec("title"),
    actionText = textSpec("action_text"),
    primaryImage = JsonArrays.optString(this, "primary_image"),
    gridImages = optJSONArray("grid_images")?.let { images -> (0 until images.length()).map { images.getString(it) } }.orEmpty(),
)
