/*
 * Base view for autocomplete rows. Binding installs a click listener that opens the item's
 * deeplink, if there is one, and logs the item's click event with its extras, if an event id is
 * set.
 */
package app.search.autocomplete

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.text2.openDeeplink
import com.dorrenia.wish.api.model.SearchAutocompleteItem

open class SearchAutocompleteItemView<ITEM : SearchAutocompleteItem> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The two actions are independent: a missing deeplink still logs the event, and a missing
     * event id still opens the link.
     */
    private fun handleClick(item : SearchAutocompleteItem, view : View) {
        item.deeplink?.let { deeplink ->
            view.openDeeplink(deeplink)
        }

        item.clickEventId?.let { eventId ->
            EventLogger.trackEventWithInfo(eventId, item.clickEventExtras)
        }
    }

    /**
     * The position parameter is not used here. An override that skips super leaves the row without
     * its click listener.
     */
    open fun bind(
        item: ITEM,
        position : Int
    ) {

        setOnClickListener {
            handleClick(item, it)
        }
    }
}
