/*
 * Bundles the per-state modifier and text-styling blocks and transition settings that
 * PropertyHolder and TextUiModel require, plus separate link styling blocks and a link target.
 */
package app.ui.layout

import ui.model.LinkTarget

/**
 * Only properties, transitionProperty and transitionPredicates may be null; both styling lists are
 * required.
 */
data class RichTextUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    override val styling: List<BasicStateBlockUiModel<TextStylingUiModel>>,
    override val transitionProperty: ModifierPropertiesUiModel?,
    override val transitionPredicates: List<TransitionPredicate>?,
    override val transitionDuration: Int,
    val linkStyling: List<BasicStateBlockUiModel<TextStylingUiModel>>,
    val linkTarget: LinkTarget,
) : PropertyHolder, TextUiModel
