package app.payload

import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaLoggingLevel
import com.selviren.mobile.sdk.api.KlarnaProduct
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.api.KlarnaTheme
import payload.Payload

/**
 * Component payload describing the configuration of a Klarna component.
 *
 * @property products Optional collection of [KlarnaProduct]s, reported as their comma-separated values.
 * @property region Optional [KlarnaRegion].
 * @property environment Optional [KlarnaEnvironment].
 * @property theme Optional [KlarnaTheme].
 * @property loggingLevel Optional [KlarnaLoggingLevel].
 * @property resourceEndpoint Optional [KlarnaResourceEndpoint].
 * @property returnURL Optional return URL.
 */
data class KlarnaComponentPayload(
    val products: Collection<KlarnaProduct>?,
    val region: KlarnaRegion?,
    val environment: KlarnaEnvironment?,
    val theme: KlarnaTheme?,
    val loggingLevel: KlarnaLoggingLevel?,
    val resourceEndpoint: KlarnaResourceEndpoint?,
    val returnURL: String?
) : Payload {

    override val type: String = "component"

    override fun toMap(): Map<String, String?> {
        // Every key is always present, and a null property maps to a null value rather than being
        // left out. Two products with values a and b give "a,b", and an empty collection gives "".
        // The key is spelled "returnUrl" even though the property is returnURL.
        return mapOf(
            "products" to products?.joinToString(separator = ",") { it.value },
            "region" to region?.configIdentifier?.value,
            "environment" to environment?.configIdentifier?.value,
            "theme" to theme?.toString(),
            "loggingLevel" to loggingLevel?.toString(),
            "resourceEndpoint" to resourceEndpoint?.getAlternative()?.toString(),
            "returnUrl" to returnURL
        )
    }

    companion object
}
