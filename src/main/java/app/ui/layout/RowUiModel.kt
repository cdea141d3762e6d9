/*
 * Row layout result: per-index lists of state blocks for modifiers, arrangements, alignments and
 * overflow, with child elements and transition settings, exposing properties through
 * PropertyHolder.
 */
package app.ui.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

data class RowUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>,
    val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    val overflow: List<Overflow>,
    val groupDescendants: Boolean,
    val children: List<LayoutElement>,
    val transitionProperty: ModifierPropertiesUiModel?,
    val transitionPredicates: List<TransitionPredicate>?,
    val transitionDuration: Int,
) : PropertyHolder
