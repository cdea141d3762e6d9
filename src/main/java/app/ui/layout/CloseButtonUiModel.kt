/*
 * Holds the per-state layout data of a close button and exposes it under the generic member names
 * of PropertyHolder and LayoutProperties, so shared layout code can read it.
 */
package app.ui.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

data class CloseButtonUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>,
    val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    val transitionProperty: ModifierPropertiesUiModel?,
    override val transitionPredicates: List<TransitionPredicate>?,
    override val transitionDuration: Int,
    override val children: List<LayoutElement>,
) : PropertyHolder, LayoutProperties {
    /**
     * These getters only rename fields; each returns the list or object the constructor received.
     */
    override val transitionItems: List<BasicStateBlockUiModel<Arrangement.Horizontal>> get() = horizontalArrangements
    override val modifierProperties: ModifierPropertiesUiModel? get() = transitionProperty
    override val animations: List<BasicStateBlockUiModel<Alignment.Vertical>> get() = verticalAlignments
}
