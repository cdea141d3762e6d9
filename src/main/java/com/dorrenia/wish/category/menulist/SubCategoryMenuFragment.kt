/*
 * Shows a vertical list of category menu entries for the domain passed in the fragment's
 * arguments. Once the binding is ready it sets the title and attaches the adapter. It then gets an
 * activity-scoped StateViewModel built from a MenuListReducer and that domain, sends its state to
 * the adapter and its non-null events to an error message, and starts loading.
 */
package com.dorrenia.wish.category.menulist

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerListBinding6
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.category.SubCategoryMenuActivity
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import app.livedata.LazyViewModelFactory
import app.livedata.filterNonNull
import app.menulist.MenuListAdapter
import app.state.StateViewModel
import menu.list.MenuListErroredState
import menu.list.MenuListReducer
import menu.list.MenulistViewState

class SubCategoryMenuFragment :
    BindingUiFragment<SubCategoryMenuActivity, RecyclerListBinding6>() {

    /**
     * Throws IllegalStateException when the arguments are missing or lack domain_name. It is read
     * only when the factory first builds the view model.
     */
    private val domainName: String
        get() = checkNotNull(arguments?.getString("domain_name"))

    private var adapter: MenuListAdapter = MenuListAdapter()

    override fun handleStart() {}

    override fun handleStop() {}

    override fun createBinding(): RecyclerListBinding6 =
        RecyclerListBinding6.inflate(layoutInflater)

    override fun onBindingReady(binding: RecyclerListBinding6) {
        baseActivity.actionBarManager?.setTitle(getString(R.string.categories))

        with(binding) {
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.adapter = adapter
        }

        with(
            ViewModelProviders.of(
                baseActivity,
                LazyViewModelFactory { StateViewModel(MenuListReducer(), domainName) }
            ).get(StateViewModel::class.java)
        ) {
            // Observers follow the view lifecycle, so a recreated view subscribes again to the
            // same activity-scoped view model, and load runs on every binding.
            getState().observe(viewLifecycleOwner, ::render)
            getEvents().filterNonNull().observe(viewLifecycleOwner, ::onError)
            load()
        }
    }

    /**
     * The error state's contents are unused; every event shows the same generic loading error.
     */
    fun onError(errorState: MenuListErroredState) {
        baseActivity.showErrorMessage(getString(R.string.loading_data_error_text), true)
    }

    fun render(viewState: MenulistViewState) {
        adapter.render(viewState)
    }
}
