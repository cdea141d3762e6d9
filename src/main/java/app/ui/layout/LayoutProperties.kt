/*
 * Describes what a layout node exposes: per-state modifier blocks, transition settings, state
 * blocks for layout direction and child elements.
 */
package app.ui.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

/**
 * properties, transitionPredicates and modifierProperties may be null.
 */
internal interface LayoutProperties {
    val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?
    val transitionPredicates: List<TransitionPredicate>?
    val modifierProperties: ModifierPropertiesUiModel?
    val transitionDuration: Int
    /**
     * transitionItems holds Arrangement.Horizontal blocks, and animations holds Alignment.Vertical
     * blocks.
     */
    val transitionItems: List<BasicStateBlockUiModel<Arrangement.Horizontal>>
    val animations: List<BasicStateBlockUiModel<Alignment.Vertical>>
    val children: List<LayoutElement>
}
