package app.payload

import com.selviren.mobile.sdk.api.KlarnaTheme
import payload.Payload

/**
 * Component payload carrying a theme that was set.
 *
 * @property theme The [KlarnaTheme] that was set.
 */
data class ComponentThemeSetPayload(
    val theme: KlarnaTheme
) : Payload {

    override val type: String = "component"

    override fun toMap(): Map<String, String?> {
        // The theme is reported through toString(), the same way KlarnaComponentPayload fills its
        // "theme" key.
        return mapOf("theme" to theme.toString())
    }
}
