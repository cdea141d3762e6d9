package app.ui.layout

import M0.k_2
import p0.c_2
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
): c_2 {
    // In each row, arrangements other than Start, Center and End fall back to that row's Start
    // result.
    return when (verticalAlignment) {
        VerticalAlignment.Top -> when (horizontalArrangement) {
            HorizontalArrangement.Start -> c_2.a.b()
            HorizontalArrangement.Center -> c_2.a.c()
            HorizontalArrangement.End -> c_2.a.d()
            else -> c_2.a.b()
        }
        VerticalAlignment.Center -> when (horizontalArrangement) {
            HorizontalArrangement.Start -> c_2.a.e()
            HorizontalArrangement.Center -> c_2.a.f()
            HorizontalArrangement.End -> c_2.a.h()
            else -> c_2.a.e()
        }
        VerticalAlignment.Bottom -> when (horizontalArrangement) {
            HorizontalArrangement.Start -> c_2.a.m()
            HorizontalArrangement.Center -> c_2.a.n()
            HorizontalArrangement.End -> c_2.a.o()
            else -> c_2.a.m()
        }
        // Stretch ignores the arrangement and gives the same result as Center with Start.
        VerticalAlignment.Stretch -> c_2.a.e()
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
    // Only the image gets the background color, and it copies the element's arrangement and
    // alignment so it lines up with the element.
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
    // The image comes before this element in children so that it is drawn behind it. Without an
    // image, the url is empty, scaling matches SizeAuto and alignment matches Bottom with End.
    // Transition settings apply only to the image, and the outer box has zero duration.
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
                    ?: k_2.a.c(),
                alignment = backgroundPropertiesModel.backgroundImage?.position?.toAlignment()
                    ?: c_2.a.o(),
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
 * The when has no else branch, so adding a BackgroundSize member stops this compiling until it is
 * mapped.
 */
internal fun BackgroundSize.toColor(): k_2 {
    return when (this) {
        BackgroundSize.SizeCover -> k_2.a.e()
        BackgroundSize.SizeContain -> k_2.a.a()
        BackgroundSize.SizeAuto -> k_2.a.c()
    }
}
