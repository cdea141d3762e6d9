/*
 * Converts a OneByOneModel into a LayoutElement for the UI. It first derives content alignments
 * from containerProperties. It reads the transition modifier, predicates and duration only when
 * transitionProperties is a TransitionModel2. If the first property's default value has a
 * background image, it builds a OneByOneUiModel with background-free styles, hands it to
 * buildBackgroundLayout and returns that result when it is non-null. Otherwise it returns a
 * OneByOneUiModel whose styles keep their backgrounds, and in both paths each child is mapped
 * through UiModelMapper.toUiNode.
 */
package app.ui.layout

import androidx.compose.ui.Alignment
import ui.model.BackgroundPropertiesModel
import ui.model.OneByOneModel
import ui.model.TransitionModel2

/**
 * isDarkModeEnabled is used only to map children and to build the background layout; styles and
 * transitions ignore it.
 */
fun OneByOneModel.toOverlayUiModel(isDarkModeEnabled: Boolean): LayoutElement {

    /*
     * ------------------------------------------------------------------
     * 1. Container arrangements
     * ------------------------------------------------------------------
     */
    val contentAlignments =
        containerProperties?.map {
            // Yields one alignment entry per container property, built from its default
            // arrangement and alignment; when containerProperties is null, the list holds a single
            // fallback entry from Alignment.a.o().
            StatelessStyleUiModel(
                mapArrangement(
                    it.arrangements.defaultValue,
                    it.alignments.defaultValue
                )
            )
        } ?: listOf(
            StatelessStyleUiModel(
                Alignment.a.o()
            )
        )

    /*
     * ------------------------------------------------------------------
     * 2. Transition
     * ------------------------------------------------------------------
     */
    val transitionModel = transitionProperties as? TransitionModel2

    // Null when transitionProperties is not a TransitionModel2 or its style is null.
    val transitionPropertiesUiModel =
        transitionModel?.style?.let {
            UiModelMapper.buildModifier(
                it.property,
                it.containerProperty
            )
        }

    // Keeps predicate order, and is null rather than empty when there is no TransitionModel2 or no
    // predicates.
    val transitionPredicateUiModel =
        transitionModel?.predicates?.map {
            toPredicate(it)
        }

    // Defaults to 0 when there is no TransitionModel2.
    val transitionDuration =
        transitionModel?.duration ?: 0

    /*
     * ------------------------------------------------------------------
     * 3. Optional background image wrapper
     * ------------------------------------------------------------------
     */
    if (properties?.firstOrNull()?.defaultValue?.background?.backgroundImage != null) {

        // Reaching here means properties is non-null and non-empty, so the later
        // wrapperStyles!![0] has an element. Each property is paired by index with
        // containerProperties, getting null past its end, and is copied with its background
        // removed. The content therefore carries no background of its own, while the background
        // goes separately to buildBackgroundLayout.
        val wrapperStyles =
            properties?.mapIndexed { index, prop ->
                UiModelMapper.buildStyleResult(
                    prop.copy(
                        defaultValue = prop.defaultValue.copy(background = null)
                    ),
                    containerProperties?.getOrNull(index)
                )
            }

        // Unlike styles, containerPropertiesStatefulStyle here is built from the unmodified
        // properties, so it still includes the background.
        val content =
            OneByOneUiModel(
                styles = wrapperStyles,
                children = this.children.map { child ->
                    UiModelMapper.toUiNode(child, isDarkModeEnabled)
                },
                childrenRenderStrategy =
                    listOf(1),
                alignments =
                    contentAlignments,
                transition =
                    transition.toTransitionUiModel(),
                containerPropertiesStatefulStyle =
                    properties?.mapIndexed { i, p ->
                        UiModelMapper.buildStyleResult(
                            p,
                            containerProperties?.getOrNull(i)
                        )
                    },
                transitionProperty =
                    transitionPropertiesUiModel,
                transitionPredicates =
                    transitionPredicateUiModel,
                transitionDuration =
                    transitionDuration
            )

        // Falls through to the plain mapping when no background layout is built
        buildBackgroundLayout(
            model = content,
            stateStyle = wrapperStyles!![0].defaultStyle,
            backgroundModel =
                properties?.firstOrNull()?.defaultValue?.background as BackgroundPropertiesModel,
            transitionPropertiesUiModel =
                transitionPropertiesUiModel,
            predicates =
                transitionPredicateUiModel,
            transitionDuration =
                transitionDuration,
            isDarkModeEnabled =
                isDarkModeEnabled
        )?.let { return it }
    }

    /*
     * ------------------------------------------------------------------
     * 4. Default one-by-one mapping
     * ------------------------------------------------------------------
     */
    return OneByOneUiModel(
        styles =
            properties?.mapIndexed { i, p ->
                UiModelMapper.buildStyleResult(
                    p,
                    containerProperties?.getOrNull(i)
                )
            },
        children =
            children.map { child ->
                UiModelMapper.toUiNode(child, isDarkModeEnabled)
            },
        childrenRenderStrategy =
            listOf(1),
        alignments =
            contentAlignments,
        transition =
            transition.toTransitionUiModel(),
        containerPropertiesStatefulStyle =
            properties?.mapIndexed { i, p ->
                UiModelMapper.buildStyleResult(
                    p,
                    containerProperties?.getOrNull(i)
                )
            },
        transitionProperty =
            transitionPropertiesUiModel,
        transitionPredicates =
            transitionPredicateUiModel,
        transitionDuration =
            transitionDuration
    )
}
