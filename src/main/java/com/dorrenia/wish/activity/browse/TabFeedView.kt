package com.dorrenia.wish.activity.browse

/**
 * Interface for any view that lives inside the tabs pager and needs to react to tab selection
 * and destruction.
 */
interface TabFeedView {
    /**
     * Also called at pager attach if this tab is already the current page.
     */
    fun onSelected()
    fun destroy()
}
