/*
 * Result of a product-view reward request: an optional dialog, an earned-amount text and an
 * updated view status.
 */
package engagement.reward

import app.engagement.BraleLioDialogSpec

data class EarnProductViewedRewardServiceResponse(
        val dialogSpec: BraleLioDialogSpec?,
        val displayAmountEarned: String?,
        val aerProductViewStatus: BraleLioProductViewStatus?
)
