package app.ui.layout

/**
 * peekThroughSize holds one entry per settings breakpoint. contentAlignments falls back to a
 * single default entry when the model has no container properties.
 */
data class CarouselUiModel(
    val properties: List<StatelessStyleUiModel<ModifierPropertiesUiModel>>?,
    override val children: List<LayoutElement>,
    /**
     * The list of viewable items to render
     */
    override val viewableItems: List<Int>,
    /**
     * The alignment of the described layout content
     */
    val contentAlignments: List<StatelessStyleUiModel<androidx.compose.ui.Alignment.Vertical>>,

    /**
     * The amount of space to peek through
     */
    val peekThroughSize: List<Dimension>,

    val gaps: List<StatelessStyleUiModel<androidx.compose.ui.unit.Dp>?>?,

    val transitionProperty: ModifierPropertiesUiModel?,

    val transitionPredicates: List<TransitionPredicate>?,
    val transitionDuration: Int,
) : LayoutNode {
    override val styles: List<StatelessStyleUiModel<ModifierPropertiesUiModel>>
        get() = properties.orEmpty()
}
