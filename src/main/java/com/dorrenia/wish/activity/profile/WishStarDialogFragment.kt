package com.dorrenia.wish.activity.profile

import android.content.Intent
import android.net.Uri
import com.dorrenia.wish.R
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem
import com.dorrenia.wish.ui.activities.common.BaseActivity

/**
 * Explains the Wish Star badge: from a profile (with a learn-more button opening the badge's page)
 * or once, as a login action, to a user who has just earned it.
 */
class WishStarDialogFragment : MultiButtonDialogFragment<BaseActivity>() {

    override fun dismissWithResultCode(resultCode: Int) {
        val url = arguments?.getString(ARG_URL)
        if (resultCode == CHOICE_LEARN_MORE && !url.isNullOrEmpty()) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        super.dismissWithResultCode(resultCode)
    }

    companion object {
        private const val ARG_URL = "ArgumentWishStarUrl"
        private const val CHOICE_OK = 0
        private const val CHOICE_LEARN_MORE = 1

        @JvmStatic
        fun newInstance(wishStarUrl: String?): WishStarDialogFragment = create(wishStarUrl)

        @JvmStatic
        fun createOneTimePopup(): WishStarDialogFragment = create(null)

        private fun create(wishStarUrl: String?): WishStarDialogFragment {
            val context = WishApplication.getInstanceOrThrow()
            val buttons = arrayListOf(
                MultiButtonItem(
                    CHOICE_OK, context.getString(R.string.ok), R.color.white, R.color.dark_teal,
                    MultiButtonItem.IconType.COLOR, MultiButtonItem.ButtonStyle.DEFAULT
                )
            )
            if (!wishStarUrl.isNullOrEmpty()) {
                buttons.add(
                    MultiButtonItem(
                        CHOICE_LEARN_MORE, context.getString(R.string.learn_more), R.color.dark_teal, 0,
                        MultiButtonItem.IconType.NONE, MultiButtonItem.ButtonStyle.TEXT_ONLY
                    )
                )
            }
            val args = Builder<BaseActivity>()
                .setTitle(context.getString(R.string.wish_star_title))
                .setSubtitle(context.getString(R.string.wish_star_message))
                .setButtons(buttons)
                .build()
                .arguments
            return WishStarDialogFragment().apply {
                arguments = args
                arguments?.putString(ARG_URL, wishStarUrl)
            }
        }
    }
}
