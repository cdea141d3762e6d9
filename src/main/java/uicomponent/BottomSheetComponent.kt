/*
 * Renders a bottom sheet as a horizontal Row of child components, optionally drawn over a
 * background image inside a Box. BottomSheetComponent clamps the requested item index to the
 * sheet's property list and passes it to BottomSheetContent. BottomSheetContent resolves the
 * state-dependent style, animates it against the default properties through updateTransitionData,
 * and turns the result into the Row's modifier. Each child is reduced to its first leaf, whose
 * default properties set its vertical alignment and weight in the Row. OneByOneUiModel leaves are
 * drawn by the caller's content lambda, and every other child goes through RenderComponent.
 */
package uicomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.raltetia.core.ui.UiEvent
import app.ui.layout.BottomSheetUiModel
import uimodel.ContentUiModel
import app.ui.layout.ModifierPropertiesUiModel
import app.ui.layout.OfferState
import app.ui.layout.OneByOneUiModel
import app.ui.layout.PropertyHolder
import app.ui.layout.StatelessStyledUiModel
import app.ui.layout.mapAlignment
import app.ui.layout.toVerticalAlignment

@Composable
fun BottomSheetComponent(
    uiModel: BottomSheetUiModel,
    colorMode: Long,
    itemIndex: Int,
    componentState: OfferState,
    onEventSent: (UiEvent) -> Unit,
    content: @Composable (ContentUiModel, Modifier) -> Unit,
    modifier: Modifier = Modifier
) {
    // Clamp the index to the last available property set
    val index = if (itemIndex > (uiModel.properties?.size ?: 0) - 1) {
        // With three property sets, itemIndex 5 becomes 2, and itemIndex 1 stays 1. With null or
        // empty properties the limit is -1, so any non-negative index falls back to 0.
        if (uiModel.properties.isNullOrEmpty()) 0 else (uiModel.properties?.size ?: 0) - 1
    } else {
        itemIndex
    }

    uiModel.backgroundImageUiModel?.let {
        // The background image fills the sheet behind its content
        Box(
            modifier = Modifier.then(
                modifier.background(uiModel.backgroundColor ?: Color.Transparent)
            )
        ) {
            // The background receives the unclamped itemIndex, while the content below receives
            // the clamped index.
            RenderComponent(
                child = it,
                screenWidthRatio = itemIndex,
                colorMode = colorMode,
                offerState = componentState,
                modifier = Modifier.then(modifier.then(Modifier.matchParentSize())),
                onEvent = onEventSent
            )
            // The content is placed after the background in the Box, so it is drawn on top of it.
            BottomSheetContent(
                bottomSheetUiModel = uiModel,
                colorMode = colorMode,
                screenWidthRatio = index,
                itemCount = itemIndex,
                content = content,
                offerState = componentState,
                onEvent = onEventSent,
                modifier = modifier
            )
        }
    } ?: BottomSheetContent(
        bottomSheetUiModel = uiModel,
        colorMode = colorMode,
        screenWidthRatio = index,
        itemCount = itemIndex,
        content = content,
        offerState = componentState,
        onEvent = onEventSent,
        modifier = modifier
    )
}

@Composable
private fun BottomSheetContent(
    bottomSheetUiModel: BottomSheetUiModel,
    colorMode: Long,
    screenWidthRatio: Int,
    itemCount: Int,
    content: @Composable (ContentUiModel, Modifier) -> Unit,
    offerState: OfferState,
    onEvent: (UiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // The style is chosen from the transition predicates for the current colorMode, offer state
    // and unclamped item index.
    val stateStyle =
        getStateStyle(
            bottomSheetUiModel.transitionProperty,
            bottomSheetUiModel.transitionPredicates,
            colorMode,
            offerState,
            itemCount
        )
        .value

    // This is null when the sheet has no property set at this index.
    val defaultModifier = bottomSheetUiModel.properties?.getOrNull(screenWidthRatio)?.defaultValue

    val updatedModifier =
        updateTransitionData(
            properties = stateStyle,
            defaultProperties = defaultModifier,
            transitionUiModel = bottomSheetUiModel.transitionProperty,
            currentState = offerState.customStateMap,
            animationDuration = bottomSheetUiModel.transitionDuration
        )

    // The style is rebuilt from the animated properties and the custom state map on every
    // recomposition.
    val finalModifier =
        getModifier(updatedModifier, offerState.customStateMap)
    // overflow is read directly at the clamped index, so it needs an entry for each property set.
    Row(
        modifier
            .then(finalModifier)
            .mapAlignment(bottomSheetUiModel.overflow[screenWidthRatio], Orientation.Vertical),
        horizontalArrangement = Arrangement.Start
    ) {
        bottomSheetUiModel.children.forEach { child ->
            val leaf = firstLeaf(child)
            val defaultModifiers =
                when (leaf) {
                    is PropertyHolder -> leaf.properties?.map { it.defaultValue }
                    is StatelessStyledUiModel<*> -> leaf.styles?.map { it.defaultStyle as ModifierPropertiesUiModel? }
                }

            // Clamp the index to the last available modifier set of this child
            val index = if (itemCount > (defaultModifiers?.size ?: 0) - 1) {
                // A child with two modifier sets and itemCount 4 uses index 1. The fallback to 0
                // checks the sheet's own properties, not the child's.
                if (bottomSheetUiModel.properties.isNullOrEmpty()) 0 else (defaultModifiers?.size ?: 0) - 1
            } else {
                itemCount
            }

            // This shadows the parameter and starts empty, so each child gets only its own
            // alignment and weight, not the sheet's modifier.
            var modifier: Modifier = Modifier

            defaultModifiers?.getOrNull(index)?.alignment?.let {
                // Inside the Row, align takes a vertical alignment, so the child is positioned on
                // the cross axis.
                modifier = modifier.then(Modifier.align(toVerticalAlignment(it)))
            }

            defaultModifiers?.getOrNull(index)?.weight?.let {
                // The weight is converted to Float for Row's weight, which shares the remaining
                // width among weighted children.
                modifier = modifier.then(Modifier.weight(it.toFloat()))
            }

            // OneByOneUiModel leaves bypass RenderComponent and go to the caller's lambda together
            // with the computed modifier.
            if (leaf is OneByOneUiModel) {
                content(leaf, modifier)
            } else {
                RenderComponent(
                    child = child,
                    screenWidthRatio = itemCount,
                    colorMode = colorMode,
                    offerState = offerState,
                    modifier = modifier,
                    content = content,
                    onEvent = onEvent
                )
            }
        }
    }
}
