package app.ui.layout

/**
 * Sealed, so implementations must stay in this module and package.
 */
public sealed interface TextUiModel {
    /***
     * Contains information about the visual elements of the component. Please refer to [BasicStateBlockUiModel].
     */
    public val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?
    public val transitionPredicates: List<TransitionPredicate>?
    public val transitionProperty: ModifierPropertiesUiModel?
    public val transitionDuration: Int
    /**
     * styling is non-null, unlike properties and transitionPredicates.
     */
    public val styling: List<BasicStateBlockUiModel<TextStylingUiModel>>
}
