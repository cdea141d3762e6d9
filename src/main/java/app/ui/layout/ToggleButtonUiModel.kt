/*
 * Holds toggle button layout data and also exposes it through LayoutProperties. transitionItems,
 * modifierProperties and animations are getters over the horizontal arrangements,
 * transitionProperty and the vertical alignments, so they always match those fields.
 */
package app.ui.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

data class ToggleButtonUiModel(

    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>,
    val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    val transitionProperty: ModifierPropertiesUiModel?,
    override val transitionPredicates: List<TransitionPredicate>?,
    override val transitionDuration: Int,
    override val children: List<LayoutElement>,
    val customStateKey: String,
) : PropertyHolder, LayoutProperties {
    /**
     * These are getters rather than stored values, so data-class equals and copy consider only the
     * constructor fields.
     */
    override val transitionItems: List<BasicStateBlockUiModel<Arrangement.Horizontal>> get() = horizontalArrangements
    override val modifierProperties: ModifierPropertiesUiModel? get() = transitionProperty
    override val animations: List<BasicStateBlockUiModel<Alignment.Vertical>> get() = verticalAlignments
}
