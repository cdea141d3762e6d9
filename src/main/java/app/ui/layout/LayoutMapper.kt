package app.ui.layout

import ui.model.BackgroundPropertiesModel
import ui.model.BackgroundVariant
import ui.model.CarouselModel
import ui.model.SizeValue
import ui.model.TransitionModel2

/**
 * Returns the carousel itself, or a background layout wrapping it when the first style's default
 * value has a background image.
 */
fun toUiModel(
    model: CarouselModel,
    isDarkModeEnabled: Boolean
): LayoutElement {
    // Map the styles, stripping the background from each of them
    val resultingStyles = model.properties?.mapIndexed { index, property ->
        val mods =
            (model.containerProperties?.getOrNull(index))
        // The background is removed from the style here; it is handled separately
        val strippedProperty = property.withValue(
            property.defaultValue.copy(background = null)
        )
        // The container entry is matched by index, so styles past the end of the container list
        // pair with null.
        buildStyleResult(strippedProperty, mods)
    }

    // Default properties of the first style, which hold the container's background
    val baseBackgroundVariant = model.properties?.firstOrNull()?.defaultValue

    // Map the container's properties into content alignments
    val layoutAlignments = model.containerProperties?.map { container ->
        StatelessStyleUiModel(axisToAlignment(container.alignments.defaultValue as BackgroundVariant))
    } ?: listOf(StatelessStyleUiModel(androidx.compose.ui.Alignment.a.l()))

    val carouselResolutionSettings = model.settings

    val carouselAxis = carouselResolutionSettings.order

    val peekThroughSize = carouselResolutionSettings.breakpoints.map { it.toPeekThroughSize() }

    // Containers without gaps give a null entry, so this list lines up with the containers by
    // index.
    val gaps = model.containerProperties?.map { container ->
        container.gaps?.let { value ->
            StatelessStyleUiModel(
                androidx.compose.ui.unit.Dp(value.defaultValue)
            )
        }
    }


    val transitions = model.children.map { child ->
        toUiNode(child, isDarkModeEnabled)

    }
    val transitionProperties = model.transitionProperties
    // Any transition model other than TransitionModel2, including null, gives no modifier, no
    // predicates and a duration of 0.
    val transitionAnimationDuration = (transitionProperties as? TransitionModel2)

    val transitionModifier = transitionAnimationDuration?.style?.let { style ->
        createModifierProperties(style.property, style.containerProperty)
    }

    val transitionPredicates = transitionAnimationDuration?.predicates?.map {
        it.toPredicate()
    }

    val duration = transitionAnimationDuration?.duration ?: 0
    // Without a background image the carousel is returned as it is
    if (baseBackgroundVariant?.background?.backgroundImage == null) {
        return CarouselUiModel(
            properties = resultingStyles,
            children = transitions,
            viewableItems = carouselAxis,
            contentAlignments = layoutAlignments,
            peekThroughSize = peekThroughSize,
            gaps = gaps,
            transitionProperty = transitionModifier,
            transitionPredicates = transitionPredicates,
            transitionDuration = duration
        )
    }

    // If a background exists, the carousel is passed on to the background layout
    val carouselUiModel = CarouselUiModel(
        properties = resultingStyles,
        children = transitions,
        viewableItems = carouselAxis,
        contentAlignments = layoutAlignments,
        peekThroughSize = peekThroughSize,
        gaps = gaps,
        transitionProperty = transitionModifier,
        transitionPredicates = transitionPredicates,
        transitionDuration = duration
    )

    // Cannot be null or empty here: a background image was found on the first style, so that style
    // was mapped too.
    val defaultStyle = resultingStyles!![0].defaultValue

    // If no background layout is built, an equivalent plain carousel is returned instead.
    return carouselUiModel.buildBackgroundLayout(
        defaultStyle,
        baseBackgroundVariant?.background as BackgroundPropertiesModel,
        transitionModifier,
        transitionPredicates,
        duration,
        isDarkModeEnabled
    ) ?: run {
        // Fallback
        CarouselUiModel(
            properties = resultingStyles,
            children = transitions,
            viewableItems = carouselAxis,
            contentAlignments = layoutAlignments,
            peekThroughSize = peekThroughSize,
            gaps = gaps,
            transitionProperty = transitionModifier,
            transitionPredicates = transitionPredicates,
            transitionDuration = duration
        )
    }
}

/**
 * Applied per breakpoint: a fixed size stays a fixed dimension, while a relative size becomes a
 * weight.
 */
private fun SizeValue.toPeekThroughSize(): Dimension {
    return when(this) {
        is SizeValue.FixedSize -> Dimension.FixedDimension(this.value)
        is SizeValue.RelativeSize -> Dimension.WeightDimension(this.value)
    }
}
