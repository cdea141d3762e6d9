package spans

import com.dorrenia.wish.ui.view.Resettable

/** A [Resettable] view that can also free what it holds for good when its container is disposed. */
interface ResettableView : Resettable {
    fun dispose()
}
