/*
 * A follow toggle that restyles itself after each ToggleLoadingButton state callback. The follow
 * and loading states hide the label. Following shows the following string in white, with a check
 * mark at the start. Unfollow shows the follow string and clears the check mark. Each override
 * calls super first, so its styling is applied on top of the base state.
 */
package com.dorrenia.wish.ui.button

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import com.dorrenia.wish.R
import com.dorrenia.wish.ui.text.ThemedTextView

import app.text2.getDimensionPixelSize
import app.text2.getStringRes
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.setInvisible
import app.text2.setTextSizeRes

class WishFollowButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ToggleLoadingButton(context, attrs, defStyle) {

    private fun applyCheckMark(textView: ThemedTextView, drawable: Drawable?) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        // The padding is set even when the drawable is null, which leaves no visible gap because
        // there is nothing to pad.
        textView.compoundDrawablePadding = textView.getDimensionPixelSize(R.dimen.grid_0_5)
    }

    /**
     * Sets the label size and caps its width from grid dimensions, so a long label cannot widen
     * the button past that limit.
     */
    init {
        buttonText.setTextSizeRes(R.dimen.text_size_2)
        buttonText.maxWidth = buttonText.getDimensionPixelSize(R.dimen.grid_9_25)
    }

    /**
     * Lazy, so the themed drawable is looked up only on the first following state.
     */
    private val wishCheckMark: Drawable? by lazy { getThemeDrawable(R.drawable.checkbox_selected) }

    override fun showFollowState() {
        super.showFollowState()
        setBackgroundResource(R.drawable.button_primary)
        buttonText.setInvisible()
    }

    override fun showFollowingState() {
        super.showFollowingState()
        setBackgroundResource(R.drawable.button_primary)
        text = getStringRes(R.string.following)
        buttonText.setTextColor(buttonText.getThemeColor(R.color.white))
        applyCheckMark(buttonText, wishCheckMark)
    }

    override fun showLoadingState() {
        super.showLoadingState()
        buttonText.setInvisible()
    }

    /**
     * Background and text color are not reset here.
     */
    override fun showUnfollowState() {
        super.showUnfollowState()
        text = getStringRes(R.string.follow)
        applyCheckMark(buttonText, null)
    }
}
