package app.ui.layout

/**
 * properties and transitionPredicates may be null. The arrangement and alignment lists are
 * non-null and must be at least empty.
 */
data class ProgressControlUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    override val horizontalArrangements: List<BasicStateBlockUiModel<androidx.compose.foundation.layout.Arrangement.Horizontal>>,
    override val verticalAlignments: List<BasicStateBlockUiModel<androidx.compose.ui.Alignment.Vertical>>,
    override val transitionProperty: ModifierPropertiesUiModel?,
    override val transitionPredicates: List<TransitionPredicate>?,
    override val transitionDuration: Int,
    val direction: Theme,
    override val children: List<LayoutElement>,
) : PropertyHolder, LayoutProperties
