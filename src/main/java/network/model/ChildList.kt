package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A Column node: children stacked vertically, with the column's styles. */
@Serializable
@SerialName("com.raltetia.network.model.ColumnModel")
data class ChildList<Children, Predicates>(
    val styles: LayoutStyle<ColumnElements, ConditionalStyleTransition<ColumnTransitions, Predicates>>? = null,
    val children: List<Children>,
)
