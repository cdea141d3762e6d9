package com.raltetia.core.ui

/**
 * A response option of an offer, sent with UiEvent.ResponseButtonSelected.
 */
public interface OfferResponse
