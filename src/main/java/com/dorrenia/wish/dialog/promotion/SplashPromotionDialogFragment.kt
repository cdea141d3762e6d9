package com.dorrenia.wish.dialog.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorrenia.wish.api.model.WishPromotionBaseSpec
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity

/** A promotion's splash: the view its deal builds (getSplashView). A deal without one closes it at once. */
class SplashPromotionDialogFragment<A : BaseActivity> : BaseDialogFragment<A>() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val deal = arguments?.getParcelable<WishPromotionBaseSpec>(ARG_PROMOTION_DEAL)
        val view = deal?.getSplashView(this)
        if (view == null) {
            dismissAllowingStateLoss()
        }
        return view
    }

    companion object {
        private const val ARG_PROMOTION_DEAL = "ArgumentPromotionDeal"

        /** Null when there is no deal. */
        @JvmStatic
        fun <A : BaseActivity> create(deal: WishPromotionBaseSpec?): SplashPromotionDialogFragment<A>? {
            if (deal == null) {
                return null
            }
            val fragment = SplashPromotionDialogFragment<A>()
            val arguments = Bundle()
            arguments.putParcelable(ARG_PROMOTION_DEAL, deal)
            fragment.arguments = arguments
            return fragment
        }
    }
}
