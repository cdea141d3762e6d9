package offers.promo

import app.shared.ui.ConfirmationDialogViewState

/** Shows a confirmation dialog; confirming it dispatches ConfirmationDismissed. */
data class ShowConfirmation(
    val viewState: ConfirmationDialogViewState,
) : OffersEffect()
