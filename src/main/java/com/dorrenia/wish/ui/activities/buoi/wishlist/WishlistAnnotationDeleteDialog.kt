/*
 * Shows a delete confirmation modal built from a spec passed to the constructor, reusing an
 * image-and-text row layout whose views are bound to the spec's texts. Tapping the primary text
 * dismisses with result code 0, while the secondary text and the image only dismiss. With no spec,
 * the error is sent to the crash reporter and no content view is returned.
 */
package com.dorrenia.wish.ui.activities.buoi.wishlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ImageTextRowBinding
import com.dorrenia.wish.api.model.WishlistDeleteItemConfirmationModalSpec
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import crashreporting.CrashReporter

class WishlistAnnotationDeleteDialog(
    private val spec: WishlistDeleteItemConfirmationModalSpec? = null,
) : BaseDialogFragment<BaseActivity>() {
    override fun hasCustomBackground(): Boolean = true

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = ImageTextRowBinding.inflate(inflater, container, false)
        return spec?.let {
            bindSpec(binding, spec)
            binding.root
        } ?: run {
            CrashReporter.recordException(IllegalStateException("null spec in WishlistAnnotationDeleteDialog"))
            null
        }
    }

    private fun bindSpec(
        binding: ImageTextRowBinding,
        spec: WishlistDeleteItemConfirmationModalSpec
    ) {
        // The view names differ from their use here: the price view shows the title, the title
        // view holds the primary action and the subtitle view holds the secondary action.
        binding.priceText.text = spec.title
        binding.titleText.text = spec.primaryText
        binding.subtitleText.text = spec.secondaryText
        binding.titleText.setOnClickListener(this::onConfirmClick)
        binding.subtitleText.setOnClickListener(this::onSecondaryClick)
        binding.image.setOnClickListener(this::onCloseClick)
    }

    private fun onConfirmClick(view: View) {
        dismissWithResultCode(0)
    }

    private fun onSecondaryClick(view: View) {
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    companion object {
        fun newInstance(spec: WishlistDeleteItemConfirmationModalSpec?): WishlistAnnotationDeleteDialog {
            val dialog = WishlistAnnotationDeleteDialog(spec)
            return dialog
        }
    }
}
