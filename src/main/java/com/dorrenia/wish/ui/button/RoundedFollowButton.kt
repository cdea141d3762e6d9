/*
 * Overrides the background choice with rounded drawables. The Unselected and UnselectedLoading
 * modes use the unselected shape, and every other mode uses the selected one.
 */
package com.dorrenia.wish.ui.button

import android.content.Context
import android.util.AttributeSet

import com.dorrenia.wish.R

class RoundedFollowButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FollowButton(context, attrs, defStyle) {

    override val backgroundForMode: Int
        get() = when (buttonMode) {
            ToggleLoadingButton.ButtonMode.Unselected,
            ToggleLoadingButton.ButtonMode.UnselectedLoading -> R.drawable.rounded_follow_button_unselected
            else -> R.drawable.rounded_follow_button_selected
        }
}
