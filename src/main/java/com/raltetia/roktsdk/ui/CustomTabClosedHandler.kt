/*
 * Builds a callback that forwards a custom tab's closed flag to the view model.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.core.ui.UiEvent

@Suppress("FunctionNaming")
internal fun CustomTabClosedHandler(viewModel: RoktViewModel) = { isClosed: Boolean ->
    viewModel.setEvent(UiEvent.CustomTabClosed(isClosed))
}
