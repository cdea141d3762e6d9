/*
 * Holds a required image key and optional styles, whose conditional transitions are typed by the
 * Predicates parameter; input without styles decodes to null.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.DataImageModel")
public data class DataImageModel<Predicates>(
  val styles: LayoutStyle<DataImageElements, ConditionalStyleTransition<DataImageTransitions, Predicates>>? = null,
  val imageKey: String,
)
