/*
 * Converts layout model values into Compose types. An arrangement and alignment pair becomes an
 * Alignment, and a BackgroundSize becomes a ContentScale. An element is wrapped in a BoxUiModel
 * whose first child is an ImageUiModel carrying the background, and buildBackgroundLayout uses
 * toColor for that image's scale.
 */
package app.ui.layout

import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.Alignment
import ui.model.BackgroundPropertiesModel
import ui.model.BackgroundSize
import ui.model.HorizontalArrangement
import ui.model.VerticalAlignment
import ui.model.resolve

/**
 * Combines a horizontal arrangement and a vertical alignment into a single alignment.
 */
internal fun resolveAlignment(
    horizontalArrangement: HorizontalArrangement,
    verticalAlignment: VerticalAlignment
): Alignment {
    // The vertical value picks the row and the horizontal value the column. The outer when has no
    // else, so every VerticalAlignment value must have a branch.
    return when (verticalAlignment) {
        // In each row, any HorizontalArrangement other than Start, Center or End gets the Start
        // result.
        VerticalAlignment.Top -> when (horizontalArrangement) {
            HorizontalArrangement.Start -> Alignment.a.b()
            HorizontalArrangement.Center -> Alignment.a.c()
            HorizontalArrangement.End -> Alignment.a.d()
            else -> Alignment.a.b()
        }
        VerticalAlignment.Center -> when (horizontalArrangement) {
            HorizontalArrangement.Start -> Alignment.a.e()
            HorizontalArrangement.Center -> Alignment.a.f()
            HorizontalArrangement.End -> Alignment.a.h()
            else -> Alignment.a.e()
        }
        VerticalAlignment.Bottom -> when (horizontalArrangement) {
            HorizontalArrangement.Start -> Alignment.a.m()
            HorizontalArrangement.Center -> Alignment.a.n()
            HorizontalArrangement.End -> Alignment.a.o()
            else -> Alignment.a.m()
        }
        // Stretch ignores the horizontal value: Stretch with End yields Alignment.a.e(), the same
        // as Center with Start.
        VerticalAlignment.Stretch -> Alignment.a.e()
    }
}

/**
 * Wraps this element in a box that draws the background color and image behind it.
 */
internal fun LayoutElement.buildBackgroundLayout(
    modifierPropertiesUiModel: ModifierPropertiesUiModel,
    backgroundPropertiesModel: BackgroundPropertiesModel,
    transitionProperty: ModifierPropertiesUiModel?,
    transitionPredicates: List<TransitionPredicate>?,
    transitionDuration: Int,
    isDarkModeEnabled: Boolean
): BoxUiModel {
    // The image's properties hold the background color as a light and dark ThemeColorUiModel, or
    // null when no color is set. They also copy the outer arrangement, alignment and
    // self-alignment.
    val arrangeProperties = ModifierPropertiesUiModel(
        0f,
        backgroundColor = backgroundPropertiesModel.backgroundColor?.let {
            ThemeColorUiModel(light = it.light, dark = it.dark)
        },
        arrangementUiModel = modifierPropertiesUiModel.arrangementUiModel,
        alignmentUiModel = modifierPropertiesUiModel.alignmentUiModel,
        alignSelfVertical = modifierPropertiesUiModel.alignSelfVertical,
        alignSelfHorizontal = modifierPropertiesUiModel.alignSelfHorizontal,
        all = true
    )
    // The outer box keeps the caller's modifier properties and a zero duration. The transition
    // property, predicates and duration go only to the image, which is listed before this element
    // and has its url resolved with isDarkModeEnabled.
    return BoxUiModel(
        properties = listOf(
            BasicStateBlockUiModel(
                modifierProperties = modifierPropertiesUiModel,
            )
        ),
        null,
        overflowType = listOf(Overflow.Auto),
        false,
        children = listOf(
            ImageUiModel(
                properties = listOf(
                    BasicStateBlockUiModel(
                        modifierProperties = arrangeProperties
                    )
                ),
                url = backgroundPropertiesModel.backgroundImage?.url?.resolve(isDarkModeEnabled)
                    ?: "",
                contentScale = backgroundPropertiesModel.backgroundImage?.scaleType?.toColor()
                    ?: ContentScale.Companion.c(),
                alignment = backgroundPropertiesModel.backgroundImage?.position?.toAlignment()
                    ?: Alignment.a.o(),
                modifierProperties = transitionProperty,
                listOfPredicates = transitionPredicates,
                duration = transitionDuration
            ),
            this
        ),
        duration = 0
    )
}

/**
 * SizeAuto gives ContentScale.Companion.c(), which is also the default when no scale type is set.
 * There is no else, so a new BackgroundSize must be added here.
 */
internal fun BackgroundSize.toColor(): ContentScale {
    return when (this) {
        BackgroundSize.SizeCover -> ContentScale.Companion.e()
        BackgroundSize.SizeContain -> ContentScale.Companion.a()
        BackgroundSize.SizeAuto -> ContentScale.Companion.c()
    }
}
