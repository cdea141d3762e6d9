package app.ui.layout

import androidx.compose.ui.Alignment

/**
 * UI model of a single indicator item.
 *
 * @property properties Per-state container modifier properties.
 * @property contentAlignments Per-state alignment overrides.
 * @property basicTextUiModel Resolved text rendering parameters.
 * @property transitionProperty Carried transition style.
 * @property transitionPredicates Predicates evaluated to trigger transitions.
 */
data class IndicatorItemUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    val contentAlignments: List<BasicStateBlockUiModel<Alignment>>,
    val basicTextUiModel: BasicTextUiModel,
    val transitionProperty: ModifierPropertiesUiModel?,
    val transitionPredicates: List<TransitionPredicate>?,
    val transitionDuration: Int,
) : PropertyHolder
