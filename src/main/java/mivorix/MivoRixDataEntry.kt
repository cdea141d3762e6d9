/*
 * Pairs a payload string with its metadata; meta's serializer comes from the contextual
 * serializers module.
 */
package mivorix

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
internal data class MivoRixDataEntry(
    val data: String,
    @Contextual
    val meta: MivoRixDataEntryMeta
)
