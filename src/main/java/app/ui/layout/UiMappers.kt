/*
 * Converts image-related model values into render values and maps an ImageModel to a layout
 * element. toScale and toAlignment are when-expressions without an else branch, so every ScaleType
 * and BackgroundPosition entry needs its own case. toSectionModel combines transition settings,
 * per-state modifier styles, and the resolved URL, alt and scale into an ImageUiModel. When the
 * first state's default background has an image, it tries to wrap that model with
 * buildBackgroundLayout. If that call returns null, styles are rebuilt from the original
 * properties so the states keep their backgrounds.
 */
package app.ui.layout

import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.Alignment
import ui.model.BackgroundPosition
import ui.model.BackgroundPropertiesModel
import ui.model.ImageModel
import ui.model.ScaleType
import ui.model.TransitionModel2
import ui.model.resolve

/**
 * Convert a [ScaleType] into the content scale used to render an image.
 */
fun toScale(scaleType: ScaleType): ContentScale = when (scaleType) {
    ScaleType.ScaleTypeCrop -> ContentScale.Companion.a()
    ScaleType.ScaleTypeFit -> ContentScale.Companion.b()
    ScaleType.ScaleTypeStretch -> ContentScale.Companion.c()
}

/**
 * Convert a [BackgroundPosition] into an alignment.
 */
fun BackgroundPosition.toAlignment(): Alignment = when (this) {
    BackgroundPosition.PositionTopRight -> Alignment.a.m()
    BackgroundPosition.PositionLeft -> Alignment.a.e()
    BackgroundPosition.PositionCenter -> Alignment.a.b()
    BackgroundPosition.PositionRight -> Alignment.a.h()
    BackgroundPosition.PositionTopLeft -> Alignment.a.f()
    BackgroundPosition.PositionTop -> Alignment.a.d()
    BackgroundPosition.PositionBottom -> Alignment.a.c()
    BackgroundPosition.PositionBottomLeft -> Alignment.a.o()
    BackgroundPosition.PositionBottomRight -> Alignment.a.n()
}

/**
 * Maps an [ImageModel] to an [ImageUiModel], wrapped in a background layout when the first
 * state's background carries an image. The URL is resolved for the current theme.
 */
internal fun ImageModel.toSectionModel(isDarkModeEnabled: Boolean): LayoutElement {
    // Only a TransitionModel2 yields transition settings; otherwise property and predicates are
    // null and duration is 0.
    val transition = transitionProperties as? TransitionModel2
    val transitionProperty = transition?.style?.let {
        // Only color and container property are mapped; the style's text property is not used
        // here.
        UiModelMapper.buildStyleModel(
            color = it.property,
            backgroundColor = it.containerProperty
        )
    }
    val transitionPredicates = transition?.predicates?.map { it.toPredicate() }
    val transitionDuration = transition?.duration ?: 0

    // When the first state's background carries a backgroundImage, the background is removed
    // from every state and the first one is handed to the background layout instead.
    val hasBgImage = this.properties?.firstOrNull()?.defaultValue?.background?.backgroundImage != null

    // With two blocks where block 0's default background has an image, both blocks get background
    // cleared on default, pressed, hovered, focussed and disabled before styling.
    val props: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>? = if (hasBgImage) {
        properties?.mapIndexed { i, p ->
            val stripped = p.copy(
                defaultValue = p.defaultValue.copy(background = null),
                pressed = p.pressed?.copy(background = null),
                hovered = p.hovered?.copy(background = null),
                focussed = p.focussed?.copy(background = null),
                disabled = p.disabled?.copy(background = null)
            )
            // Borders pair with blocks by index; a missing entry gives null borders.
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

    // The URL is resolved with the theme flag here. The background image is handed to
    // buildBackgroundLayout with the same flag.
    val resolvedUrl = this.url.resolve(isDarkModeEnabled)
    // Blank alt text such as an empty or all-space string becomes null, so a non-null alt always
    // has a non-whitespace character.
    val resolvedAlt = this.alt?.takeIf { !it.isBlank() }
    val resolvedScale = toScale(this.scaleType)

    // alignment is left at its default.
    val sectionUiModel = ImageUiModel(
        properties = props,
        url = resolvedUrl,
        alt = resolvedAlt,
        scale = resolvedScale,
        transitionProperty = transitionProperty,
        transitionPredicates = transitionPredicates,
        transitionDuration = transitionDuration
    )

    if (hasBgImage) {
        // Read from the original properties because props has its backgrounds cleared.
        val bgProps = this.properties?.firstOrNull()?.defaultValue?.background as BackgroundPropertiesModel
        // A non-null layout is returned directly through the non-local return inside let.
        buildBackgroundLayout(
            design = sectionUiModel,
            properties = props!![0].defaultValue,
            background = bgProps,
            transitionProperties = transitionProperty,
            transitionPredicates = transitionPredicates,
            transitionDuration = transitionDuration,
            isDarkModeEnabled = isDarkModeEnabled
        )?.let { return it }
        // Without a background layout the states keep their backgrounds
        return sectionUiModel.copy(
            properties = properties?.mapIndexed { i, p ->
                UiModelMapper.buildStateStyles(
                    properties = p,
                    null,
                    borderProperties = borderPropertiesModels?.getOrNull(i)
                )
            }
        )
    }

    // Reached only when no background image was found, so props still carry their backgrounds.
    return sectionUiModel
}
