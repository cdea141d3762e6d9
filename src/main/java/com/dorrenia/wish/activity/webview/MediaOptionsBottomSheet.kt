/*
 * Shows a fully expanded bottom sheet that offers three media choices. The create factory builds
 * the sheet, wires its click listeners and then shows it. Each of the three option rows reports a
 * fixed type string to the optional listener and then dismisses the sheet, while the plain button
 * only dismisses it.
 */
package com.dorrenia.wish.activity.webview

import android.content.Context
import android.view.View
import app.binding.ExpandableRowBinding
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.getLayoutInflater
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class MediaOptionsBottomSheet(
    private val context: Context,
    private val optionClickCallback: OptionClickListener?,
) : BottomSheetDialog(context, R.style.bottom_sheet_dialog) {
    /**
     * Receives exactly one of "image", "video" or "gallery" per tap; when the listener passed in
     * is null, taps on the rows only close the sheet.
     */
    interface OptionClickListener {
        fun onOptionSelected(type: String)
    }

    companion object {
        private fun dismissOnClick(sheet: MediaOptionsBottomSheet, v: View) {
            sheet.dismiss()
        }

        private fun onImageOptionClicked(sheet: MediaOptionsBottomSheet, v: View) {
            sheet.optionClickCallback?.onOptionSelected("image")
            sheet.dismiss()
        }

        private fun onVideoOptionClicked(sheet: MediaOptionsBottomSheet, v: View) {
            sheet.optionClickCallback?.onOptionSelected("video")
            sheet.dismiss()
        }

        private fun onGalleryOptionClicked(sheet: MediaOptionsBottomSheet, v: View) {
            sheet.optionClickCallback?.onOptionSelected("gallery")
            sheet.dismiss()
        }

        /**
         * A sheet made with the constructor alone has no click handling until bindClickListeners
         * runs, so this factory binds the listeners before showing the sheet.
         */
        fun create(
            context: Context,
            callback: OptionClickListener?,
        ): MediaOptionsBottomSheet =
            MediaOptionsBottomSheet(context, callback).apply {
                bindClickListeners()
                show()
            }
    }

    /**
     * Declared above the init block because Kotlin initializes properties and init blocks in
     * declaration order, and init needs this binding for setContentView.
     */
    private val binding = ExpandableRowBinding.inflate(context.getLayoutInflater(), null, false)

    init {
        setContentView(binding.root)
        // Open the sheet fully expanded
        val sheet = behavior
        sheet.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun bindClickListeners() {
        with(binding) {
            // container1, container2 and container3 map, in that order, to image, video and
            // gallery.
            button.setOnClickListener { dismissOnClick(this@MediaOptionsBottomSheet, it) }
            container1.setOnClickListener { onImageOptionClicked(this@MediaOptionsBottomSheet, it) }
            container2.setOnClickListener { onVideoOptionClicked(this@MediaOptionsBottomSheet, it) }
            container3.setOnClickListener { onGalleryOptionClicked(this@MediaOptionsBottomSheet, it) }
        }
    }
}
