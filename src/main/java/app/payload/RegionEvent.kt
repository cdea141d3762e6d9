package app.payload

import com.selviren.mobile.sdk.api.KlarnaRegion
import payload.Payload

/**
 * Component payload carrying a region that was set, by its config identifier; null when cleared.
 */
internal data class RegionEvent(
    val region: KlarnaRegion?
) : Payload {

    override val type: String = "component"

    override fun toMap(): Map<String, String?> = mapOf("region" to region?.configIdentifier?.value)
}
