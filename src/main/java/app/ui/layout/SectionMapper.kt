/*
 * Maps an ElementModel into a layout element. Per-state modifier styles are built from each state
 * block and the border model at the same index. Text styles come from each entry of style, or fall
 * back to one default style. Transition settings are read only when transitionProperties is a
 * TransitionModel2. All of these feed one IconUiModel. When the first block's default background
 * has a backgroundImage, backgrounds are cleared from every state and buildBackgroundLayout is
 * asked to wrap the model.
 */
package app.ui.layout

import androidx.compose.ui.unit.TextUnit
import ui.model.BackgroundPropertiesModel
import ui.model.ContainerVariant
import ui.model.ElementModel
import ui.model.TransitionModel2
import androidx.compose.ui.graphics.Color

internal fun ElementModel.toLayoutModel(isDarkModeEnabled: Boolean): LayoutElement {
    // Only the first block's default value decides whether a background image is present; later
    // blocks and the other states are not checked.
    val bgImg = properties?.firstOrNull()?.defaultValue?.background?.backgroundImage
    val props: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>? = if (bgImg != null) {
        // Backgrounds are cleared on the default and all four optional states of every block, so
        // modifier styles draw no background. With three blocks, all three lose their background
        // even though only block 0's image is used.
        properties?.mapIndexed { i, p ->
            val stripped = p.copy(
                defaultValue = p.defaultValue.copy(background = null),
                pressed = p.pressed?.copy(background = null),
                hovered = p.hovered?.copy(background = null),
                focussed = p.focussed?.copy(background = null),
                disabled = p.disabled?.copy(background = null)
            )
            // Border models pair with blocks by index; getOrNull gives null borders when the list
            // is shorter.
            UiModelMapper.buildStateStyles(
                properties = stripped,
                null,
                borderProperties = borderPropertiesModels?.getOrNull(i)
            )
        }
    } else {
        properties?.mapIndexed { i, p ->
            UiModelMapper.buildStateStyles(
                properties = p,
                null,
                borderProperties = borderPropertiesModels?.getOrNull(i)
            )
        }
    }

    // Map text styles
    val textProps = if (style.isNotEmpty()) {
        // One text style block per style entry, each built from the element's name.
        style.map { model -> mapStyledText(name, model, isDarkModeEnabled) }
    } else {
        // No styles: a single default text style
        listOf(
            BasicStateBlockUiModel(
                defaultValue = TextStylingUiModel(
                    text = name.applyTextTransform(ContainerVariant.ContainerVariantEnd),
                    textColor = Color.b.h(),
                    fontSize = TextUnit.Companion.a(),
                    lineHeight = TextUnit.Companion.a(),
                    textAlign = androidx.compose.ui.text.style.TextAlign.Companion.f(),
                    letterSpacing = TextUnit.Companion.a(),
                    maxLines = Int.MAX_VALUE
                )
            )
        )
    }

    // Any other transition type leaves property and predicates null and duration 0.
    val transition = transitionProperties as? TransitionModel2
    val transitionProperty = transition?.style?.let {
        // Color, container and text properties are all mapped here.
        UiModelMapper.buildStyleModel(
            color = it.property,
            backgroundColor = it.containerProperty,
            border = it.textProperty
        )
    }
    val transitionPredicates = transition?.predicates?.map { it.toPredicate() }
    val transitionDuration = transition?.duration ?: 0

    val sectionUiModel = IconUiModel(
        properties = props,
        style = textProps,
        accessibilityHidden = isAccessibilityHidden,
        transitionProperty = transitionProperty,
        transitionPredicates = transitionPredicates,
        transitionDuration = transitionDuration
    )

    // Wrap in a background layout when the first state has a background image
    val hasBgImage = properties?.firstOrNull()?.defaultValue?.background?.backgroundImage != null
    if (hasBgImage) {
        // Read from the original properties because props no longer carries backgrounds.
        // props!![0] exists because a first block was found above.
        val bgProps = properties?.firstOrNull()?.defaultValue?.background as BackgroundPropertiesModel
        val bgLayout = buildBackgroundLayout(
            design = sectionUiModel,
            properties = props!![0].defaultValue,
            background = bgProps,
            transitionProperties = transitionProperty,
            transitionPredicates = transitionPredicates,
            transitionDuration = transitionDuration,
            isDarkModeEnabled = isDarkModeEnabled
        )
        // A null layout falls through to the plain model, whose states were already stripped of
        // backgrounds.
        if (bgLayout != null) return bgLayout
    }

    return sectionUiModel
}
