package app.ui.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

/**
 * Only customStateKey is its own; unlike BoxUiModel, every transition field here must be passed
 * explicitly.
 */
data class ToggleButtonUiModel(

    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    override val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>,
    override val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    override val transitionProperty: ModifierPropertiesUiModel?,
    override val transitionPredicates: List<TransitionPredicate>?,
    override val transitionDuration: Int,
    override val children: List<LayoutElement>,
    val customStateKey: String,
) : PropertyHolder, LayoutProperties
