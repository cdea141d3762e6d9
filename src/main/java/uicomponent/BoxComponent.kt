/*
 * Draws a box whose style, content alignment and overflow come from per-state lists picked by
 * pseudo state and an index clamped to the available entries. The value from updateTransition, the
 * picked properties, the defaults and the state styles are merged by resolveStyle and turned into
 * a modifier chain. Each child is looked up as a styled element to read its own entry at a
 * separately clamped index, which may add alignSelf and matchParentSize modifiers before the child
 * renders itself with the shared index, duration, state, content slot and event callback.
 */
package uicomponent

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import com.raltetia.core.ui.UiEvent
import app.ui.layout.BoxUiModel
import app.ui.layout.ContentUiModel
import app.ui.layout.FlexAlignment
import app.ui.layout.OfferState
import app.ui.layout.PseudoState
import app.ui.layout.StatefulLayoutElement
import app.ui.layout.StatelessLayoutElement
import app.ui.layout.mapOverflow
import app.ui.layout.resolveStateValue

@Composable
fun BoxComponent(
    uiModel: BoxUiModel,
    index: Int,
    duration: Long,
    componentState: OfferState,
    pseudoState: PseudoState,
    onEventSent: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
    content: (@Composable (ContentUiModel, Modifier) -> Unit)? = null,
) {
    // Falls back to the last available entry, or 0 when there are none
    val currentPseudoStateIndex = if (index <= (uiModel.properties?.size ?: 0) - 1) {
        index
    } else if (!uiModel.properties.isNullOrEmpty()) {
        (uiModel.properties?.size ?: 0) - 1
    } else {
        0
    }
    // Cached per pseudo state, clamped index and style list; only those keys trigger a new lookup.
    val currentProperties = remember(pseudoState, currentPseudoStateIndex, uiModel.properties) {
        resolveStateValue(pseudoState, currentPseudoStateIndex, uiModel.properties)
    }
    val currentAlignment = remember(pseudoState, currentPseudoStateIndex, uiModel.alignments) {
        // When the lookup yields null, such as with no alignments at all, content sits at the top
        // start corner.
        resolveStateValue(pseudoState, currentPseudoStateIndex, uiModel.alignments) ?: Alignment.TopStart
    }

    // Merging descendants lets accessibility services treat the box and its children as one node.
    val semanticsModifier = if (uiModel.groupDescendants) {
        Modifier.semantics(mergeDescendants = true) {}
    } else {
        Modifier
    }

    val transitionProperties = updateTransition(
        uiModel.defaultProperties,
        uiModel.transitionPredicates,
        duration,
        componentState,
        index,
    )

    val resolvedStyle = resolveStyle(
        transitionProperties.value,
        currentProperties,
        uiModel.defaultProperties,
        componentState.styleState,
        uiModel.stateStyles,
    )

    // Modifier order matters in Compose, so the caller's modifier wraps everything, followed by
    // semantics and style, with the overflow mapping added last.
    val combinedModifier = Modifier
        .then(modifier)
        .then(semanticsModifier)
        .then(styleModifier(resolvedStyle, componentState.styleState))
        .mapOverflow(uiModel.overflow[currentPseudoStateIndex], Orientation.Vertical)

    Box(contentAlignment = currentAlignment, modifier = combinedModifier) {
        uiModel.children.forEach { child ->
            val childProperties = when (val element = toStyledElement(child)) {
                is StatefulLayoutElement -> element.properties?.map { it.defaultValue }
                is StatelessLayoutElement -> element.properties?.map { it.style }
            }
            // Clamping to the child's list: index 3 with two entries uses entry 1, while a null or
            // empty list gives 0, where getOrNull yields null and no alignment or size modifier is
            // added.
            val indexWithStateChange = if (index <= (childProperties?.size ?: 0) - 1) {
                index
            } else if (!childProperties.isNullOrEmpty()) {
                childProperties.size - 1
            } else {
                0
            }
            var componentModifier: Modifier = Modifier
            childProperties?.getOrNull(indexWithStateChange)?.alignSelf?.let {
                // Modifier.align here is the BoxScope version. For example, a CenterEnd parent and
                // a child End give BottomEnd.
                componentModifier = Modifier.then(Modifier.align(resolveArrangeFrom(currentAlignment, it)))
            }
            if (childProperties?.getOrNull(indexWithStateChange)?.matchParentSize == true) {
                // This is appended after any align modifier, so both can apply together.
                componentModifier = componentModifier.then(Modifier.matchParentSize())
            }
            // Children receive the box's unclamped index and clamp it themselves.
            child.RenderComponent(
                index,
                duration,
                componentState,
                componentModifier,
                content = content,
                onEventSent = onEventSent,
            )
        }
    }
}

// Keeps the parent's horizontal alignment and takes the vertical one from the child
private fun resolveArrangeFrom(parentArrangement: Alignment, childAlignment: FlexAlignment): Alignment =
    when (parentArrangement) {
        // Centre column: Center gives Center, End gives BottomCenter, and any other child value
        // gives TopCenter.
        Alignment.TopCenter, Alignment.Center, Alignment.BottomCenter -> {
            when (childAlignment) {
                FlexAlignment.Center -> Alignment.Center
                FlexAlignment.End -> Alignment.BottomCenter
                else -> Alignment.TopCenter
            }
        }

        Alignment.TopEnd, Alignment.CenterEnd, Alignment.BottomEnd -> {
            when (childAlignment) {
                FlexAlignment.Center -> Alignment.CenterEnd
                FlexAlignment.End -> Alignment.BottomEnd
                else -> Alignment.TopEnd
            }
        }

        else -> {
            when (childAlignment) {
                FlexAlignment.Center -> Alignment.CenterStart
                FlexAlignment.End -> Alignment.BottomStart
                else -> Alignment.TopStart
            }
        }
    }
