/*
 * Maps an OverlayModel into an OverlayUiModel, resolving light and dark values with the dark-mode
 * flag and filling a default wherever a field is missing. The overlay alignment comes first from
 * the first properties block through resolveAlignment. Only when that gives null does
 * resolveAlignmentPair read the alignments and arrangements of the wrapper's first container.
 * Style blocks are paired by index with containerProperties through
 * UiModelMapper.buildStyleResult, and children are mapped with the same dark-mode flag.
 */
package app.ui.layout

import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import ui.model.AlignmentVariant
import ui.model.BackgroundVariant
import ui.model.GeneralProperties
import ui.model.OverlayModel
import ui.model.PositionVariant
import ui.model.StatelessStylingBlock
import ui.model.TransitionModel2
import ui.model.resolve

/**
 * Reads only the default value of horizontalAlignSelf in the child properties. A null block, a
 * null default or any unlisted variant returns null, which lets the caller fall through to the
 * wrapper's alignment pair.
 */
private fun resolveAlignment(properties: StatelessStylingBlock<GeneralProperties>?): Alignment? {
    val align = properties?.defaultValue?.childPropertiesModel?.horizontalAlignSelf
    return when {
        align == AlignmentVariant.AlignmentVariantFirst -> Alignment.a.e()
        align == AlignmentVariant.AlignmentVariantSecond -> Alignment.a.b()
        align == AlignmentVariant.AlignmentVariantThird -> Alignment.a.m()
        else -> null
    }
}

/**
 * Alignments take precedence over arrangements. In each row, an unlisted horizontal value gives
 * the same result as PositionVariantFirst. With neither set, the result is Alignment.a.m(), the same as
 * AlignmentVariantThird above.
 */
private fun resolveAlignmentPair(
    wrapperVerticalAlignments: StatelessStylingBlock<BackgroundVariant>?,
    wrapperHorizontalArrangements: StatelessStylingBlock<PositionVariant>?
): Alignment? {
    // Only default values are read, so no per-state value affects the result. The vertical value
    // picks the row and the horizontal value picks the column: for example BackgroundVariantSecond
    // with PositionVariantSecond gives Alignment.a.c(), and BackgroundVariantSecond with no
    // arrangement block gives Alignment.a.b().
    return when {
        wrapperVerticalAlignments != null && wrapperVerticalAlignments.defaultValue != null -> {
            val vertical = wrapperVerticalAlignments.defaultValue
            // A missing arrangement block or a null default counts as PositionVariantFirst.
            val horizontal = wrapperHorizontalArrangements?.defaultValue ?: PositionVariant.PositionVariantFirst
            // Any vertical variant outside the three listed rows gives Alignment.a.e(), whatever
            // the horizontal value is.
            when {
                vertical == BackgroundVariant.BackgroundVariantThird -> when {
                    horizontal == PositionVariant.PositionVariantThird -> Alignment.a.o()
                    horizontal == PositionVariant.PositionVariantFirst -> Alignment.a.m()
                    horizontal == PositionVariant.PositionVariantSecond -> Alignment.a.n()
                    else -> Alignment.a.m()
                }
                vertical == BackgroundVariant.BackgroundVariantFirst -> when {
                    horizontal == PositionVariant.PositionVariantThird -> Alignment.a.h()
                    horizontal == PositionVariant.PositionVariantFirst -> Alignment.a.e()
                    horizontal == PositionVariant.PositionVariantSecond -> Alignment.a.f()
                    else -> Alignment.a.e()
                }
                vertical == BackgroundVariant.BackgroundVariantSecond -> when {
                    horizontal == PositionVariant.PositionVariantThird -> Alignment.a.d()
                    horizontal == PositionVariant.PositionVariantFirst -> Alignment.a.b()
                    horizontal == PositionVariant.PositionVariantSecond -> Alignment.a.c()
                    else -> Alignment.a.b()
                }
                else -> Alignment.a.e()
            }
        }
        // This is reached only when alignments are absent. The results match the
        // BackgroundVariantFirst row, so for example Third gives Alignment.a.h() on both paths.
        wrapperHorizontalArrangements != null && wrapperHorizontalArrangements.defaultValue != null -> {
            val horizontal = wrapperHorizontalArrangements.defaultValue
            when {
                horizontal == PositionVariant.PositionVariantThird -> Alignment.a.h()
                horizontal == PositionVariant.PositionVariantFirst -> Alignment.a.e()
                horizontal == PositionVariant.PositionVariantSecond -> Alignment.a.f()
                else -> Alignment.a.e()
            }
        }
        else -> Alignment.a.m()
    }
}

/**
 * Builds the whole UI model in one constructor call. The wrapper lookups read only the first
 * container and the first background entry, and later entries are ignored. Overflow is the one
 * field that maps every container entry.
 */
fun OverlayModel.toProgressUiModel(isDarkModeEnabled: Boolean): OverlayUiModel {
    // Keeps containerProperties in a local so the lambdas below all read the same list. The block
    // at index i pairs with the container at index i, and a shorter or null list passes null for
    // any unmatched block. properties and alignment are built by the same mapping.
    val containerProperties = containerProperties
    // backgroundImage exists only when a light URL is set, and its dark URL may still be null.
    // Missing fields fall back as follows: the wrapper image scale uses
    // ContentScale.Companion.c(), its position uses Alignment.a.e(), the background colour uses
    // Color.b.h(), and allowBackDropBack uses false. A null or empty container list gives
    // listOf(Overflow.Auto); otherwise there is one overflow per container. The three transition
    // fields are filled only when transitionProperties is a TransitionModel2; otherwise they are
    // null, null and 0.
    return OverlayUiModel(
        properties = properties?.mapIndexed { index, block ->
            UiModelMapper.buildStyleResult(
                block,
                containerProperties?.getOrNull(index),
            )
        },
        overlayAlignment = resolveAlignment(properties?.firstOrNull()) ?: resolveAlignmentPair(
            overlayWrapper?.containerProperties?.firstOrNull()?.alignments,
            overlayWrapper?.containerProperties?.firstOrNull()?.arrangements
        ),
        allowBackDropBack = settings?.allowBackdropToClose ?: false,
        backgroundImage = overlayWrapper?.background?.firstOrNull()?.defaultValue?.backgroundImage?.url?.light?.let { light ->
            ThemeUrlUiModel(
                light = light,
                dark = overlayWrapper?.background?.firstOrNull()?.defaultValue?.backgroundImage?.url?.dark,
            )
        },
        backgroundImageScale = overlayWrapper?.background?.firstOrNull()?.defaultValue?.backgroundImage?.scaleType?.let { it.toColor() }
            ?: ContentScale.Companion.c(),
        backgroundImageAlignment = overlayWrapper?.background?.firstOrNull()?.defaultValue?.backgroundImage?.position?.let { it.toAlignment() } ?: Alignment.a.e(),
        backgroundColor = overlayWrapper?.background?.firstOrNull()?.defaultValue?.backgroundColor?.resolve(isDarkModeEnabled)
            ?.let { UiModelMapper.parseColor(it) }
            ?: Color.b.h(),
        alignment = properties?.mapIndexed { index, block ->
            UiModelMapper.buildStyleResult(block, containerProperties?.getOrNull(index))
        },
        children = children.map { element ->
            element.toUiNode(isDarkModeEnabled)
        },
        backgroundImageWithoutDefault = properties?.firstOrNull()?.defaultValue?.background?.backgroundImage?.let {
            // Only the first block's own background is read. With no position set, the alignment
            // defaults to Alignment.a.o(), not the Alignment.a.e() used for the wrapper image.
            ImageUiModel(
                resource = null,
                url = it.url.resolve(isDarkModeEnabled),
                scale = it.scaleType?.toColor() ?: ContentScale.Companion.c(),
                alignment = it.position?.toAlignment() ?: Alignment.a.o()
            )
        },
        backgroundColorWithoutDefault = properties?.firstOrNull()?.defaultValue?.background?.backgroundColor?.resolve(isDarkModeEnabled)?.let {
            // This fallback is Color.b.g(), unlike the Color.b.h() used for the wrapper background
            // colour.
            UiModelMapper.parseColor(
                it
            )
        } ?: Color.b.g(),
        overflow = containerProperties?.map { cp ->
            UiModelMapper.mapOverflow(cp.overflow?.defaultValue)
        }?.takeIf { it.isNotEmpty() } ?: listOf(Overflow.Auto),
        transitionProperty = (transitionProperties as? TransitionModel2)?.let { transition ->
            transition.style?.let { style ->
                UiModelMapper.mapStyleProperties(style.property, style.containerProperty)
            }
        },
        transitionPredicate = (transitionProperties as? TransitionModel2)?.predicates?.map { it.toPredicate() },
        transitionDuration = (transitionProperties as? TransitionModel2)?.duration ?: 0
    )
}
