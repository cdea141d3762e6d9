/*
 * Reports that the screen was dismissed to the view model as one event.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.core.ui.UiEvent

internal suspend fun dismissScreen(
    viewModel: RoktViewModel
) {
    viewModel.setEvent(UiEvent.ScreenDismissed)
}
