package com.raltetia.core.ui

/**
 * The kind of layout bounds that UiEvent.BoundingBoxWarning reports.
 */
public enum class BoundingBoxType
