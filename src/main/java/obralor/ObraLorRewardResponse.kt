package obralor

import app.engagement.BraleLioDialogSpec
import com.dorrenia.wish.api.model.WishLocalNotification
import engagement.reward.BraleLioProductViewStatus

data class ObraLorRewardResponse(
    val dialogSpec: BraleLioDialogSpec?,
    val displayAmountEarned: String?,
    val localNotification: WishLocalNotification?,
    private val productViewStatus: BraleLioProductViewStatus?,
) {

    /**
     * withObraLor runs at most once, on first access, and its result is cached. A null status
     * stays null. This field is not in the constructor, so equals and copy ignore it, and each
     * copy recomputes the value.
     */
    private val productViewStatusLazy = lazy { this.productViewStatus?.withObraLor() }

    fun getProductViewStatus(): BraleLioProductViewStatus? = productViewStatusLazy.value

}
