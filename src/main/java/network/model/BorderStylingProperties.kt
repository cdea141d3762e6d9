/*
 * Holds optional border settings; each defaults to null, so serialized input may leave any out.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class BorderStylingProperties(
    public val borderRadius: Float? = null,
    public val borderColor: ThemeColor? = null,
    public val borderWidth: String? = null,
    public val borderStyle: BorderStyle? = null,
)
