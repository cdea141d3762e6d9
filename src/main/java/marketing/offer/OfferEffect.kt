/*
 * One-shot effects collected by the offer screen. Dismissed closes the feature, and the two
 * selection effects carry a link target that is forwarded to the host.
 */
package marketing.offer

import ui.model.LinkTarget
import com.raltetia.core.ui.OfferResponse

internal sealed class OfferEffect {
    object Dismissed : OfferEffect()

    data class UrlSelected(val url: String, val linkTarget: LinkTarget) : OfferEffect()

    data class ResponseSelected(
        val responseOption: OfferResponse,
        val linkTarget: LinkTarget,
    ) : OfferEffect()
}
