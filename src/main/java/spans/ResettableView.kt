package spans

import com.dorrenia.wish.ui.view.Resettable

/** A view that is reset for reuse (reset) and releases what it holds when it is done (dispose). */
interface ResettableView : Resettable {
    fun dispose()
}
