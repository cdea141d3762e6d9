package app.ui.layout

/**
 * Unlike PropertyHolder, styles is non-null and holds stateless defaults only.
 */
public interface StatelessStyledUiModel : LayoutElement {
    /***
     * Contains Stateless information about the element. Please refer to [StatelessStyleUiModel].
     */
    public val styles: List<StatelessStyleUiModel<ModifierPropertiesUiModel>>
}
