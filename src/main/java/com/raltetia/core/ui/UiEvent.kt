/*
 * Defines the closed set of events the UI can emit. Events without data are singleton objects.
 * Events with data are data classes, so they compare by value. Because the interface is sealed, a
 * when over UiEvent can be checked for exhaustiveness.
 */
package com.raltetia.core.ui

import ui.model.LinkTarget

/**
 * Events sent from the UI.
 */
public sealed interface UiEvent {
    public object ReloadRequested : UiEvent
    public data class LoadLayoutExperience(
        val currentLocation: String,
        val isDarkModeEnabled: Boolean,
    ) : UiEvent

    public object ScreenLoaded : UiEvent
    public object NextOfferRequested : UiEvent

    /**
     * Both loaded events default viewableItems to 1, whereas NextOfferProgressed below requires
     * the count explicitly.
     */
    public data class FirstOfferLoaded(
        val viewableItems: Int = 1,
    ) : UiEvent
    public data class NextOfferLoaded(
        val offerId: Int,
        val viewableItems: Int = 1,
    ) : UiEvent

    public object LayoutRendered : UiEvent

    public data class NextOfferProgressed(
        val offerId: Int,
        val viewableItems: Int,
    ) : UiEvent

    public data class OfferVisibilityChanged(
        val offerId: Int,
        val visible: Boolean,
    ) : UiEvent

    /**
     * moveToNextOffer defaults to false here and in the URL result events below, so callers must
     * opt in to advancing to the next offer.
     */
    public data class ResponseButtonSelected(
        val response: OfferResponse,
        val linkTarget: LinkTarget,
        val moveToNextOffer: Boolean = false,
    ) : UiEvent
    public data class UrlSelection(
        val url: String,
        val linkTarget: LinkTarget,
    ) : UiEvent

    public data class UrlError(
        val throwable: Throwable,
        val moveToNextOffer: Boolean = false,
        val incrementOffer: Boolean = false,
    ) : UiEvent
    public data class UrlOpenedSuccessfully(val moveToNextOffer: Boolean = false) : UiEvent
    public data class CustomTabClosed(val moveToNextOffer: Boolean = false) : UiEvent
    public object BackPressed : UiEvent
    public object ScreenDismissed : UiEvent

    public data class BoundingBoxWarning(
        val type: BoundingBoxType,
    ) : UiEvent

    public data class LoadSavedLayout(val isDarkModeEnabled: Boolean) : UiEvent

    // Errors
    public data class UiException(
        val throwable: Throwable,
    ) : UiEvent

    public data class CaptureAttributes(val attributes: Map<String, String>) : UiEvent
    public data class SetCustomState(val key: String, val value: Int) : UiEvent

    /**
     * breakpointIndex is nullable but has no default, so a caller must still pass null explicitly;
     * NavigateToNextOffers also defaults offerId to null.
     */
    public data class NavigateToPreviousOffers(
        val breakpointIndex: Int?,
    ) : UiEvent

    public data class NavigateToNextOffers(
        val breakpointIndex: Int?,
        val offerId: Int? = null,
    ) : UiEvent
}
