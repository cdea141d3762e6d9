package referral

import com.dorrenia.wish.api.model.WelveLiaSpec

/** The referral section (tooltip and bottom sheet) the server last sent for the signed-in user; cleared at logout. */
class ReferralSectionSpec private constructor() {
    var spec: WelveLiaSpec? = null

    fun clear() {
        spec = null
    }

    companion object {
        private val instance = ReferralSectionSpec()

        @JvmStatic
        fun getInstance(): ReferralSectionSpec = instance
    }
}
