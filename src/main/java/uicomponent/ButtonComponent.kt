/*
 * Renders a clickable row whose styling follows the user's press, focus and hover state. One
 * MutableInteractionSource feeds clickable, hoverable and focusable. Its three flags form a
 * PseudoState that selects the row's styling by item index. That styling and the style
 * getStateStyle chooses for the section go through updateTransitionData into the row's modifier.
 * Each child picks its own style from its first leaf using the same flags, gets RowScope alignment
 * and weight, and is drawn by RenderComponent with the same PseudoState.
 */
package uicomponent

import T0.y
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import app.ui.layout.LayoutProperties
import app.ui.layout.ModifierPropertiesUiModel
import app.ui.layout.OfferState
import app.ui.layout.PseudoState
import app.ui.layout.StatefulLayoutUiModel
import app.ui.layout.StatelessLayoutUiModel
import app.ui.layout.resolveStateValue
import app.ui.layout.toAlignment
import com.raltetia.core.ui.UiEvent

@Composable
@Suppress("LongMethod")
internal fun ButtonComponent(
    uiModel: LayoutProperties,
    sectionIndex: Long,
    itemIndex: Int,
    componentState: OfferState,
    onEventSent: (UiEvent) -> Unit,
    onClicked: () -> Unit,
    modifier: Modifier = Modifier,
    showSemantics: Boolean = false,
) {
    // Out-of-range indexes fall back to the last available style
    val modelIndex = if (itemIndex <= (uiModel.properties?.size ?: 0) - 1) {
        // For example, with 3 properties, itemIndex 1 stays 1 while itemIndex 5 becomes 2.
        itemIndex
    } else if (!uiModel.properties.isNullOrEmpty()) {
        (uiModel.properties?.size ?: 0) - 1
    } else {
        // Null or empty properties give 0, so the arrangements and alignments lookups below read
        // their first entry.
        0
    }

    // A single source is shared by clickable, hoverable and focusable below, so all three
    // collected flags come from the same interactions.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val isFocused by interactionSource.collectIsFocusedAsState()
    val isHovered by interactionSource.collectIsHoveredAsState()
    // Keyed on the three flags, so a new PseudoState is built only when one of them changes, which
    // in turn re-keys the styling lookup.
    val state = remember(isPressed, isFocused, isHovered) {
        PseudoState(isPressed, isFocused, isHovered)
    }
    // Recomputed whenever the interaction state, the clamped index or the properties list changes.
    val styling = remember(state, modelIndex, uiModel.properties) {
        resolveStateValue(
            state = state,
            modelIndex = modelIndex,
            properties = uiModel.properties,
        )
    }
    // The press/focus/hover styling is the initial state, and the style getStateStyle picks for
    // this section, item and offer state is the target, along with uiModel's default, its
    // transition duration and the offer's percent height.
    val style = updateTransitionData(
        targetState = getStateStyle(
            default = uiModel.defaultValue,
            transitions = uiModel.transitionPredicates,
            sectionIndex = sectionIndex,
            componentState = componentState,
            itemIndex = itemIndex,
        ).value,
        initialState = styling,
        stateDefault = uiModel.defaultValue,
        heightSpec = componentState.percentHeight,
        transitionDuration = uiModel.transitionDuration,
    )
    // indication is null, so no built-in press effect is drawn; visual feedback comes from the
    // resolved style applied through getModifier.
    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                role = Role.Button,
                onClick = {
                    onClicked()
                },
            )
            .hoverable(
                interactionSource = interactionSource,
            )
            .focusable(
                interactionSource = interactionSource,
            )
            .then(
                getModifier(
                    modifierProps = style,
                    heightSpec = componentState.percentHeight,
                ),
            ),
        horizontalArrangement = uiModel.arrangements[modelIndex].default,
        verticalAlignment = uiModel.alignments[modelIndex].default,
    ) {
        // The child index is ignored, so every child is styled with the button's own itemIndex.
        uiModel.children.forEachIndexed { _, contents ->
            val item = contents.firstLeaf()
            // These collect the pressed, focused and hovered styles of the child's first leaf,
            // one entry per style, null where a style does not define them.
            val contentBackgrounds = mutableListOf<ModifierPropertiesUiModel?>()
            val contentPrimaryBackgrounds = mutableListOf<ModifierPropertiesUiModel?>()
            val contentSecondaryBackgrounds = mutableListOf<ModifierPropertiesUiModel?>()

            // Only stateful leaves fill the three lists. For a stateless leaf they stay empty, so
            // each getOrNull below yields null and the leaf uses its default style.
            val contentStyles: List<ModifierPropertiesUiModel>? = when (item) {
                is StatefulLayoutUiModel -> {
                    item.properties
                        ?.map { modifier ->
                            contentBackgrounds.add(modifier.pressed)

                            contentPrimaryBackgrounds.add(modifier.focused)

                            contentSecondaryBackgrounds.add(modifier.hovered)

                            modifier.default
                        }
                }

                is StatelessLayoutUiModel -> {
                    item.properties
                        ?.map { modifiers ->
                            modifiers.default
                        }
                }
            }

            // This is clamped like modelIndex but against the child's own styles, so a leaf with
            // one style and itemIndex 3 uses index 0.
            val contentModelIndex =
                if (itemIndex <= (contentStyles?.size ?: 0) - 1) {
                    itemIndex
                } else if (!contentStyles.isNullOrEmpty()) {
                    (contentStyles?.size ?: 0) - 1
                } else {
                    0
                }

            val contentBackground =
                contentBackgrounds.getOrNull(contentModelIndex)
            val contentPrimaryBackground =
                contentPrimaryBackgrounds.getOrNull(contentModelIndex)
            val contentSecondaryBackground =
                contentSecondaryBackgrounds.getOrNull(contentModelIndex)
            // Pressed wins over focused, and focused over hovered. A flag applies only if the leaf
            // defines a style for it at that index; otherwise the default style at that index is
            // used, or null when the leaf has no styles.
            val contentStyle =
                when {
                    isPressed && contentBackground != null -> {
                        contentBackground
                    }

                    isFocused && contentPrimaryBackground != null -> {
                        contentPrimaryBackground
                    }

                    isHovered && contentSecondaryBackground != null -> {
                        contentSecondaryBackground
                    }

                    contentStyles != null -> {
                        contentStyles.getOrNull(contentModelIndex)
                    }

                    else -> {
                        null
                    }
                }

            // This starts from a fresh Modifier inside the Row content, because align and weight
            // are RowScope modifiers available only here.
            val contentModifier = Modifier.let { buttonItemModifier ->
                val alignmentModifier =
                    if (contentStyle?.alignment != null) {
                        buttonItemModifier.then(
                            Modifier.align(
                                alignment = contentStyle.alignment.toAlignment(),
                            ),
                        )
                    } else {
                        buttonItemModifier
                    }

                // Weight is converted to Float because Modifier.weight takes a Float; without a
                // weight the alignment modifier passes through unchanged.
                val rowScopeModifier =
                    if (contentStyle?.weight != null) {
                        alignmentModifier.then(
                            Modifier.weight(
                                weight = contentStyle.weight.toFloat(),
                            ),
                        )
                    } else {
                        alignmentModifier
                    }

                // Only when showSemantics is set does each child get its own semantics node with
                // the properties from y(), without merging its descendants.
                if (showSemantics) {
                    rowScopeModifier.semantics(
                        mergeDescendants = false,
                        properties = {
                            y()
                        },
                    )
                } else {
                    rowScopeModifier
                }
            }

            // Each child gets a new PseudoState built from the same flags, so it renders with the
            // button's current interaction state.
            RenderComponent(
                contents = contents,
                sectionIndex = sectionIndex,
                itemIndex = itemIndex,
                componentState = componentState,
                modifier = contentModifier,
                pseudoState = PseudoState(isPressed, isFocused, isHovered),
                onEventSent = onEventSent,
            )
        }
    }
}
