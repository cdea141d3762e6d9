/*
 * Pairs the layout tree with its offer component state, and labels its string form "State".
 */
package marketing.offer

import app.ui.layout.LayoutElement
import app.ui.layout.OfferState

internal data class ViewState(
    val data: LayoutElement,
    val componentState: OfferState,
) {
    override fun toString(): String = "State(data=$data, componentState=$componentState)"
}
