package app.ui.layout

import p0.c_2

/**
 * Transition fields default to none, so boxes without transitions can omit them.
 */
data class BoxUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    val alignments: List<BasicStateBlockUiModel<c_2>>?,
    val overflow: List<Overflow>,
    val groupDescendants: Boolean,
    val children: List<LayoutElement>,
    val transitionProperty: ModifierPropertiesUiModel? = null,
    val transitionPredicates: List<TransitionPredicate>? = null,
    val transitionDuration: Int = 0,
) : PropertyHolder
