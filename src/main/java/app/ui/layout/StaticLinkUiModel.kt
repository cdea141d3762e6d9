/*
 * Models a link element with a source string, an open target, child elements and per-state layout
 * data. The transition, arrangement and alignment values are held privately and reach callers only
 * through the LayoutProperties overrides below.
 */
package app.ui.layout

import ui.model.LinkTarget
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

public data class StaticLinkUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    private val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>,
    private val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    private val transitionProperty: ModifierPropertiesUiModel?,
    override val transitionPredicates: List<TransitionPredicate>?,
    override val transitionDuration: Int,
    override val children: List<LayoutElement>,
    public val src: String,
    public val openTarget: LinkTarget,
) : PropertyHolder,
    LayoutProperties {
    /**
     * Reads through to the private transitionProperty, so it is null whenever that is.
     */
    override val modifierProperties: ModifierPropertiesUiModel?
        get() = transitionProperty
    /**
     * Returns horizontalArrangements under this interface name.
     */
    override val transitionItems: List<BasicStateBlockUiModel<Arrangement.Horizontal>>
        get() = horizontalArrangements
    /**
     * Returns verticalAlignments under this interface name.
     */
    override val animations: List<BasicStateBlockUiModel<Alignment.Vertical>>
        get() = verticalAlignments

}
