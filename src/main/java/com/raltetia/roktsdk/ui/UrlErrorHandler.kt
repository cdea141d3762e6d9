/*
 * Builds a callback that passes each URL error event unchanged to the view model.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.core.ui.UiEvent

@Suppress("FunctionNaming")
internal fun UrlErrorHandler(viewModel: RoktViewModel) = { urlError: UiEvent.UrlError ->
    viewModel.setEvent(urlError)
}
