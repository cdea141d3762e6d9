package app.ui.layout

import J.a_2
import p0.c_2

/**
 * Active and seen item styles are null when the model omits them. transitionDuration is 0 whenever
 * no TransitionModel was supplied.
 */
data class ProgressIndicatorUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    val horizontalArrangements: List<BasicStateBlockUiModel<a_2.e_2>>,
    val verticalAlignments: List<BasicStateBlockUiModel<c_2.c_3>>,
    val indicator: ElementWrapper,
    val indicatorItem: IndicatorItemUiModel,
    val activeIndicatorItem: IndicatorItemUiModel?,
    val seenIndicatorItem: IndicatorItemUiModel?,
    val startPosition: Int,
    val accessibilityHidden: Boolean,
    val transitionProperty: ModifierPropertiesUiModel?,
    val transitionPredicates: List<TransitionPredicate>?,
    val transitionDuration: Int,
) : PropertyHolder
