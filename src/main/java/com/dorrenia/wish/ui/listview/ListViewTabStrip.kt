package com.dorrenia.wish.ui.listview

import android.content.Context
import android.util.AttributeSet
import android.widget.BaseAdapter
import com.dorrenia.wish.ui.view.ViewDelegates

/**
 * Tabs over a list whose content is switched between several adapters: one tab per adapter, titled
 * by it when it is a [TabTitleProvider]. Selecting a tab tells the [TabSelectionListener], which
 * shows that adapter's items.
 */
class ListViewTabStrip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewDelegates(context, attrs, defStyleAttr) {

    /** An adapter that names its tab. Implementers override one of the two. */
    interface TabTitleProvider {
        fun getTabTitle(): String = getTitle()
        fun getTitle(): String = getTabTitle()
    }

    fun interface TabSelectionListener {
        fun onTabSelected(position: Int)
    }

    private var adapters: List<BaseAdapter> = emptyList()
    private var listener: TabSelectionListener? = null

    fun setup(adapters: List<BaseAdapter>, listener: TabSelectionListener?) {
        this.adapters = adapters
        this.listener = listener
        refreshTabs()
    }

    /** Selects the tab at [position] and tells the listener, as a click does. */
    fun setCurrentTab(position: Int) {
        if (position !in adapters.indices) return
        selectTab(position)
        listener?.onTabSelected(position)
    }

    fun getCurrentTab(): Int = selectedPosition

    override fun getTabCount(): Int = adapters.size

    override fun getTabTitle(position: Int): CharSequence? =
        (adapters.getOrNull(position) as? TabTitleProvider)?.getTabTitle()

    override fun onTabClicked(position: Int) = setCurrentTab(position)
}
