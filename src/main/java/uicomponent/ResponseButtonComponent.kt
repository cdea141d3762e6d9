/*
 * Shows the shared button only when the model has a response option. A click sends a
 * ResponseButtonSelected event that carries that option and the model's open target. The same
 * event callback is also handed on to ButtonComponent.
 */
package uicomponent

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raltetia.core.ui.UiEvent
import app.ui.layout.OfferState
import app.ui.layout.ResponseButtonUiModel

@Composable
internal fun ResponseButtonComponent(
    uiModel: ResponseButtonUiModel,
    linkColor: Long,
    position: Int,
    componentState: OfferState,
    onEventSent: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The option is read again when the button is clicked, so if it is null at that moment, no
    // event is sent.
    val onClick: () -> Unit = {
        uiModel.responseOption?.let { responseOption ->
            onEventSent(
                UiEvent.ResponseButtonSelected(
                    responseOption,
                    uiModel.openTarget,
                ),
            )
        }
    }

    // Only a button that carries a response option is rendered.
    if (uiModel.responseOption != null) {
        ButtonComponent(
            uiModel,
            linkColor,
            position,
            componentState,
            onEventSent,
            onClick,
            modifier,
        )
    }
}
