package com.dorrenia.wish.ui.loading

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.dorrenia.wish.R

/**
 * The footer under a paged list: a spinner while the next page loads, a tappable text when loading
 * stopped and can be retried, the text alone when there is nothing more, or nothing at all.
 */
class LoadingFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class VisibilityMode {
        LOADING,
        TAP_TO_LOAD,
        NO_MORE_ITEMS,
        HIDDEN,
    }

    /** How the retry offer shows: as the footer's plain text. */
    enum class TapToLoadStyle {
        TEXT,
    }

    private val progressBar = ProgressBar(context)
    private val textView = TextView(context).apply {
        gravity = Gravity.CENTER
        setText(R.string.load_more_tap_to_load_text)
    }
    private var reserveSpaceWhenHidden = true
    private var callback: (() -> Unit)? = null
    private var tapToLoadText: String? = null
    private var noMoreItemsText: String? = null
    private var configuredText: CharSequence = ""

    var visibilityMode: VisibilityMode = VisibilityMode.LOADING
        set(value) {
            field = value
            render()
        }

    init {
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(textView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // A tap retries only while the footer offers it; the footer shows the spinner again first.
        textView.setOnClickListener {
            if (visibilityMode == VisibilityMode.TAP_TO_LOAD) {
                visibilityMode = VisibilityMode.LOADING
                callback?.invoke()
            }
        }
        render()
    }

    /** False lets a hidden footer take no space (GONE); true keeps its space (INVISIBLE). */
    fun setReserveSpaceWhenHidden(reserveSpace: Boolean) {
        reserveSpaceWhenHidden = reserveSpace
        render()
    }

    fun configureTextView(configure: (TextView) -> Unit) {
        configure(textView)
        configuredText = textView.text
    }

    /** Runs when the user taps the footer to load again. */
    fun setCallback(callback: (() -> Unit)?) {
        this.callback = callback
    }

    fun setCallback(callback: Runnable?) {
        this.callback = callback?.let { { it.run() } }
    }

    /** The text offering a retry (TAP_TO_LOAD). */
    fun setTapToLoadText(text: String?) {
        tapToLoadText = text
        render()
    }

    /** The text when there is nothing more (NO_MORE_ITEMS). */
    fun setNoMoreItemsText(text: String?) {
        noMoreItemsText = text
        render()
    }

    fun setTapToLoadStyle(style: TapToLoadStyle) {
        render()
    }

    private fun render() {
        visibility = when {
            visibilityMode != VisibilityMode.HIDDEN -> VISIBLE
            reserveSpaceWhenHidden -> INVISIBLE
            else -> GONE
        }
        progressBar.visibility = if (visibilityMode == VisibilityMode.LOADING) VISIBLE else GONE
        textView.visibility =
            if (visibilityMode == VisibilityMode.TAP_TO_LOAD || visibilityMode == VisibilityMode.NO_MORE_ITEMS) VISIBLE else GONE
        when (visibilityMode) {
            VisibilityMode.TAP_TO_LOAD -> textView.text = tapToLoadText ?: context.getString(R.string.load_more_tap_to_load_text)
            VisibilityMode.NO_MORE_ITEMS -> textView.text = noMoreItemsText ?: configuredText
            else -> Unit
        }
    }
}
