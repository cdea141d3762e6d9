package com.dorrenia.wish.ui.button

import android.content.Context
import android.util.AttributeSet
import com.dorrenia.wish.R

/** A [ToggleLoadingButton] that labels itself Follow or Following from its mode. */
open class FollowButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ToggleLoadingButton(context, attrs, defStyle) {

    override fun showFollowingState() {
        super.showFollowingState()
        text = context.getString(R.string.following)
    }

    override fun showUnfollowState() {
        super.showUnfollowState()
        text = context.getString(R.string.follow)
    }
}
