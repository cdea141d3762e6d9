package network.model

import kotlinx.serialization.Serializable

/** A slot's layout variant: its id, its name and the layout it shows. */
@Serializable
data class LayoutVariantResponse(
    val id: String,
    val name: String,
    val layout: LayoutNode,
)
