package app.ui.layout

import com.raltetia.core.ui.LinkTarget
import J.a_2
import p0.c_2

public data class StaticLinkUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    private val horizontalArrangements: List<BasicStateBlockUiModel<a_2.e_2>>,
    private val verticalAlignments: List<BasicStateBlockUiModel<c_2.c_3>>,
    private val transitionProperty: ModifierPropertiesUiModel?,
    override val transitionPredicates: List<TransitionPredicate>?,
    override val transitionDuration: Int,
    override val children: List<LayoutElement>,
    public val src: String,
    public val openTarget: LinkTarget,
) : PropertyHolder,
    LayoutProperties {
    /**
     * Private constructor values are exposed only through these overrides: transitionProperty,
     * horizontalArrangements and verticalAlignments, in that order.
     */
    override val modifierProperties: ModifierPropertiesUiModel?
        get() = transitionProperty
    override val transitionItems: List<BasicStateBlockUiModel<a_2.e_2>>
        get() = horizontalArrangements
    override val animations: List<BasicStateBlockUiModel<c_2.c_3>>
        get() = verticalAlignments

}
