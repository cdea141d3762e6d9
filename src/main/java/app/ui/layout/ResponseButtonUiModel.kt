package app.ui.layout

import androidx.compose.foundation.layout.Arrangement
import com.raltetia.core.ui.LinkTarget
import androidx.compose.ui.Alignment

/**
 * responseOption may be null while openTarget is still required. The layout fields are overrides
 * of LayoutProperties.
 */
data class ResponseButtonUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    override val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>,
    override val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    override val children: List<LayoutElement>,
    override val transitionProperty: ModifierPropertiesUiModel?,
    override val transitionPredicates: List<TransitionPredicate>?,
    override val transitionDuration: Int,
    val responseOption: ResponseOptionUiModel?,
    val openTarget: LinkTarget
) : PropertyHolder, LayoutProperties
