package app.ui.layout

import J.a_2
import com.raltetia.core.ui.LinkTarget
import p0.c_2

/**
 * responseOption may be null while openTarget is still required. The layout fields are overrides
 * of LayoutProperties.
 */
data class ResponseButtonUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    override val horizontalArrangements: List<BasicStateBlockUiModel<a_2.e_2>>,
    override val verticalAlignments: List<BasicStateBlockUiModel<c_2.c_3>>,
    override val children: List<LayoutElement>,
    override val transitionProperty: ModifierPropertiesUiModel?,
    override val transitionPredicates: List<TransitionPredicate>?,
    override val transitionDuration: Int,
    val responseOption: ResponseOptionUiModel?,
    val openTarget: LinkTarget
) : PropertyHolder, LayoutProperties
