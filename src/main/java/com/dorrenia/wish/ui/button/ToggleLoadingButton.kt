package com.dorrenia.wish.ui.button

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.text.ThemedTextView

/**
 * A follow-style toggle: a label over a background that follows [buttonMode], and a spinner that
 * stands in for the label while a request is running. A click reports whether it asks to follow
 * (the button was unselected) or to unfollow.
 */
open class ToggleLoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    enum class ButtonMode { Selected, Unselected, SelectedLoading, UnselectedLoading }

    fun interface OnFollowButtonClickListener {
        fun onFollowButtonClick(toggleLoadingButton: ToggleLoadingButton, shouldFollow: Boolean)
    }

    fun interface OnFollowClickListener : OnFollowButtonClickListener

    val buttonText: ThemedTextView = ThemedTextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(context.getColor(R.color.white))
    }

    private val progressBar = ProgressBar(context).apply { visibility = View.GONE }

    private var followListener: OnFollowButtonClickListener? = null

    var text: CharSequence?
        get() = buttonText.text
        set(value) {
            buttonText.text = value
        }

    var buttonMode: ButtonMode = ButtonMode.Unselected
        set(value) {
            field = value
            applyMode()
        }

    open val backgroundForMode: Int
        get() = when (buttonMode) {
            ButtonMode.Unselected, ButtonMode.UnselectedLoading -> R.drawable.button_primary
            else -> R.drawable.rounded_follow_button_selected
        }

    init {
        addView(buttonText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        super.setOnClickListener {
            // Clicks while a request runs are ignored.
            when (buttonMode) {
                ButtonMode.Unselected -> followListener?.onFollowButtonClick(this, true)
                ButtonMode.Selected -> followListener?.onFollowButtonClick(this, false)
                else -> Unit
            }
        }
        showFollowState()
    }

    fun setOnFollowButtonClickListener(listener: OnFollowButtonClickListener?) {
        followListener = listener
    }

    private fun applyMode() {
        when (buttonMode) {
            ButtonMode.Unselected -> showUnfollowState()
            ButtonMode.Selected -> showFollowingState()
            ButtonMode.SelectedLoading, ButtonMode.UnselectedLoading -> showLoadingState()
        }
        if (buttonMode == ButtonMode.SelectedLoading || buttonMode == ButtonMode.UnselectedLoading) {
            onSetLoadingState()
        } else {
            onSetNormalState()
        }
    }

    /** Runs after the button has taken a state without a spinner. */
    protected open fun onSetNormalState() {}

    /** Runs after the button has taken a loading state. */
    protected open fun onSetLoadingState() {}

    /** The label's style, one of Typeface's NORMAL, BOLD, ITALIC, BOLD_ITALIC. */
    fun setTypeface(style: Int) {
        buttonText.setTypeface(buttonText.typeface, style)
    }

    /** The state before any mode is set. */
    open fun showFollowState() {
        setBackgroundResource(backgroundForMode)
        progressBar.visibility = View.GONE
        buttonText.visibility = View.VISIBLE
    }

    open fun showFollowingState() {
        setBackgroundResource(backgroundForMode)
        progressBar.visibility = View.GONE
        buttonText.visibility = View.VISIBLE
    }

    open fun showLoadingState() {
        setBackgroundResource(backgroundForMode)
        progressBar.visibility = View.VISIBLE
        buttonText.visibility = View.INVISIBLE
    }

    open fun showUnfollowState() {
        setBackgroundResource(backgroundForMode)
        progressBar.visibility = View.GONE
        buttonText.visibility = View.VISIBLE
    }
}
