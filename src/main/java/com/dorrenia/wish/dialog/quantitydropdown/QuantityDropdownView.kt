/*
 * Base dropdown row that inflates an image-and-text layout into itself and exposes its label as a
 * text property, which the installments view builds on.
 */
package com.dorrenia.wish.dialog.quantitydropdown

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageTextBinding9

open class QuantityDropdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: ImageTextBinding9 = ImageTextBinding9.inflate(LayoutInflater.from(context), this, true)

    var text: String?
        get() = binding.text.text.toString()
        set(text) {
            binding.text.text = text
        }
}
