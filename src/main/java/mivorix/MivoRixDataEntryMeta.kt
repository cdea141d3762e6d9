/*
 * Entry metadata: version defaults to 1, and the optional expiry Date is encoded by
 * DateSerializer.
 */
package mivorix

import java.util.Date
import kotlinx.serialization.Serializable
import serializers.DateSerializer

@Serializable
internal data class MivoRixDataEntryMeta(
    val version: Int = 1,

    @Serializable(with = DateSerializer::class)
    val expiry: Date? = null,
)
