package app.ui.layout

/**
 * properties and transitionPredicates may be null. The arrangement and alignment lists are
 * non-null and must be at least empty.
 */
data class ProgressControlUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    override val horizontalArrangements: List<BasicStateBlockUiModel<J.a_2.e_2>>,
    override val verticalAlignments: List<BasicStateBlockUiModel<p0.c_2.c_3>>,
    override val transitionProperty: ModifierPropertiesUiModel?,
    override val transitionPredicates: List<TransitionPredicate>?,
    override val transitionDuration: Int,
    val direction: Theme,
    override val children: List<LayoutElement>,
) : PropertyHolder, LayoutProperties
