/*
 * Holds box layout data for each state. The transition fields default to null or 0, so callers
 * that have no transition data can leave them out.
 */
package app.ui.layout

import androidx.compose.ui.Alignment

data class BoxUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    val alignments: List<BasicStateBlockUiModel<Alignment>>?,
    val overflow: List<Overflow>,
    val groupDescendants: Boolean,
    val children: List<LayoutElement>,
    val transitionProperty: ModifierPropertiesUiModel? = null,
    val transitionPredicates: List<TransitionPredicate>? = null,
    val transitionDuration: Int = 0,
) : PropertyHolder
