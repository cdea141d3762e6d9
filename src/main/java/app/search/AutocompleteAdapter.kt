package app.search

import android.app.SearchManager
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Handler
import android.os.Looper
import android.provider.BaseColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cursoradapter.widget.CursorAdapter
import com.dorrenia.wish.activity.search.SearchFragment

/**
 * The old search's suggestion list under the action bar's input: one row per autocomplete term, in
 * a cursor's SearchManager.SUGGEST_COLUMN_TEXT_1. Filtering on a typed query asks the fragment for
 * suggestions (old search only); they arrive through updateResults.
 */
class AutocompleteAdapter(
    context: Context,
    private val fragment: SearchFragment,
) : CursorAdapter(context, null, 0) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var query: String = ""
    private var suggestions: List<String> = emptyList()

    /** The query last filtered on. */
    fun getQuery(): String = query

    /** The terms the cursor holds. */
    fun getSuggestions(): List<String> = suggestions

    fun updateResults(results: ArrayList<String>?) {
        suggestions = results.orEmpty()
        val cursor = MatrixCursor(arrayOf(BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1))
        suggestions.forEachIndexed { index, text -> cursor.addRow(arrayOf<Any>(index, text)) }
        changeCursor(cursor)
    }

    override fun runQueryOnBackgroundThread(constraint: CharSequence?): Cursor? {
        val text = constraint?.toString()?.trim().orEmpty()
        query = text
        // Under new search the fragment asks for suggestions itself as the query changes.
        if (text.isNotEmpty() && !fragment.useNewSearch) {
            mainHandler.post { fragment.searchSuggestion(text) }
        }
        return cursor
    }

    override fun newView(context: Context, cursor: Cursor?, parent: ViewGroup?): View =
        LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)

    override fun bindView(view: View, context: Context, cursor: Cursor) {
        (view as TextView).text =
            cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1))
    }

    override fun convertToString(cursor: Cursor?): CharSequence =
        cursor?.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)) ?: ""
}
