/*
 * Shows a collapsing-toolbar screen with a recycler of event cards below three header cards and a
 * loading footer, driven by JalreRioViewModel. onBindingReady sets up the toolbar and recycler,
 * starts loading, and observes five LiveData streams. Spec updates rebind the header cards, and
 * event-state updates replace the adapter items and the footer mode. Dialog, error and learn-more
 * events open UI through the host activity. Parameters parsed from the optional deeplink argument
 * go to the view model and to each header card.
 */
package com.dorrenia.wish.activity.bralelio.jalrerio

import app.actionbar.TabStyle
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.cards.CashOutCardView
import app.cards.EventCardAdapter
import app.cards.PromoCodeCardView
import app.cards.ReferralCardView
import com.dorrenia.wish.activity.bralelio.dialog.BraleLioDialog
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import com.dorrenia.wish.ui.loading.LoadingFooterView
import com.dorrenia.wish.ui.view.WishCardView
import app.earnings.JalreRioSpec
import app.engagement.BraleLioDialogSpec
import app.ui.extensions.addInfiniteScroll
import app.featurelink.Deeplink
import app.brivanex.BraleLioBottomSheet
import app.brivanex.EngagementRewardsLearnMoreSpec
import app.binding.CollapsingToolbarBinding
import app.text2.getDimensionPixelSize
import app.text2.setGone
import app.text2.setPaddingNullable
import com.dorrenia.wish.R

class JalreRioFragment : BindingUiFragment<JalreRioActivity, CollapsingToolbarBinding>() {
    private val adapter = EventCardAdapter()
    /**
     * Scoped to this fragment through ViewModelProviders, so its loaded state outlives a
     * re-created view; the check in onBindingReady relies on this.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(JalreRioViewModel::class.java) }
    /**
     * The header cards are lazy because requireContext only works once the fragment is attached.
     * setUpRecycler is the first code that touches them.
     */
    private val headerView by lazy { ReferralCardView(requireContext()) }
    private val summaryView by lazy { PromoCodeCardView(requireContext()) }
    private val bannerView by lazy { CashOutCardView(requireContext()) }
    private val loadingView by lazy { createLoadingView() }
    /**
     * Parsed once, on first use. A missing argument or a null URI gives an empty map, so loading
     * and card binding still run.
     */
    private val deeplinkParams: Map<String, String> by lazy {
        val deeplink: Uri? = arguments?.getParcelable(ARG_DEEPLINK_URI)
        deeplink?.let { Deeplink(it).params }.orEmpty()
    }

    private fun createLoadingView(): LoadingFooterView {
        return LoadingFooterView(requireContext()).apply {
            visibilityMode = LoadingFooterView.VisibilityMode.LOADING
            setReserveSpaceWhenHidden(false)
            configureTextView { view ->
                view.setText(R.string.jalre_rio_fragment_text)
                view.gravity = Gravity.START
                val padding = getDimensionPixelSize(R.dimen.get_dimension_pixel_size)
                view.setPaddingNullable(left = padding, right = padding)
            }
            // The footer's callback asks the view model to load again, and later event states
            // decide which mode the footer shows.
            setCallback { viewModel.refresh2() }
        }
    }

    private fun setUpRecycler() {
        val binding = getBinding()
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        val headers = adapter.headers
        // Each header card is added hidden, before any spec has arrived; onSpecChanged binds them
        // later.
        headerView.setGone()
        headers.add(headerView)
        summaryView.setGone()
        headers.add(summaryView)
        bannerView.setGone()
        headers.add(bannerView)
        val footers = adapter.footers
        val retryInfoContainer = WishCardView(requireContext()).apply {
            setSection(3)
            addView(loadingView)
        }
        footers.add(retryInfoContainer)
        binding.recycler.adapter = adapter
        binding.recycler.addInfiniteScroll(viewModel, LOAD_MORE_THRESHOLD)
    }

    private fun setUpToolbar() {
        val binding = getBinding()
        baseActivity?.setSupportActionBar(binding.toolbar)
        baseActivity?.getActionBarManager()?.setTabStyle(
            object : TabStyle.DarkOverlayTabStyle() {
                override fun getTheme(): TabStyle.TabTheme {
                    return TabStyle.TabTheme.TRANSPARENT
                }
            },
        )
        // Moves the toolbar down by the top system inset so it clears the status bar. The
        // collapsing toolbar's relayout is posted to run after this pass. The insets are returned
        // unchanged, so dispatch carries on. A toolbar whose layout params are not margin params
        // keeps its margin.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsetsCompat ->
            (binding.toolbar.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = windowInsetsCompat.systemWindowInsetTop
            view.post {
                binding.collapsingToolbar.requestLayout()
            }
            windowInsetsCompat
        }
    }

    private fun onDialogEvent(spec: BraleLioDialogSpec?) {
        // Null values are ignored, so an empty or null emission shows nothing. Without a host
        // activity the dialog is dropped.
        spec ?: return
        baseActivity?.let { activity ->
            activity.startDialog(BraleLioDialog.newInstance(spec))
        }
    }

    private fun onErrorEvent(event: JalreRioViewModel.ErrorEvent?) {
        event ?: return
        baseActivity?.showErrorMessage(event.errorMessage, event.exitAfterClosing)
    }

    private fun onEventsChanged(state: JalreRioViewModel.EventsState?) {
        state ?: return
        // The list is replaced as a whole. The footer mode comes from the same state, so the
        // footer stays in step with the items.
        adapter.items = state.events
        loadingView.visibilityMode = state.footerState
    }

    private fun onLearnMoreEvent(spec: EngagementRewardsLearnMoreSpec?) {
        spec ?: return
        baseActivity
            ?.let { activity -> BraleLioBottomSheet.create(activity, spec) }
            ?.show()
    }

    private fun onSpecChanged(spec: JalreRioSpec?) {
        spec ?: return
        headerView.bind(spec.inviteSectionSpec, deeplinkParams)
        // Codes applied in the summary card are sent to the view model.
        summaryView.bind(
            spec = spec.referralSectionSpec,
            logInfo = deeplinkParams,
            applyCode = viewModel::submitCode,
        )
        bannerView.bind(spec.summarySectionSpec, spec.cashoutSpec, deeplinkParams)
        // The adapter's positions follow whether a header card is shown, so events loaded first move down.
        adapter.notifyDataSetChanged()
    }

    override fun createBinding(): CollapsingToolbarBinding {
        return CollapsingToolbarBinding.inflate(layoutInflater)
    }

    private fun onAttached() {
        // no-op
    }

    override fun onBindingDestroyed() {
        // no-op
    }

    override fun onBindingReady(binding: CollapsingToolbarBinding) {
        setUpToolbar()
        setUpRecycler()
        // The main spec is loaded only when the view model holds none yet. A view re-created while
        // the view model survives therefore shows the kept data without reloading. loadIfNeeded
        // still runs on every binding.
        if (viewModel.getDeepLinkSpecs().value == null) {
            viewModel.loadJalreRio(deeplinkParams)
        }
        viewModel.loadIfNeeded()
        // The observers are tied to viewLifecycleOwner, so they detach with the view, and a new
        // view registers fresh ones without duplicates.
        viewModel.getDeepLinkSpecs().observe(viewLifecycleOwner, ::onSpecChanged)
        viewModel.getEventsState().observe(viewLifecycleOwner, ::onEventsChanged)
        viewModel.getErrorEvents().observe(viewLifecycleOwner, ::onErrorEvent)
        viewModel.getDialogSpecs().observe(viewLifecycleOwner, ::onDialogEvent)
        viewModel.getRouteSpecs().observe(viewLifecycleOwner, ::onLearnMoreEvent)
    }

    companion object {
        private const val ARG_DEEPLINK_URI = "ArgDeeplinkUri"
        private const val LOAD_MORE_THRESHOLD = 5

        /**
         * A null URI is stored as is and later yields empty deeplink params.
         */
        fun newInstance(deepLinkUri: Uri?): JalreRioFragment {
            return JalreRioFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_DEEPLINK_URI, deepLinkUri)
                }
            }
        }
    }
}
