/*
 * Renders the category list for CategoriesActivity. A CategoriesV2ViewModel scoped to the activity
 * supplies view states. The fragment pushes their categories into a CategoriesRowAdapter on a
 * one-column grid, shows or hides a spinner and toasts errors. A change to the expand index
 * scrolls to that row and rebinds every item. A local broadcast naming the categories destination
 * triggers a refresh; the receiver is registered after the first refresh and unregistered in
 * onDestroy.
 */
package com.dorrenia.wish.activity.categories.categoriesnavigation.fragment

import analytics.amplitude.EventLogger as AmplitudeLogger
import app.binding.CategoriesFragmentBinding
import app.categories.adapter.CategoriesRowAdapter
import calsara.CategoriesV2ErroredState
import calsara.CategoriesV2StateMapper
import calsara.CategoriesV2ViewState
import viewmodels.CategoriesV2ViewModel
import ui.decoration.GridSpacingItemDecoration
import app.livedata.LazyViewModelFactory
import app.livedata.filterNonNull
import app.text2.setVisibleOrGone
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.categories.CategoriesActivity
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import ui.decoration.SpaceProvider
import feed2.FeedData

class CategoriesFragmentV2 : BindingUiFragment<CategoriesActivity, CategoriesFragmentBinding>() {

    /**
     * Stays null until setupRecyclerView runs; while it is null, render skips submitList.
     */
    private var adapter: CategoriesRowAdapter? = null
    private var feedData: FeedData? = null
    /**
     * Assigned only in initReceiver, so onDestroy checks isInitialized before unregistering.
     */
    private lateinit var broadCastReceiver: BroadcastReceiver

    private lateinit var viewModel: CategoriesV2ViewModel

    private fun createViewModel(): CategoriesV2ViewModel {
        return CategoriesV2ViewModel(CategoriesV2StateMapper())
    }

    private fun initReceiver() {
        broadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Only the category action is filtered in, and the destination extra must equal
                // "CATEGORIES". Any other value, or a missing extra, does nothing.
                when (intent?.action) {
                    ACTION_BOTTOM_NAV_CATEGORY -> {
                        intent?.getStringExtra(ACTION_BOTTOM_NAV_DEST)?.let {
                            if (it == "CATEGORIES") {
                                viewModel.refresh()
                            }
                        }
                    }
                }
            }
        }

        // Registered on the activity's LocalBroadcastManager, so only in-process broadcasts sent
        // through that manager reach this receiver.
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(
                broadCastReceiver,
                IntentFilter(ACTION_BOTTOM_NAV_CATEGORY)
            )
    }

    private fun onEmpty() = Unit

    override fun createBinding(): CategoriesFragmentBinding {
        return CategoriesFragmentBinding.inflate(layoutInflater)
    }

    override fun onBindingReady(binding: CategoriesFragmentBinding) {
        // EXTRA_FEED_DATA holds the same string as CategoriesActivity.FEED_DATA_ARGUMENT_KEY, so
        // the activity's argument is read back here. The value is null when there are no
        // arguments.
        feedData = arguments?.getParcelable(EXTRA_FEED_DATA)

        // Scoped to the activity. The factory runs only when the store has no
        // CategoriesV2ViewModel yet.
        viewModel = ViewModelProviders.of(
            baseActivity,
            LazyViewModelFactory(::createViewModel)
        )[CategoriesV2ViewModel::class.java]

        // Set up before the observers are added, so the first render finds the adapter in place.
        context?.let {
            setupRecyclerView()
        }

        // Assigned before refresh so that the load below sees it.
        viewModel.feedData = feedData
        viewModel.state.observe(viewLifecycleOwner) { render(it) }
        viewModel.errorEvents.filterNonNull().observe(viewLifecycleOwner) { onError(it) }

        // The emitted value is ignored; the handler rereads expandIndexLiveData.value itself.
        viewModel.expandIndexLiveData.observe(viewLifecycleOwner) {
           expandIndexOnChange(binding)
        }

        viewModel.refresh()
        initReceiver()
    }

    private fun expandIndexOnChange(
        binding: CategoriesFragmentBinding
    ) {
        // The lookup under INDEX_TO_EXPAND gives a pair whose second element is a position. For a
        // pair whose second value is 3, row 3 scrolls to the top with no offset. The cast holds
        // because GridLayoutManager extends LinearLayoutManager.
        val indexToExpand = viewModel.expandIndexLiveData.value?.get(INDEX_TO_EXPAND)?.second
        indexToExpand?.let {
            (binding.recyclerView.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(it, 0)
        }
        // Rebinds every item on each change, even when no index is found.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    fun onError(errorState: CategoriesV2ErroredState) {
        // A null error text falls back to the generic error string.
        val errorMessage = errorState.error ?: getString(R.string.error)
        baseActivity.showToast(errorMessage, true)
    }

    fun render(viewState: CategoriesV2ViewState) {
        val binding = getBinding()
        binding.progressSpinner.setVisibleOrGone(viewState.isLoading)
        adapter?.submitList(viewState.categories)
    }

    fun setupRecyclerView() {
        val binding = getBinding()
        adapter = CategoriesRowAdapter()
        // Pixel sizes are computed once here and returned for every position by the SpaceProvider
        // below.
        val sideSpacing = requireContext().getPixelDimension(R.dimen.twelve_padding)
        val topSpacing = requireContext().getPixelDimension(R.dimen.sixteen_padding)

        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(),1)
            addItemDecoration(
                GridSpacingItemDecoration(object: SpaceProvider {
                    override fun getTopSpace(position: Int): Int? = topSpacing
                    override fun getSideSpace(position: Int): Int? = sideSpacing
                })
            )
            adapter = this@CategoriesFragmentV2.adapter
        }
    }

    private fun onLoaded() = Unit

    override fun onDestroy() {
        super.onDestroy()
        if (::broadCastReceiver.isInitialized) {
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(broadCastReceiver)
        }
    }

    override fun onPause() {
        super.onPause()
        // onPause can run before onBindingReady has assigned the view model. Tracking is paused
        // first and then stopped.
        if (::viewModel.isInitialized) {
            viewModel.pauseTracking()
            viewModel.stopTracking()
        }
    }

    override fun onStart() {
        super.onStart()
        AmplitudeLogger.logCategoryClose()
    }

    companion object {
        private const val EXTRA_FEED_DATA = "ExtraFeedData"
        private const val ACTION_BOTTOM_NAV_CATEGORY = "action_bottom_nav_category"
        private const val ACTION_BOTTOM_NAV_DEST = "action_bottom_nav_dest"
        private const val INDEX_TO_EXPAND = "INDEX_TO_EXPAND"
    }
}
