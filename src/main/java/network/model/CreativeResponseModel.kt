/*
 * Serializable response model with a required key and child list; styles and link-open target are
 * optional and default to null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class CreativeResponseModel<out Children, Predicates>(

  /**
   * Required.
   */
  val responseKey: String,

  /**
   * Optional.
   */
  val styles: LayoutStyle<CreativeResponseElements, ConditionalStyleTransition<CreativeResponseTransitions, Predicates>>? = null,

  /**
   * Optional.
   */
  val openLinks: LinkOpenTarget? = null,

  val children: List<Children>,
)
