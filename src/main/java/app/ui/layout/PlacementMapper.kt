/*
 * Converts layout elements from the source model into placement UI models, with small enum
 * converters for direction, response action and signal type. toPlacementState builds the
 * arrangement, alignment, child and state lists once, then chooses a UI model by element subtype.
 * When the first default state carries a background image, every state's background is cleared and
 * the model is handed to buildBackgroundLayout; if that returns null, the plain model is kept.
 * toResponseOption copies a nullable response option field by field.
 */
package app.ui.layout

import alignment.Alignments
import arrangement.Arrangements
import com.raltetia.core.model.placement.Action
import com.raltetia.core.model.placement.ResponseOption
import com.raltetia.core.model.placement.SignalType
import ui.model.BackgroundPropertiesModel
import ui.model.LayoutElement
import ui.model.TransitionModel
import ui.model.Visibility

/**
 * Used only for a DirectionalElement's direction; the when is exhaustive, so a new Visibility
 * value stops compilation here until it is mapped.
 */
private fun toDirectionType(direction: Visibility): Theme = when (direction) {
    Visibility.Hidden -> Theme.Dark
    Visibility.Shown -> Theme.Light
}

/**
 * A missing action stays null instead of taking a default, so the UI model's responseAction is
 * null whenever the source option has no action.
 */
private fun Action?.toActionType(): ResponseAction? = when (this) {
    Action.Url -> ResponseAction.Url
    Action.CaptureOnly -> ResponseAction.CaptureOnly
    null -> null
}

/**
 * This and toSignalKind below are inverses, so converting a value there and back returns the same
 * constant.
 */
internal fun ResponseSignal.toSignalType(): SignalType = when (this) {
    ResponseSignal.SignalResponse -> SignalType.SignalResponse
    ResponseSignal.SignalGatedResponse -> SignalType.SignalGatedResponse
}

private fun SignalType.toSignalKind(): ResponseSignal = when (this) {
    SignalType.SignalResponse -> ResponseSignal.SignalResponse
    SignalType.SignalGatedResponse -> ResponseSignal.SignalGatedResponse
}

/**
 * Only action and signalType are converted; every other field is copied as is.
 */
internal fun toResponseOption(responseOption: ResponseOption?): ResponseOptionUiModel? = if (responseOption == null) {
    null
} else {
    ResponseOptionUiModel(
        id = responseOption.id,
        responseAction = responseOption.action.toActionType(),
        instanceGuid = responseOption.instanceGuid,
        shortLabel = responseOption.shortLabel,
        signalResponse = responseOption.signalType.toSignalKind(),
        customPassthrough = responseOption.customPassthrough,
        pageId = responseOption.pageId,
        label = responseOption.label,
        longLabel = responseOption.longLabel,
        accessibilityLabel = responseOption.accessibilityLabel,
        category = responseOption.category
    )
}

/**
 * Children and buildBackgroundLayout receive the same isDarkModeEnabled flag, so a whole subtree
 * is built for one mode.
 */
internal fun LayoutElement.toPlacementState(isDarkModeEnabled: Boolean): LayoutUiModel {
    // Produces one entry per container property, using its gaps. A null list falls back to a
    // single default block, but an empty list stays empty.
    val arrangements = containerProperties?.map {
        it.arrangements.toArrangementState(it.gaps)
    } ?: listOf(BasicStateBlockUiModel(defaultValue = Arrangements.defaultArrangement))

    val alignments = containerProperties?.map {
        it.alignments.toAlignmentState()
    } ?: listOf(BasicStateBlockUiModel(defaultValue = Alignments.defaultAlignment))

    // From here on, the local children holds the converted nodes, not the receiver's elements.
    val children = children.map {
        it.toUiNode(isDarkModeEnabled)
    }

    // Only the first property's default state is checked. An image set only in a pressed state, or
    // only on the second property, leaves hasBackgroundImage false.
    val firstBackground = properties?.firstOrNull()?.defaultValue?.background
    val hasBackgroundImage = firstBackground?.backgroundImage != null

    // Clears the background of every state when the first default state has a background image
    val properties = (if (hasBackgroundImage) {
        // Each property is paired with the container property at the same index. getOrNull gives
        // null when containerProperties is null or shorter, e.g. 3 properties and 2 containers
        // leave the third without one.
        properties?.mapIndexed { index, property ->
            property.copy(
                defaultValue = property.defaultValue.copy(background = null),
                pressed = property.pressed?.copy(background = null),
                hovered = property.hovered?.copy(background = null),
                focussed = property.focussed?.copy(background = null),
                disabled = property.disabled?.copy(background = null),
            ).buildBasicStateBlock(containerProperties?.getOrNull(index))
        }
    } else {
        // A null here makes the elvis build the state blocks from the unmodified properties.
        null
    }) ?: properties?.mapIndexed { index, property ->
        property.buildBasicStateBlock(containerProperties?.getOrNull(index))
    }

    // Style, predicates and duration are read only when transitionProperties is a TransitionModel;
    // otherwise they are null, null and 0.
    val modifierProperty = (transitionProperties as? TransitionModel)?.style?.let {
        it.properties.buildModifierProperties(it.containerProperty)
    }
    val predicates = (transitionProperties as? TransitionModel)?.predicates?.map { predicate -> predicate.toPredicate() }
    val duration = (transitionProperties as? TransitionModel)?.duration ?: 0

    // Each branch builds a different model from the same shared values and adds only its
    // subtype-specific field.
    return when (this) {
        is LayoutElement.PlainElement -> CloseButtonUiModel(
            states = properties,
            arrangements = arrangements,
            alignments = alignments,
            style = modifierProperty,
            predicates = predicates,
            duration = duration,
            children = children
        ).run {
            // hasBackgroundImage being true means properties had a first element, so
            // properties!![0] exists. It holds the already cleared default state, while
            // firstBackground still holds the original background with its image.
            if (hasBackgroundImage) {
                buildBackgroundLayout(
                    basicUiModel = this,
                    basicStateBlock = properties!![0].defaultValue,
                    backgroundProperties = firstBackground as BackgroundPropertiesModel,
                    style = modifierProperty,
                    predicates = predicates,
                    duration = duration,
                    isDarkModeEnabled = isDarkModeEnabled
                ) ?: this
            } else {
                // Without a background image, the model is returned unwrapped.
                this
            }
        }

        is LayoutElement.ResponseElement -> ResponseButtonUiModel(
            states = properties,
            arrangements = arrangements,
            alignments = alignments,
            children = children,
            modifier = modifierProperty,
            predicates = predicates,
            duration = duration,
            responseOption = toResponseOption(responseOption),
            openTarget = openTarget.mapPassthroughType()
        ).run {
            // Same wrapping as the PlainElement branch, with the response button model as the
            // base.
            if (hasBackgroundImage) {
                buildBackgroundLayout(
                    basicUiModel = this,
                    basicStateBlock = properties!![0].defaultValue,
                    backgroundProperties = firstBackground as BackgroundPropertiesModel,
                    style = modifierProperty,
                    predicates = predicates,
                    duration = duration,
                    isDarkModeEnabled = isDarkModeEnabled
                ) ?: this
            } else {
                this
            }
        }

        is LayoutElement.ImageElement -> StaticLinkUiModel(
            states = properties,
            arrangements = arrangements,
            alignments = alignments,
            style = modifierProperty,
            predicates = predicates,
            duration = duration,
            children = children,
            imageUrl = url,
            openTarget = openTarget.mapPassthroughType()
        ).run {
            // Same wrapping, with the static link model as the base.
            if (hasBackgroundImage) {
                buildBackgroundLayout(
                    basicUiModel = this,
                    basicStateBlock = properties!![0].defaultValue,
                    backgroundProperties = firstBackground as BackgroundPropertiesModel,
                    style = modifierProperty,
                    predicates = predicates,
                    duration = duration,
                    isDarkModeEnabled = isDarkModeEnabled
                ) ?: this
            } else {
                this
            }
        }

        is LayoutElement.DirectionalElement -> ProgressControlUiModel(
            states = properties,
            arrangements = arrangements,
            alignments = alignments,
            style = modifierProperty,
            predicates = predicates,
            duration = duration,
            direction = toDirectionType(direction),
            children = children
        ).run {
            // Same wrapping, with the progress control model as the base.
            if (hasBackgroundImage) {
                buildBackgroundLayout(
                    basicUiModel = this,
                    basicStateBlock = properties!![0].defaultValue,
                    backgroundProperties = firstBackground as BackgroundPropertiesModel,
                    style = modifierProperty,
                    predicates = predicates,
                    duration = duration,
                    isDarkModeEnabled = isDarkModeEnabled
                ) ?: this
            } else {
                this
            }
        }

        is LayoutElement.CustomStateElement -> ToggleButtonUiModel(
            states = properties,
            arrangements = arrangements,
            alignments = alignments,
            style = modifierProperty,
            predicates = predicates,
            duration = duration,
            children = children,
            customStateKey = customStateKey
        ).run {
            // Same wrapping, with the toggle button model as the base.
            if (hasBackgroundImage) {
                buildBackgroundLayout(
                    basicUiModel = this,
                    basicStateBlock = properties!![0].defaultValue,
                    backgroundProperties = firstBackground as BackgroundPropertiesModel,
                    style = modifierProperty,
                    predicates = predicates,
                    duration = duration,
                    isDarkModeEnabled = isDarkModeEnabled
                ) ?: this
            } else {
                this
            }
        }
    }
}
