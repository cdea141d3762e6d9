/*
 * Custom view that inflates an image-and-text layout into itself and exposes that layout's text
 * through the text property.
 */
package com.dorrenia.wish.activity.cart.newcart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageTextBinding8

class NewCartDropdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Attaches the inflated layout as this view's child during construction.
     */
    private val binding: ImageTextBinding8 =
        ImageTextBinding8.inflate(LayoutInflater.from(context), this, true)

    var text: CharSequence?
        get() = binding.text.text
        set(value) {
            binding.text.text = value
        }
}
