/*
 * A section header view with a title, an optional subtitle, top and bottom dividers and a close
 * button, built from an inflated binding. The initial title and subtitle come from XML attributes
 * in init. Later setters change text, padding, visibility and subtitle style, and
 * setXClickListener ties the close button to an OnCloseListener.
 */
package com.dorrenia.wish.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.binding.CartHeaderTitleBinding
import com.dorrenia.wish.R
import app.device.DisplayUtil
import app.text2.isVisible
import app.text2.layoutInflater
import app.text2.setVisible
import app.text2.setVisibleOrGone
import app.text2.themeColor

class CartHeaderTitle
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : FrameLayout(context, attrs, defStyleAttr) {
        private val binding =
            CartHeaderTitleBinding.inflate(
                layoutInflater,
                this,
            )

        interface OnCloseListener {
            fun onClose()
        }

        init {
            binding.root.setBackgroundColor(themeColor(R.color.white))
            // Index 1 of the CartHeaderTitle styleable feeds the title and index 0 the subtitle; a
            // missing attribute becomes an empty string, and recycle in finally returns the array
            // even if a read throws.
            val array = context.theme.obtainStyledAttributes(attrs, R.styleable.CartHeaderTitle, 0, 0)
            try {
                binding.headerViewSectionTitle.text = array.getString(1) ?: ""
                binding.headerViewSectionSubtitle.text = array.getString(0) ?: ""
            } finally {
                array.recycle()
            }
        }

        fun setTextPadding(
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
        ) {
            // Each side is converted from dp to pixels and truncated by toInt, so 2.75px becomes
            // 2; the title and subtitle get the same padding.
            val paddingLeft = DisplayUtil.dpToPx(left).toInt()
            val paddingTop = DisplayUtil.dpToPx(top).toInt()
            val paddingRight = DisplayUtil.dpToPx(right).toInt()
            val paddingBottom = DisplayUtil.dpToPx(bottom).toInt()
            binding.headerViewSectionTitle.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            binding.headerViewSectionSubtitle.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }

        fun setSubtitleClickListener(clickListener: View.OnClickListener) {
            binding.headerViewSectionSubtitle.setOnClickListener(clickListener)
        }

        fun setText(text: CharSequence?) {
            binding.headerViewSectionTitle.text = text
        }

        fun setText(resid: Int) {
            binding.headerViewSectionTitle.setText(resid)
        }

        fun setSubtitleText(text: CharSequence?) {
            binding.headerViewSectionSubtitle.text = text
            // Setting subtitle text always shows the subtitle, even for null or empty text.
            binding.headerViewSectionSubtitle.setVisible()
        }

        fun setDividerTopVisible(condition: Boolean) {
            // The flag reaches setVisibleOrGone as given: true shows the view. The same applies to
            // the two setters below.
            binding.dividerTop.setVisibleOrGone(condition)
        }

        fun setDividerBottomVisible(condition: Boolean) {
            binding.dividerBottom.setVisibleOrGone(condition)
        }

        fun setSubtitleVisible(condition: Boolean) {
            binding.headerViewSectionSubtitle.setVisibleOrGone(condition)
        }

        fun applyDefaultSubtitleStyle() {
            binding.headerViewSectionSubtitle.resetStyle()
            binding.headerViewSectionSubtitle.setTextColor(themeColor(R.color.gray3))
        }

        fun setXClickListener(listener: OnCloseListener) {
            // The close button's visibility is decided once, at this call, from the subtitle's
            // current visibility: it is shown only while the subtitle is hidden, and it is not
            // updated if the subtitle is shown later.
            binding.buttonClose.setVisibleOrGone(!binding.headerViewSectionSubtitle.isVisible())
            binding.buttonClose.setOnClickListener { listener.onClose() }
        }
    }
