/*
 * Shows a searchable brand list driven by a BrandsViewModel, and opens a brand's products screen
 * when an item is tapped. onBindingReady routes every view-model state to renderViewState, sends
 * trimmed search text to the view model's filter, reports search interactions to analytics and
 * starts the first load. renderViewState redraws the search bar, error layout, loading spinner and
 * list from each state. All Rx subscriptions share one CompositeDisposable, which is cleared when
 * the view is destroyed.
 */
package com.dorrenia.wish.activity.feed.newbranded

import analytics.EventLogger.TrackingEvent
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.brands.BrandListAdapter
import app.brands.AuthorizedBrandsFeedViewState as BrandsFeedViewState
import app.brands.BrandsViewModel
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishBrand
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.widget.textChanges
import crashreporting.CrashReporter
import app.binding.EditTextGroupBinding
import app.fonts.DrawableUtil
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import app.text2.setVisible

class AuthorizedBrandsFeedFragment : BindingUiFragment<BaseActivity, EditTextGroupBinding>() {
    private val disposables = CompositeDisposable()
    /**
     * Scoped to this fragment and created the first time it is read.
     */
    private val viewModel: BrandsViewModel by lazy { ViewModelProviders.of(this).get(BrandsViewModel::class.java) }

    fun onPageShown() {}
    fun onPageHidden() {}

    override fun createBinding(): EditTextGroupBinding = EditTextGroupBinding.inflate(layoutInflater)

    override fun onBindingReady(binding: EditTextGroupBinding) {
        // define observers
        viewModel.state.observe(this) { state ->
            renderViewState(state)
        }

        // define listeners
        binding.doneText.setOnClickListener {
            // Tapping doneText requests a load through the same call as the first fetch.
            viewModel.loadBrands()
        }

        context?.let { context ->
            DrawableUtil.tintCompoundDrawables(binding.searchBar, ContextCompat.getColor(context, R.color.text_secondary_color))
        }

        // define reactive search with filter
        disposables.add(binding.searchBar.textChanges()
            .map { it.trim() }
            .distinctUntilChanged()
            .subscribe(
                viewModel::setFilter,
                { CrashReporter.logNonFatal(it) }
            )
        )

        // analytics: clicks on the search bar or focus gained on it
        disposables.add(Observable.merge(
            binding.searchBar.clicks(),
            binding.searchBar.focusChanges().filter { it }
        ).subscribe(
            { TrackingEvent.CLICK_NEW_BRANDS_HEADER_BRANDS_FEED_SEARCH.send() },
            CrashReporter::logNonFatal
        ))

        // kick off the first fetch
        TrackingEvent.IMPRESSION_NEW_BRANDS_HEADER_BRANDS_FEED.send()
        viewModel.loadBrands()
    }

    override fun onDestroyView() {
        // clear() leaves the container usable, so a recreated view can add new subscriptions.
        disposables.clear()
        super.onDestroyView()
    }

    fun renderViewState(state: BrandsFeedViewState?) {
        // A null state draws nothing.
        if (state == null) {
            return
        }
        binding.searchBar.setVisible(state.searchAvailable)
        binding.errorLayout.setVisible(state.isErrored)
        // The error layout and the list are never both visible.
        binding.recycler.setVisible(!state.isErrored)

        if (state.isErrored) {
            binding.titleText.setText(state.errorMessage ?: baseActivity.getString(R.string.something_went_wrong_globalbro))
        }

        if (state.isLoading) {
            baseActivity?.serviceFragment?.showLoadingSpinner()
        } else {
            baseActivity?.serviceFragment?.hideLoadingSpinner()
        }
        // The adapter is built once, on the first non-null state; later states reuse it and only
        // replace its brands.
        var adapter = binding.recycler.adapter as? BrandListAdapter
        if (adapter == null) {
            adapter = BrandListAdapter()
            adapter.onBrandClick = { brand ->
                openBrandProducts(brand)
            }
            binding.recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.recycler.adapter = adapter
        }

        adapter.updateBrands(state.displayedBrands)
    }

    private fun openBrandProducts(brand: WishBrand) {
        TrackingEvent.CLICK_NEW_BRANDS_HEADER_BRANDS_FEED_ITEM.send()
        // With no context, as when the fragment is detached, the click is still tracked but no
        // screen opens.
        context?.let {
            startActivity(
                AuthorizedBrandProductsActivity.newIntent(
                    it,
                    brand.name,
                    AuthorizedBrandProductsActivity.SourceType.BRAND_TAB,
                    brand.collectionId)
            )
        }
    }
}
