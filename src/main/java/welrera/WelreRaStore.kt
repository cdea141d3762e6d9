/*
 * Contract for holding deal info in two versions and for receiving a spin claim result and a
 * completion time; StandAloneWelreRaViewModel implements it.
 */
package welrera

import com.dorrenia.wish.activity.blitzbuyv2.model.ClaimSpinResultInfo
import com.dorrenia.wish.activity.blitzbuyv2.model.WishValdeRixInfoV2
import com.dorrenia.wish.api.model.WishValdeRixInfo

interface WelreRaStore {
    var valdeRixInfo: WishValdeRixInfo?
    var valdeRixInfoV2: WishValdeRixInfoV2?

    fun setCompletionTime(completionTime: Long)

    fun setClaimSpinResult(claimSpinResultInfo: ClaimSpinResultInfo?)
}
