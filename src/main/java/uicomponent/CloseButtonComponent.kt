/*
 * Reuses ButtonComponent as a close control. A click sends UiEvent.BackPressed through
 * onEventSent, and the row's modifier gets the "Close" content description. showSemantics is
 * turned on, so each child also receives its own semantics node.
 */
package uicomponent

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.ui.layout.CloseButtonUiModel
import app.ui.layout.OfferState
import com.raltetia.core.ui.UiEvent

@Composable
internal fun CloseButtonComponent(
    uiModel: CloseButtonUiModel,
    sectionIndex: Long,
    itemIndex: Int,
    componentState: OfferState,
    onEventSent: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    ButtonComponent(
        uiModel = uiModel,
        sectionIndex = sectionIndex,
        itemIndex = itemIndex,
        componentState = componentState,
        onEventSent = onEventSent,
        onClicked = { onEventSent(UiEvent.BackPressed) },
        modifier = modifier.semantics { contentDescription = "Close" },
        showSemantics = true,
    )
}
