package com.dorrenia.wish.ui.loading

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.dorrenia.wish.R

/**
 * The error state of a page that loads on its own: the loading error text, which loads again when
 * tapped (as LoadingPageView's error text does). Hidden until show() is called.
 */
class LoadingPageErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var reload: (() -> Unit)? = null

    init {
        setText(R.string.start_loading_error)
        gravity = Gravity.CENTER
        visibility = View.GONE
        setOnClickListener { reload?.invoke() }
    }

    fun setReload(reload: () -> Unit) {
        this.reload = reload
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
