package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Model for the spec of static image
 *
 * @property url url of image that should be shown
 */
@Serializable
@SerialName("com.raltetia.network.model.StaticImageModel")
data class StaticImageModel<Predicates>(
    val styles: LayoutStyle<StaticImageElements, ConditionalStyleTransition<StaticImageTransitions, Predicates>>? = null,
    val alt: String? = null,
    val title: String? = null,
    val url: StaticImageUrl
)
