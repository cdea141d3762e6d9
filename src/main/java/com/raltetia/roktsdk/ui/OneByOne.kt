/*
 * Shows a set of offers one at a time inside a navigation host, and moves to another offer
 * whenever componentState.currentOffer changes. An effect keyed on that index either navigates at
 * once or, when both the enter and exit effects are FadeInOutWithTween, sets the state to Hide.
 * The alpha then animates to 0, and the animation's finish listener navigates and sets Show so the
 * new content fades back in. onNextOffer does the move itself and records the shown index in
 * saveable state, which the first run of the effect compares after recreation. Styles and
 * alignment are picked by a clamped breakpoint index, and events from the feature are forwarded to
 * onEventSent.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import com.raltetia.core.ui.UiEvent
import com.raltetia.roktsdk.di.localSdkProvider
import feature.OneByOneFeature
import uicomponent.getModifier
import uicomponent.getStateStyle
import uicomponent.updateTransitionData
import app.ui.layout.OfferState
import app.ui.layout.OneByOneUiModel
import app.ui.layout.TransitionEffect

/**
 * The two placeholders take the 1-based position and the total, so currentOffer 0 of 3 offers
 * reads "Offer 1 of 3".
 */
private const val ACCESSIBILITY_READOUT_TEXT = "Offer %d of %d"

@Composable
public fun OneByOne(
    uiModel: OneByOneUiModel,
    windowSize: Long,
    breakpointIndex: Int,
    sdkState: RoktSdkState,
    componentState: OfferState,
    onEventSent: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val features = localSdkProvider.current.features
    val partnerAppConfigMode = localSdkProvider.current.partnerInfo.partnerAppConfigMode
    // The features map is looked up by class, and composition throws if it holds no
    // OneByOneFeature, so nothing renders without routes.
    val featureOne =
        features[OneByOneFeature::class.java] as? OneByOneFeature
            ?: error("Unable to find '${OneByOneFeature::class.java}' feature.")

    // Clamp the breakpoint index to the last available style entry.
    val isAboveBreakpoint = breakpointIndex <= ((uiModel.styles?.size ?: 0) - 1)
    // With 3 styles, breakpointIndex 1 stays 1 and breakpointIndex 5 becomes 2; with null or empty
    // styles the index becomes 0.
    val index = if (isAboveBreakpoint) {
        breakpointIndex
    } else {
        if (!uiModel.styles.isNullOrEmpty()) {
            (uiModel.styles?.size ?: 0) - 1
        } else {
            0
        }
    }

    // Saved across recreation, so it holds the offer index that was last navigated to, not the one
    // requested.
    val currentOfferShown = rememberSaveable { mutableStateOf(0) }
    // Starts at Show so content is fully opaque before any transition runs.
    val animationState: MutableState<AnimationState> = remember { mutableStateOf(AnimationState.Show) }
    // Uses plain remember, so it is true again after recreation and the first effect run takes the
    // direct-navigation branch.
    val firstCompose = remember { mutableStateOf(true) }
    val focusRequester = remember { FocusRequester() }

    // Keyed on the offer index. On the first run the saved index may differ from the current one
    // after recreation, so navigation happens directly without a fade. Later changes start the
    // fade-out, and the fade's finish listener performs the navigation, or navigate directly when
    // the layout does not use the fade.
    LaunchedEffect(componentState.currentOffer) {
        if (!firstCompose.value) {
            if (uiModel.transitionUiModel.effect == TransitionEffect.FadeInOutWithTween &&
                uiModel.transitionUiModel.exitEffect == TransitionEffect.FadeInOutWithTween
            ) {
                animationState.value = AnimationState.Hide
            } else {
                onNextOffer(
                    state = sdkState,
                    featureOne = featureOne,
                    componentState = componentState,
                    currentOfferShown = currentOfferShown,
                    onEventSent = onEventSent,
                )
            }
            // Focus moves to the Box so its offer-position readout is announced. In the fade case
            // this runs while the fade-out is still in progress.
            focusRequester.requestFocus()
        } else {
            // When the saved and requested indexes match, nothing happens, so the start
            // destination is not popped and pushed again.
            if (componentState.currentOffer != currentOfferShown.value) {
                onNextOffer(
                    state = sdkState,
                    featureOne = featureOne,
                    componentState = componentState,
                    currentOfferShown = currentOfferShown,
                    onEventSent = onEventSent,
                )
            }
            firstCompose.value = false
        }
    }

    val transitionUiModel = uiModel.transitionUiModel
    val transitionModifier =
        if (transitionUiModel.effect == TransitionEffect.FadeInOutWithTween &&
            transitionUiModel.exitEffect == TransitionEffect.FadeInOutWithTween
        ) {
            // The duration comes from transitionUiModel.duration, and the target is 0 for Hide and
            // 1 for Show.
            val animatedFloat by animateFloatAsState(
                targetValue = when (animationState.value) {
                    AnimationState.Hide -> 0f
                    AnimationState.Show -> 1f
                },
                animationSpec = tween(
                    durationMillis = transitionUiModel.duration,
                    easing = FastOutSlowInEasing,
                ),
                label = "",
                finishedListener = {
                    if (animationState.value == AnimationState.Hide) {
                        // Only the end of a fade-out navigates. The end of the fade-in finds Show
                        // and does nothing, so each index change gives one Hide, navigate, Show
                        // cycle.
                        onNextOffer(
                            state = sdkState,
                            featureOne = featureOne,
                            componentState = componentState,
                            currentOfferShown = currentOfferShown,
                            onEventSent = onEventSent,
                        )
                        // Switching back to Show starts the new destination's fade from 0 to 1.
                        animationState.value = AnimationState.Show
                    }
                },
            )

            // The alpha layer goes on the NavHost, so only the offer content fades and the Box
            // with its semantics stays visible.
            Modifier.then(Modifier.graphicsLayer(alpha = animatedFloat))
        } else {
            // When the fade is not used, no alpha layer is added and the effect navigates
            // immediately.
            Modifier
        }

    // Reading .value here makes the Box restyle when the resolved transition state changes.
    val state = getStateStyle(
        uiModel.transitionProperty,
        uiModel.transitionPredicates,
        windowSize,
        componentState,
        breakpointIndex,
    ).value

    // This is null when the properties list is missing or shorter than the clamped index.
    val styleTheme = uiModel.oneByOneProperties?.getOrNull(index)?.defaultStyle

    Box(
        modifier = modifier
            .then(
                getModifier(
                    updateTransitionData(
                        state,
                        styleTheme,
                        uiModel.transitionProperty,
                        componentState.isDarkModeEnabled,
                        uiModel.transitionDuration,
                    ),
                    componentState.isDarkModeEnabled,
                ),
            )
            .semantics {
                // Adding 1 turns the zero-based index into the spoken position.
                contentDescription = ACCESSIBILITY_READOUT_TEXT.format(
                    componentState.currentOffer + 1,
                    componentState.totalOffer,
                )
            }
            .focusRequester(focusRequester)
            .focusable(),
        contentAlignment = uiModel.contentAlignments.getOrNull(index)?.defaultStyle ?: Alignment.Center,
    ) {
        // NavHost needs a ViewModelStoreOwner in composition, so without one the Box renders
        // empty.
        if (LocalViewModelStoreOwner.current != null) {
            // Only the first offer uses the start route; later offers are reached through
            // onNextOffer.
            NavHost(
                navController = sdkState.navController,
                startDestination = featureOne.route,
                modifier = transitionModifier,
            ) {
                featureOne.addComposable(
                    builder = this,
                    navController = sdkState.navController,
                    partnerSpecificAttributes = features,
                    partnerAppConfigMode = partnerAppConfigMode,
                    onBackPressed = {
                        if (it) {
                            // BackPressed is sent only when the feature passes true.
                            onEventSent(UiEvent.BackPressed)
                        }
                    },
                    onEventReceived = { event ->
                        when (event) {
                            is UiEvent.ResponseButtonSelected -> {
                                // Response selections are copied with moveToNextOffer set to true
                                // so the receiver advances; every other event passes through
                                // unchanged.
                                onEventSent(event.copy(moveToNextOffer = true))
                            }

                            else -> {
                                onEventSent(event)
                            }
                        }
                    },
                )
            }
        }
    }

    // The Unit key makes this run once per entry into composition.
    LaunchedEffect(Unit) {
        onEventSent(UiEvent.FirstOfferLoaded(1))
    }
}

/**
 * Replaces the displayed offer with the one at componentState.currentOffer, reports it, and
 * records it as shown.
 */
private fun onNextOffer(
    state: RoktSdkState,
    featureOne: OneByOneFeature,
    componentState: OfferState,
    currentOfferShown: MutableState<Int>,
    onEventSent: (UiEvent) -> Unit,
) {
    // Popping before navigating replaces the top entry, so back-stack depth does not grow with
    // each offer.
    state.navController.popBackStack()
    state.navController.navigate(
        featureOne.routeFor(componentState.currentOffer),
    )
    // offerId is the zero-based currentOffer.
    onEventSent(
        UiEvent.NextOfferLoaded(
            offerId = componentState.currentOffer,
        ),
    )
    // Recorded last so the saved value matches the destination that was actually navigated to.
    currentOfferShown.value = componentState.currentOffer
}
