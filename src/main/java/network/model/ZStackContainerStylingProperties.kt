/*
 * Serializable group of optional layout, shadow, overflow and blur settings; each field missing
 * from the input decodes as null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ZStackContainerStylingProperties(
    val justifyContent: FlexJustification? = null,
    val alignItems: FlexAlignment? = null,
    val shadow: Shadow? = null,
    val overflow: Visibility? = null,
    val blur: Float? = null
)
