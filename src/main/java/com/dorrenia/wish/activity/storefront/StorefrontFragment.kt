/*
 * Renders a merchant's storefront inside StorefrontActivity by observing a StorefrontViewModel
 * shared at activity scope. Once the binding is ready, it hides the root and subscribes to the
 * view model's event stream (follow dialog, error) and to its view state. It then asks the view
 * model to load the store for the intent's merchant id, or to report an error when that id is
 * missing. Each state update toggles the activity's loading indicator, fills the header and
 * product list, and reveals the root.
 */
package com.dorrenia.wish.activity.storefront

import app.actionbar.MenuActionItem
import app.binding.StorefrontBinding
import app.livedata.LazyViewModelFactory
import app.livedata.filterNonNull
import app.storefront.StorefrontViewState
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibleOrGone
import androidx.lifecycle.ViewModelProviders
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment
import com.dorrenia.wish.dialog.multibutton.customdialog.FirstFollowEducationDialog
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import productrow2.ProductRowAdapter

class StorefrontFragment :
    BindingUiFragment<StorefrontActivity, StorefrontBinding>() {

    /**
     * Lazy, so the view model is looked up only after the fragment is attached to its activity.
     */
    private val viewModel by lazy { createViewModel(this) }

    private val adapter = ProductRowAdapter()

    override fun createBinding() = StorefrontBinding.inflate(layoutInflater)

    override fun onBindingReady(binding: StorefrontBinding) {
        setupToolbar()
        // Kept hidden until the first non-null state reaches onStateChanged, which makes it
        // visible.
        binding.root.setGone()

        viewModel.getStateEvents().filterNonNull()
            .observe(viewLifecycleOwner, ::onEventFired)
        viewModel.getState().filterNonNull()
            .observe(viewLifecycleOwner, ::onStateChanged)

        binding.recycler.adapter = adapter

        // A missing merchant id skips loading and goes straight to the view model's error path.
        val merchantId = baseActivity.getMerchantId()
        if (merchantId != null) {
            viewModel.loadStorefront(merchantId)
        } else {
            viewModel.showStorefrontError()
        }
    }

    private fun setupToolbar() {
        baseActivity.refreshActionBar()
        baseActivity.actionBarManager?.run {
            addItem(MenuActionItem.createBackItem(this))
        }
    }

    override fun handleResume() {
    }

    override fun handlePause() {
    }

    private fun setLoading(loading: Boolean) {
        withActivity { applyLoading(loading, it) }
    }

    /**
     * A follow-dialog event shows its dialog spec through FirstFollowEducationDialog, and an error
     * event shows its message in a dialog.
     */
    private fun onEventFired(event: StorefrontState) {
        when (event) {
            is StorefrontState.FollowDialogState ->
                with(FirstFollowEducationDialog) { event.dialogSpec.show(baseActivity, true) }
            is StorefrontState.ErrorState -> showMessage(event.message)
        }
    }

    /**
     * Store and feed rows are applied only when non-null, so an earlier header or list stays
     * bound, but each part's visibility follows whether it is present in this state.
     */
    private fun onStateChanged(viewState: StorefrontViewState) {
        setLoading(viewState.isLoading)

        binding.apply {
            viewState.store?.let {
                storeFrontHeader.setup(it, viewLifecycleOwner)
            }

            viewState.feedRows?.let(adapter::submitList)

            root.setVisible()
            storeFrontHeader.setVisibleOrGone(viewState.store != null)
            recycler.setVisibleOrGone(viewState.feedRows != null)
        }
    }

    private fun showMessage(message: String?) {
        withActivity { showMessageDialog(message, it) }
    }

    companion object {
        /**
         * Scoped to the activity, so StorefrontHeaderView, which asks the same activity's provider
         * for StorefrontViewModel, receives this same instance; the factory runs only if none
         * exists yet.
         */
        private fun createViewModel(fragment: StorefrontFragment) =
            fragment.requireActivity()
                .let { ViewModelProviders.of(it, LazyViewModelFactory { createViewModelInstance() }) }
                .get(StorefrontViewModel::class.java)

        private fun createViewModelInstance() =
            StorefrontViewModel(StorefrontReducer())

        private fun applyLoading(loading: Boolean, activity: StorefrontActivity) {
            if (loading) activity.showLoading() else activity.hideLoading()
        }

        private fun showMessageDialog(message: String?, activity: StorefrontActivity) {
            activity.showDialog(MultiButtonDialogFragment.newInstance(message))
        }
    }
}
