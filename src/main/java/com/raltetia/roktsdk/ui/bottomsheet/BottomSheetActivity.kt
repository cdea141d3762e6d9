/*
 * Shows an offer layout inside a modal bottom sheet hosted by its own activity. A caller starts it
 * through the companion's startActivity, and onCreate reads those extras back. If the execute id
 * is not reported as successful or the partner data is missing, the activity finishes without
 * content. Otherwise onCreate builds a DI component and a view model, collects its effects to
 * close the screen or open URLs, and renders ScreenContent while the view state is a success.
 * Closing runs onFinish, which hides the sheet; the Hidden value then reaches
 * handleBottomSheetAtHiddenState, which, while the opened flag is set, requests a reload and
 * finishes the activity.
 */
package com.raltetia.roktsdk.ui.bottomsheet

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.raltetia.core.app.LocalAppProviderStub
import rokt.compose.InternalUrl
import rokt.compose.calculateCurrentBreakpoint
import rokt.compose.calculateWindowSize
import rokt.compose.isSystemInDarkMode
import rokt.compose.launcherForCustomTabActivityResult
import com.raltetia.core.di.LocalCoreAppProvider
import com.raltetia.core.di.LocalFontFamilyStore
import com.raltetia.core.di.LocalPluginId
import com.raltetia.core.di.ProvideViewModelFactory
import com.raltetia.core.di.currentViewModelFactory
import com.raltetia.core.images.LocalImageLoader
import com.raltetia.core.layouts.bottomSheetComponent
import com.raltetia.core.ui.UiEvent
import com.raltetia.core.ui.ViewState
import com.raltetia.core.uimodel.BottomSheetUiModel
import app.ui.layout.OfferState
import com.raltetia.core.utilities.FontFamilyStoreImpl
import rokt.widget.util.findActivity
import rokt.widget.util.openUrl
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktSdkContract
import com.raltetia.roktsdk.di.DaggerRoktSdkComponent
import com.raltetia.roktsdk.di.LocalSdkProvider
import com.raltetia.roktsdk.di.application.LocalAppProvider
import com.raltetia.roktsdk.ui.DistributionComponent
import com.raltetia.roktsdk.ui.RoktViewModel
import com.raltetia.roktsdk.ui.rememberRoktSdkState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Holds no fields of its own. The sheet state, the opened flag and the coroutine scope live in
 * composition and are passed into onFinish and the hidden-state handlers as arguments.
 */
internal class BottomSheetActivity : ComponentActivity() {

    companion object {
        /**
         * Tag for the informational log written when the sheet settles in any value other than
         * Hidden.
         */
        private val TAG: String = BottomSheetActivity::class.java.simpleName

        /**
         * Starts the sheet from the given activity's context. The three extras written here are
         * the only launch inputs that onCreate reads.
         */
        fun startActivity(
            activity: Activity,
            partnerDataInfo: PartnerDataInfo,
            pluginId: String,
            executeId: String
        ) {
            // These keys must match the literal keys read in onCreate. For example, renaming
            // PLUGIN_ID on one side only would leave onCreate with an empty plugin id, and
            // renaming PARTNER_ID would make partnerDataInfo null and close the activity at once.
            val intent =
                Intent(activity, BottomSheetActivity::class.java)
                    .putExtra("PARTNER_ID", partnerDataInfo)
                    .putExtra("PLUGIN_ID", pluginId)
                    .putExtra("EXECUTE_ID", executeId)

            activity.startActivity(intent)
        }
    }

    /**
     * Renders the sheet body and turns its lifecycle into view-model events: ScreenLoaded once on
     * entry, LayoutRendered once after the first layout pass, and NextOfferRequested once after
     * the first pointer event. The flags below are remembered, so each event fires at most once
     * while this composable stays in composition.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun BottomSheetPlacement(
        uiModel: BottomSheetUiModel,
        componentState: OfferState,
        navController: NavHostController,
        modifier: Modifier = Modifier,
        onEventSent: (UiEvent) -> Unit
    ) {
        val context = LocalContext.current
        val activity = context.findActivity()
        // Window size and breakpoint come from the host activity and the breakpoint values of the
        // current offer state. The navigation controller is handed in unchanged.
        val state =
            rememberRoktSdkState(
                windowSize = calculateWindowSize(activity),
                breakpoints = calculateCurrentBreakpoint(activity, componentState.breakpoints.values.toList()),
                navController = navController
            )

        // Keyed on Unit, so it runs once on entry and is not restarted by recomposition.
        LaunchedEffect(key1 = Unit) {
            onEventSent(UiEvent.ScreenLoaded)
        }

        // Set by the first pointer event on the layout and stays true for the rest of this
        // composition.
        var isInteracted by remember {
            mutableStateOf(false)
        }

        // Set by the first global positioning callback, which means the layout has been measured
        // and placed.
        var isInteractive by remember {
            mutableStateOf(false)
        }

        // A back press while the sheet content is shown asks the view model to reload; it does not
        // close anything here.
        BackHandler(true) {
            onEventSent(UiEvent.ReloadRequested)
        }

        // Nested items are drawn by DistributionComponent with the same window size, breakpoint
        // and SDK state. This keeps every child on the same layout decisions as the sheet itself.
        bottomSheetComponent(
            uiModel,
            state.windowSize,
            state.breakpoint,
            componentState,
            onEventSent,
            { item, childModifier ->
                DistributionComponent(
                    item,
                    state.windowSize,
                    state.breakpoint,
                    state,
                    componentState,
                    onEventSent,
                    childModifier
                )
            },
            modifier
                .pointerInteropFilter {
                    // Returning false leaves the pointer event unconsumed, so child clicks and
                    // scrolling still work. Only the flag is recorded.
                    isInteracted = true
                    false
                }.onGloballyPositioned {
                    // The guard skips redundant state writes on every later layout pass once the
                    // first pass has set the flag.
                    if (!isInteractive) {
                        isInteractive = true
                    }
                }
        )

        // The effect enters composition only once the flag turns true. Its Unit key means it sends
        // a single LayoutRendered and later recompositions do not restart it.
        if (isInteractive) {
            LaunchedEffect(key1 = Unit) {
                onEventSent(UiEvent.LayoutRendered)
            }
        }

        // Same pattern: the first interaction sends NextOfferRequested exactly once while this
        // placement stays composed.
        if (isInteracted) {
            LaunchedEffect(key1 = Unit) {
                onEventSent(UiEvent.NextOfferRequested)
            }
        }
    }

    /**
     * Hosts the placement in a modal bottom sheet that starts expanded. It watches the sheet's
     * settled value, so reaching Hidden ends the screen.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    internal fun ScreenContent(
        viewState: RoktSdkContract.SdkViewState,
        viewModel: RoktViewModel,
        navController: NavHostController
    ) {
        // Remembered against the model's hash code. A new instance with an equal hash keeps the
        // first instance, while a change in hash swaps the new model in.
        val memoizedUiModel = remember(viewState.uiModel.hashCode()) { viewState.uiModel } as BottomSheetUiModel
        val screenModel = viewState.uiModel
        (screenModel as? BottomSheetUiModel)?.let { uiModel ->

            val allowBackdropToClose = uiModel.allowBackdropToClose

            // Scope tied to this composition. onFinish launches its hide animation in it, so the
            // animation is cancelled if ScreenContent leaves composition.
            val coroutineScope = rememberCoroutineScope()

            // The sheet opens expanded with no half-expanded stop. Proposed value changes are
            // answered with allowBackdropToClose, so when it is false a drag down or a tap on the
            // scrim leaves the sheet where it is.
            val modalBottomSheetState =
                rememberModalBottomSheetState(
                    initialValue = ModalBottomSheetValue.Expanded,
                    confirmValueChange = { allowBackdropToClose },
                    skipHalfExpanded = true
                )
            // Starts true, marking that the sheet was already shown.
            // handleBottomSheetAtHiddenState reads it to decide between reopening and closing.
            val isSheetOpened =
                remember {
                    mutableStateOf(true)
                }

            // The main content slot is empty, so only the sheet and a scrim in the partner's
            // backdrop colour are drawn.
            ModalBottomSheetLayout(
                sheetContent = {
                    BottomSheetPlacement(
                        memoizedUiModel,
                        componentState = viewState.componentState,
                        navController = navController,
                        modifier = Modifier.animateContentSize(),
                        onEventSent = {
                            viewModel.setEvent(it)
                        }
                    )
                    Spacer(modifier = Modifier.padding(vertical = 1.dp))
                },
                modifier = Modifier.semantics { isTraversalGroup = false },
                sheetState = modalBottomSheetState,
                sheetBackgroundColor = Color.Companion.h(),
                scrimColor = uiModel.backDropBackgroundColor,
                content = {}
            )

            // A back press at this level hides the sheet through onFinish instead of finishing
            // directly. This lets the closing animation run, and the Hidden branch below then does
            // the cleanup.
            BackHandler(true) {
                onFinish(coroutineScope, modalBottomSheetState)
            }

            // Restarts each time the settled value changes. For example, going from Expanded to
            // Hidden after onFinish or a permitted swipe runs the hidden-state handler, while any
            // other value is only logged.
            LaunchedEffect(modalBottomSheetState.currentValue) {
                val state = modalBottomSheetState.currentValue
                when (state) {
                    ModalBottomSheetValue.Hidden -> {
                        handleBottomSheetAtHiddenState(isSheetOpened, modalBottomSheetState) {
                            viewModel.setEvent(it)
                        }
                    }

                    else -> {
                        Log.i(TAG, "Bottom sheet ${modalBottomSheetState.currentValue} state")
                    }
                }
            }
        }
    }

    /**
     * Hides the sheet from a coroutine because hide is a suspending animation. With withResults
     * true, the activity result is set to RESULT_OK first, and a non-null result replaces the
     * activity's intent. Both happen before the hide, so they are in place when the Hidden value
     * leads to finish. The one call in this class passes only the scope and state, so only the
     * hide runs.
     */
    @OptIn(ExperimentalMaterialApi::class)
    private fun onFinish(
        coroutineScope: CoroutineScope,
        modalBottomSheetState: ModalBottomSheetState,
        withResults: Boolean = false,
        result: Intent? = null
    ) {
        coroutineScope.launch {
            if (withResults) {
                this@BottomSheetActivity.setResult(RESULT_OK)
            }

            result?.let {
                setIntent(it)
            }

            modalBottomSheetState.hide()
        }
    }

    /**
     * Decides what reaching Hidden means. With the opened flag cleared, it shows the sheet again.
     * With the flag set, which is its starting value, it sends ReloadRequested and then finishes
     * the activity.
     */
    @OptIn(ExperimentalMaterialApi::class)
    suspend fun handleBottomSheetAtHiddenState(
        isSheetOpened: MutableState<Boolean>,
        modalBottomSheetState: ModalBottomSheetState,
        onEventSent: (UiEvent) -> Unit
    ) {
        if (!isSheetOpened.value) {
            initializeModalLayout(isSheetOpened, modalBottomSheetState)
        } else {
            onEventSent(UiEvent.ReloadRequested)
            finish()
        }
    }

    /**
     * Sets the flag before showing, so a later hide is treated as a real close. show suspends
     * until the expand animation ends or is cancelled.
     */
    @OptIn(ExperimentalMaterialApi::class)
    private suspend fun initializeModalLayout(
        isSheetOpened: MutableState<Boolean>,
        modalBottomSheetState: ModalBottomSheetState
    ) {
        isSheetOpened.value = true
        modalBottomSheetState.show()
    }

    /**
     * Reads the launch extras and rejects launches that lack a successful execute or partner data.
     * Otherwise it sets up DI, the view model, effect handling and the sheet UI.
     */
    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The class-typed getParcelable exists only from API 33 (TIRAMISU), so older versions use
        // the untyped overload.
        val partnerDataInfo =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.extras?.getParcelable(
                    "PARTNER_ID",
                    PartnerDataInfo::class.java
                )
            } else {
                intent.extras?.getParcelable("PARTNER_ID")
            }

        // Missing ids become empty strings rather than null, so the execute check below still runs
        // with them.
        val pluginId = intent.getStringExtra("PLUGIN_ID") ?: ""
        val executeId = intent.getStringExtra("EXECUTE_ID") ?: ""

        // An execute id not reported as successful, or missing partner data, closes the activity
        // before any content is set.
        if (!Rokt.roktImplementation.isExecuteSuccess(executeId) || partnerDataInfo == null) {
            finish()
        } else {
            setContent {
                val appProvider =
                    Rokt.roktImplementation.getAppProvider()

                // Remembered so the component graph is built once for this content, not on each
                // recomposition. It receives the temporary execute lifecycle stored under the
                // partner's time-stamped view name, or under an empty name when that is null.
                val component =
                    remember {
                        DaggerRoktSdkComponent
                            .factory()
                            .create(
                                appProvider,
                                partnerDataInfo,
                                pluginId,
                                executeId,
                                (
                                    appProvider.applicationStateRepository.getTempExecuteLifecycle(
                                        partnerDataInfo.timeStampedViewName ?: ""
                                    )
                                )
                            )
                    }

                // The component's factory is exposed to the composition. When there is no
                // ViewModelStoreOwner, nothing below is composed.
                ProvideViewModelFactory(component.viewModelFactory) {
                    val owner = LocalViewModelStoreOwner.current
                    if (owner != null) {
                        val viewModelFactory = currentViewModelFactory()
                        // Created through the component's factory with a SavedStateHandle and kept
                        // in the activity's ViewModelStore, so recompositions reuse the same
                        // instance.
                        val viewModel: RoktViewModel =
                            viewModel {
                                viewModelFactory.create(RoktViewModel::class.java, createSavedStateHandle())
                            }

                        // Closing the custom tab and URL errors both become view-model events, so
                        // the view model decides what happens next.
                        val customTabLauncher =
                            launcherForCustomTabActivityResult(
                                onCustomTabClosed = { viewModel.setEvent(UiEvent.CustomTabClosed(it)) },
                                onUrlError = { viewModel.setEvent(it) }
                            )

                        val context = LocalContext.current

                        // Dark mode is resolved from the partner's configured mode. The effect is
                        // keyed on the result, so switching between light and dark sends
                        // LoadSavedLayout again with the new value.
                        val systemInDarkMode = isSystemInDarkMode(partnerDataInfo.partnerAppConfigMode?.value)
                        LaunchedEffect(systemInDarkMode) {
                            viewModel.setEvent(UiEvent.LoadSavedLayout(systemInDarkMode))
                        }

                        // The same app provider is published under three locals. The font store is
                        // cast to its implementation type, which throws if the view model holds
                        // another kind.
                        CompositionLocalProvider(
                            LocalAppProvider provides Rokt.roktImplementation.getAppProvider(),
                            LocalAppProviderStub provides Rokt.roktImplementation.getAppProvider(),
                            LocalCoreAppProvider provides Rokt.roktImplementation.getAppProvider(),
                            LocalSdkProvider provides component,
                            LocalPluginId provides pluginId,
                            LocalFontFamilyStore provides (viewModel.fontFamilyStore as FontFamilyStoreImpl),
                            LocalImageLoader provides Rokt.roktImplementation.imageLoader
                        ) {
                            // Collected with the lifecycle, so updates pause while the activity is
                            // below STARTED.
                            val state by viewModel.viewState.collectAsStateWithLifecycle()
                            val navController = rememberNavController()

                            // Effects are handled for as long as this content is composed.
                            // ClosePlacement finishes the activity, and effect types not listed
                            // here are ignored.
                            LaunchedEffect(viewModel.effect) {
                                viewModel.effect.onEach { effect ->
                                    when (effect) {
                                        RoktSdkContract.Effect.ClosePlacement -> {
                                            finish()
                                        }

                                        is RoktSdkContract.Effect.OpenUrlExternal -> {
                                            // The outcome of an external open goes back to the
                                            // view model. On error, the event keeps the effect's
                                            // moveToNextOffer, so the follow-up matches the
                                            // original request.
                                            context.openUrl(
                                                effect.url,
                                                onSuccess = {
                                                    viewModel.setEvent(
                                                        UiEvent.UrlOpenedSuccessfully(effect.moveToNextOffer)
                                                    )
                                                },
                                                onError = {
                                                    viewModel.setEvent(
                                                        it.copy(
                                                            moveToNextOffer = effect.moveToNextOffer
                                                        )
                                                    )
                                                }
                                            )
                                        }

                                        is RoktSdkContract.Effect.OpenUrlInternal -> {
                                            // If no activity can handle the custom tab, launch
                                            // throws ActivityNotFoundException. That is reported
                                            // as a UrlError with the same moveToNextOffer instead
                                            // of crashing.
                                            try {
                                                customTabLauncher.launch(
                                                    InternalUrl(
                                                        effect.url,
                                                        effect.moveToNextOffer
                                                    )
                                                )
                                            } catch (e: ActivityNotFoundException) {
                                                viewModel.setEvent(UiEvent.UrlError(e, effect.moveToNextOffer))
                                            }
                                        }

                                        else -> {}
                                    }
                                }.collect()
                            }

                            // Only a success state draws the sheet; any other state leaves the
                            // activity with no content.
                            when (state) {
                                is ViewState.Success -> {
                                    ScreenContent(
                                        (state as ViewState.Success<RoktSdkContract.SdkViewState>).data,
                                        viewModel,
                                        navController
                                    )
                                    // Reported when the shown content leaves, not when it shows.
                                    DisposableEffect(key1 = Unit) {
                                        // Keyed on Unit, so ScreenDismissed is sent once, for
                                        // example when the state stops being a success or the
                                        // activity is destroyed.
                                        onDispose { viewModel.setEvent(UiEvent.ScreenDismissed) }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
