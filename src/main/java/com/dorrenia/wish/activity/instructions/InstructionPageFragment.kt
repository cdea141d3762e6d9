/*
 * Shows an instruction page as a list. Once the binding is ready, it asks the service fragment to
 * fetch the spec for the activity's type. The service fragment then calls back into
 * onInstructionSpecLoaded, which logs an impression and fills a RecyclerView with an optional
 * header card followed by one row per instruction.
 */
package com.dorrenia.wish.activity.instructions

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerViewBinding2
import app.binding.ItemCardBinding
import app.instruction.InstructionRowItem
import app.text2.applyTextSpec
import app.ui.adapter.CompositeAdapter
import analytics.EventLogger
import com.dorrenia.wish.api.model.InstructionPageHeaderSpec
import com.dorrenia.wish.api.model.InstructionPageSpec
import com.dorrenia.wish.ui.activities.common.BindingUiFragment

class InstructionPageFragment :
    BindingUiFragment<InstructionPageActivity, RecyclerViewBinding2>() {

    private var adapter: CompositeAdapter<InstructionRowItem>? = null

    override fun createBinding() = RecyclerViewBinding2.inflate(layoutInflater)

    override fun onBindingReady(binding: RecyclerViewBinding2) = runWithServiceFragment(
            { baseActivity: InstructionPageActivity, serviceFragment: InstructionPageServiceFragment ->
                baseActivity.loadInstructions(serviceFragment)
            },
        )

    override fun handleResume() {
    }

    override fun handleReload() = Unit

    fun onInstructionSpecLoaded(spec: InstructionPageSpec) {
        // The type is logged in its string form, so a null type is sent as "null".
        EventLogger.TrackingEvent.IMPRESSION_INSTRUCTION_PAGE.sendWithExtras(
            mapOf("type" to getActivity2().instructionType.toString())
        )
        populateInstructions(spec)
    }

    private fun InstructionPageActivity.loadInstructions(serviceFragment: InstructionPageServiceFragment) =
        instructionType?.let {
            serviceFragment.fetchInstructions(it)
        }

    private fun populateInstructions(spec: InstructionPageSpec) = binding.run {
        recyclerView.layoutManager = LinearLayoutManager(context)
        // A new adapter is built on each load and replaces any earlier one; the header is set
        // before the adapter is attached, and the items are set after.
        adapter = CompositeAdapter()

        // Set header
        spec.header?.let {
            adapter?.setHeader(createHeaderView(it))
        }

        recyclerView.adapter = adapter

        // Set items into adapter
        spec.instructionsList?.let { specList ->
            adapter?.setItems(specList.map { InstructionRowItem(it) })
        }
    }

    private fun createHeaderView(headerSpec: InstructionPageHeaderSpec): View = ItemCardBinding
        .inflate(LayoutInflater.from(context))
        .apply {
            // Tapping the card's icon finishes the whole activity, not just the header.
            icon.setOnClickListener { dismiss() }
            titleText.applyTextSpec(headerSpec.title)
            subtitleText.applyTextSpec(headerSpec.subtitle)
            priceText.applyTextSpec(headerSpec.headerText)
            // The thumbnail is left untouched when the header has no image.
            headerSpec.headerImage?.applyImageSpec(thumbnail)
        }
        .root

    private fun dismiss() = getActivity2().finish()
}
