/*
 * Serializable row node whose optional styles use conditional transitions over the caller's
 * predicate type, holding an ordered list of children.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed SerialName keeps the serialized type name stable even if this class moves package.
 */
@Serializable
@SerialName("com.raltetia.network.model.RowModel")
data class RowModel<Children, Predicates>(
    val styles: LayoutStyle<RowElements, ConditionalStyleTransition<RowTransitions, Predicates>>? = null,
    val children: List<Children>,
)
