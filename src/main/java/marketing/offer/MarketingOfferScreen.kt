/*
 * Renders a marketing offer by connecting a view model's state and one-shot effects to a component
 * renderer. The theme's dark-mode value is sent to the view model as a saved-layout load request.
 * Effects are turned into host callbacks. Lifecycle-aware view state is rendered only once it is a
 * success, using the window size and the current breakpoint of the activity. Renderer interactions
 * and visibility changes both go back to the view model through setEvent.
 */
package marketing.offer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.layout.onVisibilityChange
import com.raltetia.core.ui.UiEvent
import com.raltetia.core.ui.ViewResult
import theme.ThemeProvider
import rokt.compose.calculateCurrentBreakpoint
import rokt.compose.calculateWindowSize
import rokt.compose.isSystemInDarkMode
import widget.util.findActivity
import uicomponent.RenderComponent

@Composable
fun MarketingOfferScreen(
    viewModel: MarketingOfferViewModel,
    darkModeSource: ThemeProvider?,
    onFeatureDone: (Boolean) -> Unit,
    onEvent: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // When no theme provider is given, the safe call passes a null theme to the dark-mode check.
    val inDarkMode = darkModeSource?.theme.isSystemInDarkMode()

    // Keyed on the dark-mode flag, so the layout load is requested on first composition and again
    // each time the mode flips.
    LaunchedEffect(inDarkMode) {
        viewModel.setEvent(UiEvent.LoadSavedLayout(inDarkMode))
    }

    // Keyed on the effect flow itself, so collection restarts only if the view model exposes a
    // different flow instance, and it stops when the screen leaves composition.
    LaunchedEffect(viewModel.effect) {
        // Dismissed finishes the feature with true, while URL and response selections are
        // re-wrapped as UI events that keep their link target.
        viewModel.effect.collect { effect ->
            when (effect) {
                is OfferEffect.Dismissed -> onFeatureDone(true)
                is OfferEffect.UrlSelected -> onEvent(UiEvent.UrlSelection(effect.url, effect.linkTarget))
                is OfferEffect.ResponseSelected -> onEvent(UiEvent.ResponseButtonSelected(effect.responseOption, effect.linkTarget))
            }
        }
    }

    val viewResult by viewModel.viewState.collectAsStateWithLifecycle()
    // The delegated state is copied to a local so that the success check below can smart-cast it.
    val result = viewResult
    // Loading, error or any other non-success result renders nothing.
    if (result is ViewResult.Success<ViewState>) {
        val data = result.value.data
        val context = LocalContext.current

        val activity = context.findActivity()
        val windowSize = calculateWindowSize(activity = activity)
        val uiModel = result.value
        // The breakpoint index is chosen from the offer state's breakpoint values, matched against
        // the current activity.
        val marketingOfferState = rememberMarketingOfferState(
            windowSize = windowSize,
            breakpointIndex = calculateCurrentBreakpoint(activity = activity, uiModel.componentState.breakpoints.values.toList()),
        )

        RenderComponent(
            model = data,
            currentBreakpoint = marketingOfferState.breakpointIndex,
            windowSize = marketingOfferState.windowSize,
            offerState = uiModel.componentState,
            modifier = modifier
                .semantics(mergeDescendants = false) {
                    // Marks the rendered offer as one accessibility traversal group without
                    // merging its children's semantics.
                    isTraversalGroup = true
                }
                .onVisibilityChange(
                    { viewedIndex, isOfferViewed ->
                        viewModel.setEvent(UiEvent.OfferVisibilityChanged(viewedIndex, isOfferViewed))
                    },
                    viewModel.offerId,

                ),
            onEvent = { viewModel.setEvent(it) },
        )
    }
}
