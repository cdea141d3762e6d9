/*
 * Shows search terms in a RecyclerView, each row with clickable text and a delete button. The term
 * list and both listeners are mutable fields set from outside. setTerms replaces the list and
 * redraws every row. The click handlers read the listener fields when a click happens, so a
 * listener set after binding still takes effect.
 */
package app.search2

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchSuggestionBinding
import app.feed.adapters.BindingViewHolder

class SearchSuggestionAdapter() : RecyclerView.Adapter<BindingViewHolder<SearchSuggestionBinding>>() {
    private var terms: List<String> = listOf()
    private var onTermClick: ((String) -> Unit)? = null
    private var onTermDelete: ((String) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindingViewHolder<SearchSuggestionBinding> {
        val binding = SearchSuggestionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<SearchSuggestionBinding>,
        position: Int,
    ) {
        val term = terms[position]
        val binding = holder.binding

        // Resolves the theme's selectableItemBackground attribute to a resource id, so each row
        // shows the platform's pressed feedback.
        val typedValue = TypedValue()
        binding.root.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        binding.root.setBackgroundResource(typedValue.resourceId)

        binding.termText.text = term
        binding.termText.setOnClickListener {
            // The click lands on termText rather than the root, so the root is pressed by hand and
            // released on a posted message, which shows the feedback across the whole row.
            binding.root.isPressed = true
            binding.root.post { binding.root.isPressed = false }
            // Passes the term captured at bind time rather than reading the list again.
            onTermClick?.invoke(term)
        }
        binding.deleteButton.setOnClickListener {
            onTermDelete?.invoke(term)
        }
    }

    override fun getItemCount(): Int = terms.size

    fun setTerms(newList: List<String>) {
        terms = newList
        // Forces a full refresh with no diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    fun setOnTermClickListener(listener: ((String) -> Unit)?) {
        onTermClick = listener
    }

    fun setOnTermDeleteListener(listener: ((String) -> Unit)?) {
        onTermDelete = listener
    }
}
