/*
 * Bundles one layout block's styles, transition predicates, per-device-type breakpoints, children,
 * dark-mode flag and Compose enter and exit transitions into one value.
 */
package app.ui.layout

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition

/**
 * Only properties may be null; it overrides the PropertyHolder member.
 */
data class WhenUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    val predicates: List<TransitionPredicate>,
    val breakpoints: Map<DeviceType, Int>,
    val children: List<LayoutElement>,
    val isDarkModeEnabled: Boolean,
    val enterTransitions: EnterTransition,
    val exitTransitions: ExitTransition,
    val functionallyHidden: Boolean
) : PropertyHolder
