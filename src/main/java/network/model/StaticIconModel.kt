/*
 * Describes a static icon by required name, optional description, and optional layout styles whose
 * conditional transitions are typed by Predicates.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because Predicates is generic, decoding needs a serializer for the chosen type argument.
 */
@Serializable
@SerialName("com.raltetia.network.model.StaticIconModel")
public data class StaticIconModel<Predicates>(
    val styles: LayoutStyle<StaticIconElements, ConditionalStyleTransition<StaticIconTransitions, Predicates>>? = null,
    val name: String,
    val description: String? = null,
)
