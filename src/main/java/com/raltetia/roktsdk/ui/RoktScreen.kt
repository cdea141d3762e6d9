/*
 * Renders Rokt placement layouts and screens in Compose and adds a pointer helper that reports
 * taps. RoktPlacement shows a layout model while it is not closed. It derives a window size and
 * breakpoint and hands each distribution child to DistributionComponent, along with the same
 * shared SDK state. RoktScreen wraps the caller's lambdas in remembered callback objects and
 * registers them with the application state repository. It then builds a Dagger component keyed on
 * the execute and plugin ids and exposes that component's view model factory. When triggered, it
 * launches the view model's effects and renders content only after the view state succeeds.
 * interceptTap fires a callback when a pointer goes down and then up on a chosen event pass.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.raltetia.core.ui.UiEvent
import com.raltetia.core.ui.UiState
import com.raltetia.core.utilities.FontFamilyStoreImpl
import rokt.widget.util.findActivity
import rokt.widget.util.uniqueName
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktEvent
import com.raltetia.roktsdk.RoktEventListener
import com.raltetia.roktsdk.RoktSdkContract
import com.raltetia.roktsdk.di.DaggerRoktSdkComponent
import com.raltetia.roktsdk.di.LocalSdkProvider
import com.raltetia.roktsdk.di.application.LocalAppProvider
import rokt.compose.isSystemInDarkMode
import rokt.compose.launcherForCustomTabActivityResult
import common.rememberBreakpoint
import common.rememberWindowSize
import config.PartnerAppConfigMode
import image.LocalImageLoader
import java.lang.ref.WeakReference
import kotlinx.coroutines.coroutineScope
import layout.LayoutComponent
import locals.LocalCoreAppProvider
import locals.LocalFontFamilyStore
import locals.LocalPluginId
import locals.ProvideViewModelFactory
import locals.daggerViewModel
import model.DistributionUiModel
import model.LayoutUiModel
import app.ui.layout.OfferState
import providers.LocalFileLoaderProvider

@Composable
fun RoktPlacement(
    uiModel: LayoutUiModel,
    componentState: OfferState,
    closePlacement: Boolean,
    navController: NavHostController,
    modifier: Modifier = Modifier,
    onEventSent: (UiEvent) -> Unit,
) {
    // When closePlacement is true nothing is composed, so the state remembered by
    // rememberRoktSdkState leaves composition and is rebuilt fresh if the placement is shown
    // again.
    if (!closePlacement) {
        val sdkState = rememberRoktSdkState(
            rememberWindowSize(LocalContext.current.findActivity()),
            rememberBreakpoint(
                LocalContext.current.findActivity(),
                componentState.breakpoints.values.toList()
            ),
            navController = navController,
        )
        // The layout and every distribution child read windowSize and breakpoint from the same
        // sdkState, so they all resolve against one breakpoint.
        val windowSize = sdkState.windowSize
        val breakpoint = sdkState.breakpoint
        LayoutComponent(
            uiModel,
            breakpoint,
            windowSize,
            componentState,
            modifier,
            content = { childModel: DistributionUiModel, childModifier: Modifier ->
                DistributionComponent(
                    childModel,
                    sdkState.windowSize,
                    sdkState.breakpoint,
                    sdkState,
                    componentState,
                    onEventSent,
                    childModifier,
                )
            },
            onEventSent = onEventSent,
        )
    }
}

@Composable
internal fun RoktScreen(
    modifier: Modifier = Modifier,
    sdkTriggered: Boolean = true,
    viewName: String = "defaultView",
    executeId: String = "",
    pluginId: String? = null,
    attributes: Map<String, String>? = null,
    location: String? = null,
    @Suppress("UNUSED_PARAMETER") is2Step: Boolean = false,
    fulfillmentAttributes: Map<String, String>? = null,
    timeStampedViewName: String? = null,
    partnerAppConfigMode: PartnerAppConfigMode? = null,
    onLoad: () -> Unit = { },
    onShouldShowLoadingIndicator: () -> Unit = { },
    onShouldHideLoadingIndicator: () -> Unit = { },
    onUnload: (Rokt.UnloadReasons) -> Unit = { },
    onEventHandler: (Rokt.RoktEventType) -> Unit = {},
    onEvent: (RoktEvent) -> Unit = {},
) {
    // The remember has no key, so the initialisation check runs once per composition entry; if the
    // SDK initialises later, this instance keeps returning early.
    val isSdkInitialised = remember { Rokt.roktImplementation.isSdkInitialised() }
    if (!isSdkInitialised) {
        return
    }

    // These objects are remembered without keys, so they forward to the lambdas captured on first
    // composition and ignore lambdas passed on later recompositions.
    val callback = remember {
        object : Rokt.RoktCallback {
            override fun onLoad() {
                onLoad.invoke()
            }

            override fun onUnload(reason: Rokt.UnloadReasons) {
                onUnload.invoke(reason)
            }

            override fun onShouldShowLoadingIndicator() {
                onShouldShowLoadingIndicator.invoke()
            }

            override fun onShouldHideLoadingIndicator() {
                onShouldHideLoadingIndicator.invoke()
            }
        }
    }

    val eventListener = remember {
        object : RoktEventListener {
            override fun onEvent(event: RoktEvent) {
                onEvent.invoke(event)
            }
        }
    }

    // Only the event type reaches onEventHandler; the handler argument is not forwarded.
    val eventCallback = remember {
        object : Rokt.RoktEventCallback {
            override fun onEvent(
                eventType: Rokt.RoktEventType,
                roktEventHandler: Rokt.RoktEventHandler
            ) {
                onEventHandler(eventType)
            }
        }
    }

    // Rebuilt whenever the execute id or plugin id changes
    val component = remember(key1 = executeId + pluginId) {
        // Registration with the repository happens only when no plugin id is given. The key
        // concatenates the ids, so executeId "abc" with a null pluginId gives "abcnull". The
        // repository receives the callback inside a WeakReference, and the remembered object keeps
        // it reachable while this screen is composed.
        if (pluginId == null) {
            Rokt.roktImplementation.appProvider.applicationStateRepository.addExecuteStateBag(
                executeId,
                viewName,
                attributes,
                WeakReference(callback),
                roktEventCallback = eventCallback,
            )
            // The listener is stored under the unique name derived from viewName, not under the
            // execute id.
            Rokt.roktImplementation.appProvider.applicationStateRepository.addEventListener(
                viewName.uniqueName(),
                eventListener
            )
        }
        val appProvider = Rokt.roktImplementation.appProvider
        // A null pluginId is passed as an empty string, and a null timeStampedViewName looks up
        // the temporary execute lifecycle under an empty string.
        DaggerRoktSdkComponent.factory().create(
            appProvider,
            PartnerDataInfo(
                executeId,
                viewName,
                attributes,
                partnerAppConfigMode = partnerAppConfigMode
            ),
            pluginId ?: "",
            executeId,
            appProvider.applicationStateRepository.getTempExecuteLifecycle(
                timeStampedViewName ?: ""
            ),
        )
    }

    ProvideViewModelFactory(component.viewModelFactory) {
        // Without a ViewModelStoreOwner no view model can be created, so nothing is launched or
        // rendered.
        if (LocalViewModelStoreOwner.current != null) {
            // The view model key matches the component key, so each execute and plugin id pair
            // gets its own RoktViewModel.
            val viewModel = daggerViewModel<RoktViewModel>(executeId + pluginId)

            // The launcher notifies the view model when a custom tab starts and again when its
            // result returns.
            val customTabLauncher = launcherForCustomTabActivityResult(
                onActivityStarted = { viewModel.onCustomTab() },
                onActivityResult = { viewModel.onCustomTabResult() }
            )

            val darkModeState = isSystemInDarkMode(partnerAppConfigMode?.colorMode)

            // The flag is shared by onEffect and RoktScreenContent, so both see whether loading
            // has already been reported.
            val hasAlreadyLoaded = remember { mutableStateOf(false) }
            val context = LocalContext.current

            // With sdkTriggered false, only the view model and launcher exist; no trigger,
            // fulfillment or effect handling runs and nothing is drawn.
            if (sdkTriggered) {
                // Keyed on the dark mode state, so switching colour mode cancels this block and
                // calls onSdkTriggered again with the new value.
                LaunchedEffect(darkModeState, block = {
                    viewModel.onSdkTriggered(
                        pluginId,
                        location,
                        darkModeState
                    )
                })
                // Null or empty fulfillment attributes skip this step. A map that changes by
                // equality restarts the effect and resends fulfillment.
                if (fulfillmentAttributes != null && fulfillmentAttributes.isNotEmpty()) {
                    LaunchedEffect(
                        key1 = fulfillmentAttributes,
                        block = { viewModel.onFulfillment(fulfillmentAttributes) }
                    )
                }
                // The effect handler restarts only if the viewModel.effect instance itself
                // changes.
                LaunchedEffect(key1 = viewModel.effect, block = {
                    viewModel.onEffect(
                        context,
                        customTabLauncher,
                        executeId,
                        hasAlreadyLoaded
                    )
                })
                // The nav controller is remembered outside the success check, so it survives while
                // the view state moves away from success and back.
                val navController = rememberNavController()
                val rokResult = viewModel.viewState.collectAsStateWithLifecycle()
                // Content is only shown once the view state has loaded successfully
                if (rokResult.value is UiState.Success<*>) {
                    // The plugin id is taken from the argument first, then from the successful
                    // state's data, and falls back to an empty string.
                    val resolvedPluginId = pluginId
                        ?: (rokResult.value as? UiState.Success<RoktSdkContract.SdkViewState>)
                            ?.data?.pluginId
                        ?: ""

                    CompositionLocalProvider(
                        LocalAppProvider provides Rokt.roktImplementation.appProvider,
                        LocalFileLoaderProvider provides Rokt.roktImplementation.appProvider,
                        LocalCoreAppProvider provides Rokt.roktImplementation.appProvider,
                        LocalSdkProvider provides component,
                        LocalPluginId provides resolvedPluginId,
                        LocalFontFamilyStore provides viewModel.fontFamilyStore as FontFamilyStoreImpl,
                        LocalImageLoader provides Rokt.roktImplementation.imageLoader
                    ) {
                        RoktScreenContent(
                            modifier = modifier,
                            navController = navController,
                            roktResult = rokResult,
                            viewModel = viewModel,
                            hasAlreadyLoaded = hasAlreadyLoaded
                        )
                    }

                    // Keyed on Unit, this runs once each time the success branch enters
                    // composition; if the state leaves success and returns, onResolved runs again.
                    LaunchedEffect(Unit) {
                        viewModel.onResolved()
                    }
                }
            }
        }
    }
}

// Invokes onTap for each completed tap seen on the given pointer pass
suspend fun PointerInputScope.interceptTap(
    pass: PointerEventPass = PointerEventPass.Initial,
    onTap: (() -> Unit)? = null,
) {
    // With a null onTap, the function returns at once and no gestures are awaited.
    coroutineScope {
        if (onTap == null) return@coroutineScope
        awaitEachGesture {
            // requireUnconsumed = false counts downs that another handler already consumed. The
            // default Initial pass sees events before child elements do.
            awaitFirstDown(requireUnconsumed = false, pass = pass)
            // waitForUpOrCancellation returns null when the gesture is cancelled, so onTap fires
            // only when the pointer is lifted within the gesture.
            if (waitForUpOrCancellation(pass = pass) != null) {
                onTap()
            }
        }
    }
}

private const val LAYOUT_BOUNDING_BOX_CHECK_DELAY_MILLIS = 1000L
