/*
 * Lists search suggestion strings and bolds the text that follows the typed query.
 * updateSuggestions replaces the list, the query and the click handler together and redraws the
 * list. A click on a row reports its position, the current query and the whole list to the handler
 * its holder was created with.
 */
package app.search

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LinearTextBinding3

class SearchSuggestionsAdapter :
    RecyclerView.Adapter<SearchSuggestionsAdapter.SuggestionViewHolder>() {

    private var suggestions: List<String> = emptyList()
    private var query: String = ""
    private var clickHandler: ((Int, String, List<String>) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SuggestionViewHolder {
        val binding = LinearTextBinding3
            .inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder keeps the handler that is current at creation time. A handler passed in a
        // later update reaches only holders created after that update.
        return SuggestionViewHolder(binding, clickHandler)
    }

    override fun onBindViewHolder(
        holder: SuggestionViewHolder,
        position: Int
    ) {
        suggestions[position]?.let { suggestion ->
            val spannable = SpannableString(suggestion)

            // The match ignores case and takes the first occurrence. An empty query matches at
            // index 0, so the whole suggestion turns bold.
            val startIndex = suggestion.indexOf(
                query,
                ignoreCase = true
            )
            // Bold the part of the suggestion that follows the typed query
            if (startIndex >= 0) {
                // For example, query "sho" in "Red Shoes" matches at 4, so characters 7 to 9
                // ("es") are bold. A match that ends the string gives an empty span.
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndex + query.length,
                    suggestion.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

            holder.binding.textView.text = spannable
        }
    }

    override fun getItemCount(): Int = suggestions.size

    fun updateSuggestions(
        query: String,
        list: ArrayList<String>,
        handleSearchSuggestionClick: (Int, String, List<String>) -> Unit
    ) {
        this.suggestions = list
        this.query = query
        this.clickHandler = handleSearchSuggestionClick
        notifyDataSetChanged()
    }

    /**
     * An inner class, so onClick reads the adapter's query and suggestions as they are at click
     * time, not at bind time.
     */
    inner class SuggestionViewHolder(
        val binding: LinearTextBinding3,
        private var handleSearchSuggestionClick: ((Int, String, List<String>) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // Skips clicks on a row that has no adapter position, such as one being removed.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                handleSearchSuggestionClick?.invoke(
                    bindingAdapterPosition,
                    query,
                    suggestions
                )
            }
        }
    }
}
