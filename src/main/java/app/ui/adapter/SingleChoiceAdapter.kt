/*
 * Shows each item as a checkable button and keeps at most one selected, tracked by the item's
 * integer id rather than by its position. Each click updates the recorded button and the id set,
 * and updateCtaState then enables the primary call-to-action only while an id is held. Binding
 * restores each button's checked state from the ids, so the selection survives holder reuse.
 */
package app.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.getLayoutInflater
import com.dorrenia.wish.ui.button.CheckableButton

class SingleChoiceAdapter<T>(
    private val context: Context,
    private val primaryCta: View,
    private val items: List<T>,
    private val textGrabber: TextGrabber<T>,
    private val itemIdentifier: ItemIdentifier<T>
) : RecyclerView.Adapter<SingleChoiceAdapter.ButtonViewHolder>() {
    fun interface TextGrabber<T> {
        fun grabText(item: T): String
    }

    fun interface ItemIdentifier<T> {
        fun identify(item: T): Int
    }

    class ButtonViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val button: CheckableButton = view.findViewById<CheckableButton>(R.id.single_choice_button)!!
    }

    /**
     * The button currently showing the selected item. It is a reused view, so binding keeps this
     * reference in step.
     */
    private var selectedButton: CheckableButton? = null
    private val selectedIds: MutableSet<Int> = mutableSetOf()

    /**
     * Returns the live set itself, not a copy, so later clicks show up in it.
     */
    fun getSelectedIds(): Set<Int> = selectedIds

    /**
     * Placed after selectedIds so that the set exists when updateCtaState reads it. The CTA starts
     * disabled at 0.25 alpha.
     */
    init {
        updateCtaState()
    }

    private fun updateCtaState() {
        primaryCta.isEnabled = selectedIds.isNotEmpty()
        primaryCta.alpha = if (selectedIds.isNotEmpty()) 1F else 0.25F
    }

    private fun onItemClicked(
        position: Int,
        itemButton: CheckableButton,
        view: View
    ) {
        val selectedId = itemIdentifier.identify(items[position])

        // Flips the previously recorded button and empties the ids. The clicked id is stored only
        // if the clicked button reports checked at this point.
        selectedButton?.toggle()

        selectedIds.clear()

        if (itemButton.isChecked) {
            selectedButton = itemButton
            selectedIds.add(selectedId)
        }
        updateCtaState()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(
        holder: ButtonViewHolder,
        position: Int
    ) {
        holder.button.apply {
            text = textGrabber.grabText(items[position])
            isChecked = selectedIds.contains(itemIdentifier.identify(items[position]))
            // If this reused button was the recorded one but now shows an unselected item, the
            // reference is dropped, so a later click does not flip a button that shows another
            // item.
            if (isChecked) selectedButton = this else if (selectedButton === this) selectedButton = null
            setOnClickListener { view ->
                onItemClicked(
                    position,
                    holder.button,
                    view
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ButtonViewHolder =
        ButtonViewHolder(
            context.getLayoutInflater().inflate(
                R.layout.single_choice_button,
                parent,
                false
            )
        )
}
