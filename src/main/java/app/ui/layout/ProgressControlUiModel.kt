/*
 * Holds per-state horizontal arrangement and vertical alignment lists, a transition property with
 * its predicates and duration, a direction and child elements. It exposes them through
 * PropertyHolder and LayoutProperties. Three interface members are getters over constructor fields
 * under other names: transitionItems returns horizontalArrangements, modifierProperties returns
 * transitionProperty, and animations returns verticalAlignments.
 */
package app.ui.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

data class ProgressControlUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    val horizontalArrangements: List<BasicStateBlockUiModel<androidx.compose.foundation.layout.Arrangement.Horizontal>>,
    val verticalAlignments: List<BasicStateBlockUiModel<androidx.compose.ui.Alignment.Vertical>>,
    val transitionProperty: ModifierPropertiesUiModel?,
    override val transitionPredicates: List<TransitionPredicate>?,
    override val transitionDuration: Int,
    val direction: Theme,
    override val children: List<LayoutElement>,
) : PropertyHolder, LayoutProperties {
    override val transitionItems: List<BasicStateBlockUiModel<Arrangement.Horizontal>> get() = horizontalArrangements
    override val modifierProperties: ModifierPropertiesUiModel? get() = transitionProperty
    override val animations: List<BasicStateBlockUiModel<Alignment.Vertical>> get() = verticalAlignments
}
