package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Root of the layout node hierarchy; subtypes are serialized polymorphically.
 */
@Serializable
@SerialName("com.raltetia.network.model.LayoutVariantSchemaModel")
sealed class UiNode
