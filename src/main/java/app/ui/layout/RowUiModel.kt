package app.ui.layout

import J.a_2
import p0.c_2

/**
 * Overflow is never empty when built by toRowModel; it falls back to Auto.
 */
data class RowUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    val horizontalArrangements: List<BasicStateBlockUiModel<a_2.e_2>>,
    val verticalAlignments: List<BasicStateBlockUiModel<c_2.c_3>>,
    val overflow: List<Overflow>,
    val groupDescendants: Boolean,
    val children: List<LayoutElement>,
    val transitionProperty: ModifierPropertiesUiModel?,
    val transitionPredicates: List<TransitionPredicate>?,
    val transitionDuration: Int,
) : PropertyHolder
