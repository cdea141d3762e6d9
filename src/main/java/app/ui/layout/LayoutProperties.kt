package app.ui.layout

import J.a_2
import p0.c_2

/**
 * modifierProperties is the only nullable member here.
 */
internal interface LayoutProperties {
    val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>
    val transitionPredicates: List<TransitionPredicate>
    val modifierProperties: ModifierPropertiesUiModel?
    val transitionDuration: Int
    val transitionItems: List<BasicStateBlockUiModel<a_2.e_2>>
    val animations: List<BasicStateBlockUiModel<c_2.c_3>>
    val children: List<LayoutElement>
}
