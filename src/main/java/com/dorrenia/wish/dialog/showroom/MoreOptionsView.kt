/*
 * Shows a sheet's extra options as a tappable list. setup wires the close image to cancel the
 * owning sheet, labels each row with the option's title, and runs that option's own onSelected
 * action when its row is tapped.
 */
package com.dorrenia.wish.dialog.showroom

import app.ui.adapter.SimpleTextAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.ShowroomMoreOption
import app.binding.RecyclerListBinding
import app.text2.getLayoutInflater

/**
 * A view presenting the list of options shown in a [ShowroomMoreBottomSheet].
 */
class MoreOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private val binding: RecyclerListBinding = RecyclerListBinding.inflate(getLayoutInflater(), this)

    fun setup(bottomSheet: ShowroomMoreBottomSheet, options: List<ShowroomMoreOption>) {
        with(binding) {
            image.setOnClickListener { view -> dismissSheet(bottomSheet, view) }
            // Rows are built from the more_options_cell layout, and the title is written into its
            // R.id.text view.
            val adapter = SimpleTextAdapter(context, R.layout.more_options_cell, R.id.text, options) { t: ShowroomMoreOption -> getOptionTitle(t) }
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
            }
            adapter.setItemClickListener(SimpleTextAdapter.OnItemClickListener<ShowroomMoreOption> { option -> option.onSelected.invoke() })
        }
    }

    private fun dismissSheet(bottomSheet: ShowroomMoreBottomSheet, view: View) {
        // cancel, unlike dismiss, also fires any cancel listener set on the dialog before closing
        // it.
        bottomSheet.cancel()
    }

    private fun getOptionTitle(option: ShowroomMoreOption) = option.title
}
