/*
 * Serializable scrollable row that is generic over child and predicate types, with required
 * children and optional styles whose conditional transitions are keyed by the predicate type.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ScrollableRowModel<Children, Predicates>(
    val styles:
        LayoutStyle<
            ScrollableRowElements, ConditionalStyleTransition<ScrollableRowTransitions, Predicates>
        >? = null,
    val children: List<Children>,
)
