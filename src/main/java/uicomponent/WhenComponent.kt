/*
 * Shows a conditional container's children only while a computed visibility holds, animating them
 * in and out with the model's transitions. Visibility comes from computeVisibility, fed by the
 * offer, the current index and total count, the breakpoint resolved from the screen width, the
 * enabled flag and the custom state and properties. A second remembered flag, not visibility
 * itself, drives each child's AnimatedVisibility. A LaunchedEffect turns that flag on after
 * composition, so an enter transition has a hidden state to animate from.
 */
package uicomponent

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import model.ComponentState
import model.ContentModel
import app.ui.layout.PseudoState
import app.ui.layout.WhenUiModel
import model.computeVisibility
import app.ui.layout.resolveBreakpoint

import com.raltetia.core.ui.UiEvent

@Composable
fun WhenComponent(
    uiModel: WhenUiModel,
    screenWidth: Int,
    offer: Long,
    componentState: ComponentState,
    pseudoState: PseudoState,
    onEventSent: (UiEvent) -> Unit,
    content: @Composable (ContentModel, Modifier) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Cached per componentState, screenWidth, offer and uiModel, so a change to any of them
    // recomputes visibility.
    val visibleState by remember(componentState, screenWidth, offer, uiModel) {
        // The state is never written, so it changes only when a remember key changes.
        mutableStateOf(
            computeVisibility(
                uiModel,
                offer,
                componentState.currentIndex,
                componentState.totalCount,
                resolveBreakpoint(screenWidth, componentState.breakpoints),
                uiModel.isEnabled,
                componentState.customState,
                componentState.properties,
            ),
        )
    }

    // Shown at once only when there are no transitions; otherwise switched on by the effect below
    var skipAnimationOut by remember(visibleState) {
        // Example: visible with both transitions None gives true at once, so children appear
        // without waiting for the effect; any real transition starts at false, then flips to true
        // so the enter animation plays.
        mutableStateOf(
            visibleState && uiModel.enterTransition == EnterTransition.None &&
                uiModel.exitTransition == ExitTransition.None,
        )
    }

    // Reruns on each visibility change; when visibility turns false, the flag is recreated false
    // and the exit transition runs.
    LaunchedEffect(visibleState) {
        if (visibleState && !skipAnimationOut) {
            skipAnimationOut = true
        }
    }
    // An empty children list renders nothing.
    uiModel.children.forEach { child ->
        AnimatedVisibility(
            visible = skipAnimationOut,
            modifier = Modifier.then(modifier),
            enter = uiModel.enterTransition,
            exit = uiModel.exitTransition,
        ) {
            // The same modifier goes to both the AnimatedVisibility wrapper and the child.
            ChildComponent(
                child,
                screenWidth,
                offer,
                componentState,
                modifier,
                pseudoState,
                content,
                onEventSent,
            )
        }
    }
}
