/*
 * Holds a text element's per-state modifier properties, per-state styling and transition settings,
 * serving both the PropertyHolder and TextUiModel contracts.
 */
package app.ui.layout

public data class BasicTextUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    override val styling: List<BasicStateBlockUiModel<TextStylingUiModel>>,
    override val transitionProperty: ModifierPropertiesUiModel?,
    override val transitionPredicates: List<TransitionPredicate>?,
    override val transitionDuration: Int,
) : PropertyHolder,
    TextUiModel
