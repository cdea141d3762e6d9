/*
 * Shows a title and subtitle pair, filled from XML attributes at inflation and replaceable later
 * through setup.
 */
package com.dorrenia.wish.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.attrs.AttributeIdTable
import app.binding.TwoTextBinding
import app.text2.layoutInflater

class SettingsDescriptionHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = TwoTextBinding.inflate(layoutInflater, this)

    init {
        // Index 1 of the styled attributes feeds the title and index 0 feeds the subtitle. A
        // missing attribute gives empty text, and recycle runs in finally so the TypedArray is
        // released even if reading throws.
        context.theme.obtainStyledAttributes(
            attrs,
            AttributeIdTable.SettingsDescriptionHeader,
            0,
            0
        ).apply {
            try {
                binding.titleText.text = getString(1) ?: ""
                binding.subtitleText.text = getString(0) ?: ""
            } finally {
                recycle()
            }
        }
    }

    /**
     * Unlike the XML path, null arguments go straight to the text views without an empty-string
     * fallback.
     */
    fun setup(title: String?, subtitle: String?) {
        binding.titleText.text = title
        binding.subtitleText.text = subtitle
    }
}
