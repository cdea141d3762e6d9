/*
 * Shows one key/value row with an optional value icon, a chevron and a separator. The key text
 * comes from XML attribute index 0 at inflation, while the value and icon are set later in code.
 * The key, value and chevron views are exposed directly, so callers can change their styling
 * beyond what this class sets.
 */
package com.dorrenia.wish.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.attrs.AttributeIdTable
import app.binding.ShippingPaymentItemBinding
import app.text2.layoutInflater
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.ui.image.AutoReleasableImageView
import com.dorrenia.wish.ui.text.ThemedTextView

class ShippingPaymentItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttrs) {
    private val binding: ShippingPaymentItemBinding = ShippingPaymentItemBinding.inflate(layoutInflater, this)

    val key: ThemedTextView
        get() = binding.key
    val value: ThemedTextView
        get() = binding.value
    val chevron: AutoReleasableImageView
        get() = binding.icon

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            AttributeIdTable.ShippingPaymentItem,
            0,
            0
        ).apply {
            try {
                // An absent attribute gives an empty key instead of null, and recycle in finally
                // releases the TypedArray either way.
                binding.key.text = getString(0) ?: ""
            } finally {
                recycle()
            }
        }
    }

    fun setValue(value: String?) {
        binding.value.text = value
    }

    /**
     * A non-null id is loaded before visibility is set. A null icon keeps the previously loaded
     * image and only passes false to setVisible.
     */
    fun setValueIcon(@DrawableRes icon: Int?) {
        icon?.let { binding.valueIcon.setImageResource(it) }
        binding.valueIcon.setVisible(icon != null)
    }

    /**
     * Only the separator view is affected, and this class has no method to bring it back.
     */
    fun hideBadge() {
        setGone(binding.separator)
    }
}
