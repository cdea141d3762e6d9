/*
 * Drives the screen for a single offer inside a plugin placement. A LoadSavedLayout event stores
 * its flag and loads the saved layout. From that layout it picks the plugin whose id equals
 * pluginId, maps its layout to find the distribution, and publishes a ViewState built from these
 * fields. Later events update the saved custom-state map and republish, forward visibility changes
 * to the signal-viewed repository, turn back, URL and response taps into one-off effects, or post
 * diagnostics. publishState reads lateinit fields that only the load assigns, so SetCustomState
 * before a finished load throws.
 */
package marketing.offer

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.saveable
import app.ui.layout.LayoutElement
import app.ui.layout.OfferState
import app.ui.layout.UiModelMapper
import com.raltetia.core.ui.BaseViewModel
import com.raltetia.core.ui.UiEvent
import com.raltetia.core.ui.UiEvent.BackPressed
import com.raltetia.core.ui.UiEvent.LoadSavedLayout
import com.raltetia.core.ui.UiEvent.OfferVisibilityChanged
import com.raltetia.core.ui.UiEvent.ResponseButtonSelected
import com.raltetia.core.ui.UiEvent.SetCustomState
import com.raltetia.core.ui.UiEvent.UiException
import com.raltetia.core.ui.UiEvent.UrlSelection
import diagnostics.EventType
import diagnostics.Severity
import plugin.Plugin
import repository.DiagnosticRepository
import repository.LayoutRepository
import repository.SignalViewedRepository
import ui.model.PlacementExperience.PluginsPlacementExperience
import widget.util.ThrowableFormatter
import java.util.concurrent.atomic.AtomicBoolean

internal class MarketingOfferViewModel(
    private val layoutRepository: LayoutRepository,
    private val diagnosticRepository: DiagnosticRepository,
    private val signalViewedRepository: SignalViewedRepository,
    val offerId: Int,
    val pluginId: String,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel<UiEvent, ViewState, OfferEffect>() {
    /**
     * Assigned only when the saved layout is a PluginsPlacementExperience, so signalViewed and
     * handleError check isInitialized before reading it.
     */
    lateinit var layoutModel: PluginsPlacementExperience
    private lateinit var plugin: Plugin
    /**
     * Holds the single index 1 until a distribution is found; after that it holds the
     * distribution's viewableItems.
     */
    private var slotIndices = listOf(1)
    private lateinit var distributionContent: LayoutElement
    /**
     * Set from each LoadSavedLayout event before loading, then read during layout mapping and on
     * every publish.
     */
    private val autoAdvance = AtomicBoolean(false)

    // Backed by the saved state handle.
    private val customStateMap: MutableMap<String, Int> by savedStateHandle.saveable { mutableStateOf(mutableMapOf<String, Int>()) }

    /**
     * offerId indexes plugin.slots here, and locale falls back to an empty map when the slot has
     * no offer or creative. For example, with 3 slots and offerId 1, totalSlots is 3 and locale
     * comes from slots[1].
     */
    private fun publishState() {
        val totalSlots = plugin.slots.size
        val currentSlotIndices = slotIndices

        setSuccessState(
            ViewState(
                distributionContent = distributionContent,
                offerState =
                    OfferState(
                        offerId = offerId,
                        totalSlots = totalSlots,
                        breakpoints =
                            UiModelMapper.mapBreakpoints(
                                plugin.spec
                                    .layout
                                    .breakpoints,
                            ),
                        locale =
                            plugin.slots[offerId]
                                .offer
                                ?.creative
                                ?.copy ?: emptyMap(),
                        slotIndices = currentSlotIndices,
                        autoAdvance = autoAdvance.get(),
                        customStateMap = customStateMap,
                    ),
            ),
        )
    }

    /**
     * The slot comes from event.offerId, not from this view model's offerId. A missing
     * instanceGuid or token is sent as an empty string, and nothing is sent before the layout
     * loads.
     */
    private suspend fun signalViewed(event: OfferVisibilityChanged) {
        if (::layoutModel.isInitialized) {
            val creativeDetails =
                layoutModel.plugins
                    .first { it.id == pluginId }
                    .slots[event.offerId]
                    .offer
                    ?.creative
            signalViewedRepository.signalViewed(
                isAdVisible = event.isVisible,
                sessionId = layoutModel.sessionId,
                instanceGuid = creativeDetails?.instanceGuid.orEmpty(),
                token = creativeDetails?.token.orEmpty(),
                user = layoutModel.placementContext.id,
            )
        }
    }

    /**
     * Layouts of any other experience type are ignored, and a null distribution also leaves the
     * state unpublished.
     */
    private fun getSavedPlacement() {
        safeLaunch {
            layoutRepository.getSavedLayout().call { experience ->
                if (experience is PluginsPlacementExperience) {
                    layoutModel = experience
                    plugin =
                        experience.plugins.first {
                            it.id == pluginId
                        }
                    UiModelMapper
                        .findDistribution(
                            UiModelMapper.mapLayout(
                                card = plugin.spec.layout,
                                isDarkModeEnabled = autoAdvance.get(),
                            ),
                        )?.let {
                            slotIndices = it.viewableItems
                            // The cast throws if the child at offerId is not a LayoutElement.
                            distributionContent = it.children[offerId] as LayoutElement
                            publishState()
                        }
                }
            }
        }
    }

    /**
     * Base handling runs first; the ERROR diagnostic then carries a null session id when no layout
     * has been loaded yet.
     */
    override fun handleError(exception: Throwable) {
        super.handleError(exception)
        safeLaunchWithCatch {
            diagnosticRepository.postDiagnostic(
                errorType = EventType.ERROR,
                message = ThrowableFormatter.format(exception),
                severity = Severity.ERROR,
                sessionId = if (::layoutModel.isInitialized) layoutModel.sessionId else null,
            )
        }
    }

    override suspend fun handleEvents(event: UiEvent) {
        when (event) {
            is LoadSavedLayout -> {
                // Stored before loading so that layout mapping and the published state see the new
                // value.
                autoAdvance.set(event.isDarkModeEnabled)
                getSavedPlacement()
            }
            is BackPressed -> setEffect {
                OfferEffect.Dismissed
            }

            is OfferVisibilityChanged -> {
                signalViewed(event)
            }

            is SetCustomState -> {
                // A repeated key overwrites its earlier value.
                customStateMap[event.key] = event.value
                publishState()
            }

            is UrlSelection -> {
                setEffect { OfferEffect.UrlSelected(event.url, event.linkTarget) }
            }

            is ResponseButtonSelected -> {
                setEffect {
                    OfferEffect.ResponseSelected(event.response, event.linkTarget)
                }
            }

            is UiException -> {
                // Failures reported from the view are posted as VIEW warnings, while failures in
                // handleError are posted as ERROR.
                diagnosticRepository.postDiagnostic(
                    errorType = EventType.VIEW,
                    message = ThrowableFormatter.format(event.throwable),
                    severity = Severity.WARNING,
                    sessionId = layoutModel.sessionId,
                )
            }

            else -> {}
        }
    }
}
