package app.ui.layout

import J.a_2
import p0.c_2

/**
 * Only customStateKey is its own; unlike BoxUiModel, every transition field here must be passed
 * explicitly.
 */
data class ToggleButtonUiModel(

    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    override val horizontalArrangements: List<BasicStateBlockUiModel<a_2.e_2>>,
    override val verticalAlignments: List<BasicStateBlockUiModel<c_2.c_3>>,
    override val transitionProperty: ModifierPropertiesUiModel?,
    override val transitionPredicates: List<TransitionPredicate>?,
    override val transitionDuration: Int,
    override val children: List<LayoutElement>,
    val customStateKey: String,
) : PropertyHolder, LayoutProperties
