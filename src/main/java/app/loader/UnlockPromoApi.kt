package app.loader

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.dialog.unlockPromo.UnlockPurchaseResponse
import xt.c_2
import xt.e_2
import xt.o_2

interface UnlockPromoApi {
    /**
     * Asks for the unlock-purchase incentive for a logged-out user; email may be null.
     */
    @e_2
    @o_2("logged-out-user/unlock-purchase-incentive-promo")
    suspend fun requestUnlockPurchase(
        @c_2("email") email: String?,
    ): ApiResponse<UnlockPurchaseResponse, IgnoreErrorResponse>
}
