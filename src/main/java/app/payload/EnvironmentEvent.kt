package app.payload

import com.selviren.mobile.sdk.api.KlarnaEnvironment
import payload.Payload

/**
 * Component payload carrying an environment that was set, by its config identifier; null when
 * cleared.
 */
internal data class EnvironmentEvent(
    val environment: KlarnaEnvironment?
) : Payload {

    override val type: String = "component"

    override fun toMap(): Map<String, String?> = mapOf("environment" to environment?.configIdentifier?.value)
}
