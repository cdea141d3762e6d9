/*
 * Shows a WishTextViewSpec in a dismissible bottom sheet. Construction inflates an icon-and-text
 * row, applies the spec to the label, sets a dark rounded background and makes the icon close the
 * sheet. The private constructor leaves show2 as the way to create and display it.
 */
package com.dorrenia.wish.activity.cart

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.binding.IconTextRowBinding
import pickup.BottomSheetUtils
import app.text2.applyTextViewSpec

class TextSpecBottomSheet private constructor(context: Context, spec: WishTextViewSpec) : BottomSheetDialog(context) {
    /**
     * The setup runs in the also block while the property is initialised, so the content is in
     * place before show2 calls show.
     */
    private val binding: IconTextRowBinding = IconTextRowBinding.inflate(LayoutInflater.from(context), null, false).also {
        setContentView(it.root)
        it.iconImage.setOnClickListener { view -> onCloseClick(this, view) }
        applyTextViewSpec(it.labelText, spec)
        BottomSheetUtils.setBackground(this, context.getDrawableResource(R.drawable.black_60_corner_radius_8_with_padding_8))
    }
    companion object {
        fun show2(context: Context, spec: WishTextViewSpec) {
            TextSpecBottomSheet(context, spec).show()
        }
    }

    /**
     * Called only from the icon listener with this sheet, so tapping the icon closes it.
     */
    private fun onCloseClick(sheet: TextSpecBottomSheet, view: View) {
        sheet.dismiss()
    }
}
