/*
 * Lays out a row container's children side by side, styled for the current position and
 * pseudo-state. The position is clamped into the range of the model's properties to get a state
 * index. That state is resolved, combined with the animated container style, and turned into
 * container properties. An effect scans the flattened children for an Extended bias, and finding
 * one switches the row to intrinsic minimum height. Each child then gets alignment, weight and
 * fill-height modifiers from its first leaf's default style before it is rendered.
 */
package uicomponent

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import com.raltetia.core.ui.UiEvent
import app.ui.layout.Bias
import app.ui.layout.LayoutNode
import app.ui.layout.OfferState
import app.ui.layout.PseudoState
import app.ui.layout.RowUiModel
import model.StatefulStyledUiModel
import app.ui.layout.StatelessStyledUiModel
import model.applyOverflow
import app.ui.layout.resolveStateValue
import app.ui.layout.toVerticalAlignment

@Composable
internal fun RowComponent(
    uiModel: RowUiModel,
    linkColor: Long,
    position: Int,
    componentState: OfferState,
    pseudoState: PseudoState,
    onEventSent: (UiEvent) -> Unit,
    content: (@Composable (node: LayoutNode, modifier: Modifier) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // Get the index of the current uiModel state.
    val stateIndex = if (position <= (uiModel.properties?.size ?: 0) - 1) {
        position
    } else if (uiModel.properties.isNullOrEmpty()) {
        // Null or empty properties give index 0. With three properties, a position of 5 falls to
        // the last branch and becomes 2, while position 1 is used as is.
        0
    } else {
        (uiModel.properties?.size ?: 0) - 1
    }
    // Keyed on pseudo-state, index and properties, so the resolved properties are reused across
    // recompositions until one of those changes.
    val resolvedPropertyState =
        remember(pseudoState, stateIndex, uiModel.properties) {
            resolveStateValue(
                pseudoState,
                stateIndex,
                uiModel.properties,
            )
        }
    // Merge the semantics of the children when the row groups its descendants.
    val descendantModifier = if (uiModel.groupDescendants) {
        Modifier.semantics(mergeDescendants = true) { }
    } else {
        Modifier
    }
    // The animated style is combined with the resolved state, the default style, the color mode
    // and the layout style to give the row's arrangement, bias, height and container modifier.
    val containerProperties = resolveContainerProperties(
        animateContainerStyle(
            uiModel.defaultStyle,
            uiModel.transitions,
            linkColor,
            componentState,
            position,
        ).value,
        resolvedPropertyState,
        uiModel.defaultStyle,
        componentState.colorMode,
        uiModel.layoutStyle,
    )
    // Only the effect below ever changes this flag, and only ever to true. Keeping it in
    // remembered state means that setting it recomposes the row with the intrinsic-height
    // modifier.
    var hasWeightChild by remember { mutableStateOf(false) }
    // Find out whether any child stretches across the row's height.
    LaunchedEffect(pseudoState, stateIndex) {
        // Every element of the flattened child is checked, not only its first leaf. Each element's
        // default styles are indexed with the same position clamping used for stateIndex.
        uiModel.children.forEach { child ->
            val childStyles = flattenModel(child, stateIndex, linkColor, componentState).map { element ->
                when (element) {
                    is StatefulStyledUiModel -> element.properties?.map { it.default }
                    is StatelessStyledUiModel -> element.properties?.map { it.default }
                }
            }
            for (styles in childStyles) {
                val id = if (position <= (styles?.size ?: 0) - 1) {
                    position
                } else if (styles.isNullOrEmpty()) {
                    0
                } else {
                    (styles?.size ?: 0) - 1
                }
                if (styles?.getOrNull(id)?.bias == Bias.Extended) {
                    hasWeightChild = true
                    // This break leaves only this child's loop, so the remaining children are
                    // still flattened and scanned.
                    break
                }
            }
        }
    }
    val parentModifier = Modifier
        .then(modifier)
        .then(descendantModifier)
        .then(containerModifier(containerProperties, componentState.colorMode))
        .then(
            if (containerProperties.height != null || hasWeightChild) {
                // IntrinsicSize.Min gives the row a bounded height, the tallest child's minimum,
                // which the children's fillMaxHeight modifiers can stretch to.
                Modifier.height(IntrinsicSize.Min)
            } else {
                Modifier
            },
        )
        .applyOverflow(uiModel.overflow[stateIndex], Orientation.Horizontal)
    Row(
        modifier = parentModifier,
        horizontalArrangement = containerProperties.horizontalArrangement,
        verticalAlignment = BiasAlignment.Vertical(containerProperties.verticalBias),
    ) {
        // Here only each child's first leaf decides its modifiers. For example, a style of weight
        // 1 and bias Extended, with no container height, gives align, weight and fillMaxHeight in
        // that order.
        uiModel.children.forEach { childModel ->
            val styles = when (val element = firstLeaf(childModel)) {
                is StatefulStyledUiModel -> element.properties?.map { it.default }
                is StatelessStyledUiModel -> element.properties?.map { it.default }
            }
            val id = if (position <= (styles?.size ?: 0) - 1) {
                position
            } else if (styles.isNullOrEmpty()) {
                0
            } else {
                (styles?.size ?: 0) - 1
            }
            var childModifier: Modifier = Modifier
            styles?.getOrNull(id)?.bias?.let {
                childModifier = childModifier.then(Modifier.align(it.toVerticalAlignment()))
            }
            styles?.getOrNull(id)?.weight?.let {
                childModifier = childModifier.then(Modifier.weight(it))
            }
            // An explicit container height makes every child fill it. Without one, only
            // Extended-bias children stretch.
            if (containerProperties.height != null) {
                childModifier = childModifier.then(Modifier.fillMaxHeight())
            } else {
                styles?.getOrNull(id)?.bias?.takeIf { it == Bias.Extended }?.let {
                    childModifier = childModifier.then(Modifier.fillMaxHeight())
                }
            }
            // The raw position, not the clamped id, is passed on, so each child clamps it against
            // its own lists.
            Render(
                childModel,
                position,
                linkColor,
                componentState,
                childModifier,
                pseudoState,
                content,
                onEventSent,
            )
        }
    }
}
