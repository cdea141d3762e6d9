package app.search

import androidx.cursoradapter.widget.CursorAdapter

/**
 * What the action bar's search view tells the screen under it: the typed and submitted queries,
 * the suggestion taps, and when the search is shown or stopped.
 */
interface SearchInteractionListener {
    /** The suggestions the search view lists under its input. */
    fun getAutocompleteAdapter(): CursorAdapter

    fun onSuggestionClicked(position: Int)

    fun hasSearchContent(): Boolean

    fun onShowSearch() {
    }

    fun onStopSearch()

    fun pauseStrips()

    fun refreshSearch()

    fun onMobileSearchSubmitted(query: String?)

    /** The input's text, trimmed. */
    fun onStrippedQueryChanged(query: String)

    /** True when back is handled by the screen instead of closing the search view first. */
    fun handlesBackPress(): Boolean

    fun hasCustomActionBar(): Boolean
}
