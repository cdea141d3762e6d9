/*
 * Renders a successful SDK view state as a placement and reports lifecycle events to the view
 * model. It always launches an initial effect, adds a bounding-box effect only behind a feature
 * flag, and wraps the caller's modifier with tap and positioning tracking. Two remembered flags,
 * set by those modifiers, gate the effects that send LayoutRendered and NextOfferRequested.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.semantics
import com.raltetia.core.ui.BaseViewState
import com.raltetia.core.ui.UiEvent
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktSdkContract
import androidx.navigation.NavHostController
import T0.w_2

@Suppress("LongMethod")
@Composable
internal fun RoktScreenContent(
    modifier: Modifier,
    navController: NavHostController,
    viewStateDelegate: State<BaseViewState<RoktSdkContract.SdkViewState>>,
    viewModel: RoktViewModel,
    closePlacementDelegate: MutableState<Boolean>
) {
    // The cast throws unless the delegate currently holds a Success state, so this must only be
    // composed in that case.
    val viewState = viewStateDelegate.value as BaseViewState.Success<RoktSdkContract.SdkViewState>
    val sdkViewState = viewState.value
    // Keyed on the model's hash code, so the layout is re-read only when that hash changes, not on
    // every recomposition.
    val layout = remember(sdkViewState.uiModel.hashCode()) { sdkViewState.uiModel }
    val isInteracted = remember { mutableStateOf(false) }
    val isInteractive = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        initialScreenEffect(viewModel)
    }

    val view = LocalView.current
    val provider = Rokt.roktImplementation.appProvider
    val roktSdkConfig = provider.roktSdkConfig

    // The flag is checked on each recomposition, but the effect starts only when this branch first
    // enters composition.
    if (roktSdkConfig.isFeatureFlagEnabled("mobile-sdk-use-bounding-box")) {
        LaunchedEffect(Unit) {
            boundingBoxEffect(view, viewModel)
        }
    }

    // A tap anywhere on the placement marks it as interacted
    val interceptTaps = Modifier
        .pointerInput(Unit) {
            interceptTap(
                onTap = { isInteracted.value = true }
            )
        }
        .semantics { w_2.a(this, false) }

    // The tracking modifiers come first and the caller's modifier is chained after them.
    val withVisibility = interceptTaps
        .onGloballyPositioned { isInteractive.value = true }
        .then(modifier)

    RoktPlacement(
        layout,
        sdkViewState.componentState,
        closePlacementDelegate.value,
        navController,
        withVisibility,
        viewModel::setEvent
    )

    // This flips true on the first layout pass, so LayoutRendered is sent once per
    // composition.
    if (isInteractive.value) {
        LaunchedEffect(Unit) {
            viewModel.setEvent(UiEvent.LayoutRendered)
        }
    }

    // NextOfferRequested is sent once, after the first tap.
    if (isInteracted.value) {
        LaunchedEffect(Unit) {
            viewModel.setEvent(UiEvent.NextOfferRequested)
        }
    }
}
