package payload

import app.component.Integration
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaLoggingLevel
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaTheme

/**
 * The integration's settings as the component holds them.
 */
internal data class IntegrationPayload(
    val integration: Integration?,
    val returnUrl: String?,
    val region: KlarnaRegion?,
    val environment: KlarnaEnvironment?,
    val theme: KlarnaTheme?,
    val loggingLevel: KlarnaLoggingLevel?,
    val sessionId: String?,
    val componentId: String?
) : Payload {

    override val type: String = "integration"

    override fun toMap(): Map<String, String?> = mutableMapOf(
        "integration" to integration?.name?.value,
        "returnUrl" to returnUrl,
        "region" to region?.configIdentifier?.value,
        "environment" to environment?.configIdentifier?.value,
        "theme" to theme?.toString(),
        "loggingLevel" to loggingLevel?.toString(),
        "sessionId" to sessionId,
        "componentId" to componentId
    )
}
