package app.ui.layout

/**
 * properties is nullable, so null and an empty list are separate cases.
 */
public interface PropertyHolder : LayoutElement {
    /***
     * Contains information about the element. Please refer to [ModifierPropertiesUiModel].
     */
    public val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?
}
