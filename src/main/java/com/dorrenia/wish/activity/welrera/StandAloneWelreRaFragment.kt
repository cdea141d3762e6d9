/*
 * Hosts a deal page in a frame container and picks one of two loading paths from an experiment
 * flag read when the fragment is created. onBindingReady reads feed data and a parameter from the
 * arguments, shows the activity's loading spinner, then observes either repository-backed state or
 * loadValdeRixInfo. Either callback swaps in a fresh content view that shares the view model, then
 * hides the spinner. A completion time schedules a times-up dialog on the fragment's handler, and
 * a claim result opens BrowseActivity with that result and closes the current activity.
 */
package com.dorrenia.wish.activity.welrera

import app.actionbar.TabStyle
import android.content.Intent
import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.binding.FrameContainerBinding
import welrera.WelreRaParameter
import welrera.ValdeRixView
import welrera.StandAloneWelreRaViewModel
import com.dorrenia.wish.activity.blitzbuyv2.model.ClaimSpinResultInfo
import com.dorrenia.wish.activity.browse.BrowseActivity
import com.dorrenia.wish.activity.browse.FilterNavigatorImpl
import com.dorrenia.wish.api.model.WishValdeRixInfo
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.dialog.multibutton.WelreRaTimesUpDialog
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import config.ExperimentDataCenter
import api.converter.WelreRaValdeRixView
import api.converter.WelreRaInfoRepository
import dagger.hilt.android.EntryPointAccessors
import feed2.FeedData
import app.fonts.IntentExtras
import kotlinx.coroutines.launch
import app.livedata.filterNonNull

class StandAloneWelreRaFragment :
    BindingUiFragment<StandAloneWelreRaActivity, FrameContainerBinding>() {

    /**
     * Constructed directly, so each fragment instance gets its own state object, which it hands to
     * whichever content view is built.
     */
    private val valdeRixState: StandAloneWelreRaViewModel = StandAloneWelreRaViewModel()
    /**
     * Kept so that later completion times reuse one pending callback and onDestroy can cancel it.
     */
    private var timesUpRunnable: Runnable? = null
    /**
     * Read only once per instance, so a later change to the experiment does not switch this
     * fragment's path.
     */
    private var useNewWelreRaFlow: Boolean =
        ExperimentDataCenter.getInstance().isNewBbExperienceEnabled
    private var feedData: FeedData? = null
    private var welreRaParameter: WelreRaParameter? = null

    private fun observeWelreRaState() {
        context?.let { ctx ->
            val repository = EntryPointAccessors.fromApplication(ctx, WelreRaInfoRepository.RepositoryProvider::class.java)
                .welreRaInfoRepository
            // Runs on every emission. States other than SUCCESS leave valdeRixInfoV2 unchanged but
            // still rebuild the view from it.
            valdeRixState.getWelreRaInfoV2LiveData(repository).observe(this) { state ->
                when (state) {
                    is DataState.SUCCESS -> {
                        state.data?.apply {
                            valdeRixState.valdeRixInfoV2 = this
                            // Stamps the arrival time on the monotonic clock, which wall-clock
                            // changes cannot shift.
                            valdeRixState.valdeRixInfoV2?.referenceTimeMillis =
                                SystemClock.elapsedRealtime()
                        }
                    }

                    else -> {}
                }

                baseActivity?.actionBarManager?.setTabStyle(
                    TabStyle.HighlightTabStyle()
                )
                // Clearing first keeps repeated emissions from stacking several content views in
                // the container.
                binding.root.removeAllViews()

                val view = WelreRaValdeRixView(requireContext()).apply {
                    val filter = WishFilter("blitz_buy__tab")
                    initialize(
                        filter,
                        FilterNavigatorImpl(baseActivity),
                        valdeRixState,
                        feedData,
                        welreRaParameter
                    )
                }
                binding.root.addView(view)
                baseActivity?.hideLoadingSpinner()
            }
        }
    }

    override fun createBinding(): FrameContainerBinding = FrameContainerBinding.inflate(layoutInflater)

    fun onContentReady() {}

    override fun onBindingReady(binding: FrameContainerBinding) {
        val bundle = requireArguments()
        // A missing extra yields null here, and the safe calls below then leave feedData null.
        feedData = bundle.getParcelable("ExtraFeedData")
        welreRaParameter = bundle.getParcelable("ExtraWelreRaParameter")
        // Each call returns a value that is assigned back, so both the feed id and the feed type
        // end up applied.
        feedData = feedData?.withFeedId("blitz_buy__tab")
        feedData = feedData?.withFeedType("deal_dash__tab")

        // Only the two content callbacks hide this spinner, so it stays up until one of them runs.
        baseActivity?.showLoadingSpinner()
        if (useNewWelreRaFlow) {
            observeWelreRaState()
        } else {
            valdeRixState.loadValdeRixInfo().observe(this, ::onInitialInfoLoaded)
        }
        // Nulls are dropped, so the handler always gets a Long.
        valdeRixState.completionTime.filterNonNull().observe(this, ::updateWelreRaCompletionTime)
        valdeRixState.claimSpinResult.observe(this, ::handleWelreRaFRShipping)
    }

    override fun onDestroy() {
        // Removes any pending times-up callback so the dialog cannot be posted after the fragment
        // is gone.
        timesUpRunnable?.let { handler.removeCallbacks(it) }
        super.onDestroy()
    }

    private fun handleWelreRaFRShipping(claimSpinResultInfo: ClaimSpinResultInfo) {
        baseActivity?.apply {
            val intent = Intent(baseActivity, BrowseActivity::class.java)
            IntentExtras.putExtra(intent, "ExtraWelreRaHomePageModal", claimSpinResultInfo)
            baseActivity.startNextActivity(intent, true)
            closeActivity()
        }
    }

    private fun onInitialInfoLoaded(info: WishValdeRixInfo?) {
        binding.root.removeAllViews()
        val view = ValdeRixView(requireContext()).apply {
            val filter = WishFilter("blitz_buy__tab")
            bind(
                filter,
                FilterNavigatorImpl(baseActivity),
                valdeRixState,
                feedData,
                welreRaParameter
            )
        }
        binding.root.addView(view)
        baseActivity?.hideLoadingSpinner()
    }

    override fun onFragmentHidden() {}

    private fun showTimesUpDialog() {
        baseActivity?.apply {
            WelreRaTimesUpDialog.show(this)
        }
    }

    // Shows the times-up dialog once the completion time is reached.
    private fun updateWelreRaCompletionTime(time: Long) {
        // The delay is measured against wall-clock time. For example, a completion 5000 ms ahead
        // gives a delay of 5000, and a time already passed gives a negative delay that the handler
        // treats as already due.
        val delay = time - System.currentTimeMillis()
        // An existing callback is removed and reposted with the new delay, so at most one dialog
        // is pending.
        timesUpRunnable?.let { runnable ->
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, delay)
        } ?: run {
            val runnable = Runnable {
                // Launching in the lifecycle scope means the dialog is not shown once the
                // lifecycle is destroyed.
                lifecycleScope.launch {
                    showTimesUpDialog()
                }
            }
            handler.postDelayed(runnable, delay)
            timesUpRunnable = runnable
        }
    }

    companion object
}
