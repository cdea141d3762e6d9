/*
 * Builds a bottom sheet dialog holding a title and a vertical list of text options. The private
 * constructor leaves the companion's show as the only way to create one. show inflates the layout,
 * then populate wires the list, the thumbnail tap and swipe dismissal, and show returns the sheet.
 * Choosing an option closes the sheet, then hands the chosen string to the caller's callback.
 */
package com.dorrenia.wish.activity.productdetails.sizingsuggestions

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerListBinding3
import com.google.android.material.bottomsheet.BottomSheetDialog
import pickup.BottomSheetUtils
import pickup.OptionsAdapter

class SizingSuggestionsBottomSheet private constructor(context: Context) : BottomSheetDialog(context) {
    private val binding =
        RecyclerListBinding3.inflate(
            LayoutInflater.from(context), null, false
        )

    init {
        setContentView(binding.root)
    }

    private fun populate(
        title: String,
        options: List<String>,
        onSelection: (String) -> Unit
    ) = with(binding) {
        titleText.text = title

        recyclerView.apply {
            layoutManager = LinearLayoutManager(recyclerView.context)
            // The sheet is dismissed before onSelection runs, and the callback receives the option
            // string exactly as it appeared in options.
            adapter = OptionsAdapter(recyclerView.context, options) { option ->
                dismiss()
                onSelection.invoke(option)
            }
        }

        // Tapping the thumbnail closes the sheet without calling onSelection.
        thumbnailImage.setOnClickListener {
            dismiss()
        }

        BottomSheetUtils.attachSwipeDismiss(this@SizingSuggestionsBottomSheet)
    }


    companion object {
        fun show(
            context: Context,
            title: String,
            options: List<String>,
            onSelection: (String) -> Unit
        ): SizingSuggestionsBottomSheet {

            return SizingSuggestionsBottomSheet(context).apply {
                populate(title, options, onSelection)
            }
        }
    }
}
