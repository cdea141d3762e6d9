package com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet

import analytics.EventLogger
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.result.Outcome
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.incentives.rewards_dashboard.RewardsActivity
import com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet.promo_offers.RewardsPromoOffersFragment
import com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet.rewards_offers.RewardsRewardOffersFragment

/**
 * Bottom sheet of the cart's offers: it opens on the promo offers page and can switch to the
 * reward offers page. Its pages close it through dismiss() or dismissWithResult(); the latter
 * posts Outcome.Empty to results so the cart refreshes.
 */
class RewardsBottomSheetDialogFragment : Hilt_RewardsBottomSheetDialogFragment() {

    private val resultData = MutableLiveData<Outcome>()
    val results: LiveData<Outcome> get() = resultData

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.rewards_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            showPage(RewardsPromoOffersFragment())
        }
    }

    private fun showPage(page: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(R.id.rewards_bottom_sheet_container, page)
            .commit()
    }

    fun showSheet(fragmentManager: FragmentManager, event: EventLogger.TrackingEvent? = null) {
        // A sheet already added (an earlier tap) is not shown twice.
        if (isAdded) return
        event?.send()
        show(fragmentManager, TAG)
    }

    fun showRewardOffers() {
        showPage(RewardsRewardOffersFragment())
    }

    fun showPointsPage() {
        openRewardsDashboard()
    }

    fun showInfoPage() {
        openRewardsDashboard()
    }

    private fun openRewardsDashboard() {
        val context = context ?: return
        startActivity(Intent(context, RewardsActivity::class.java))
        dismiss()
    }

    fun dismissWithResult() {
        resultData.value = Outcome.Empty
        dismiss()
    }

    companion object {
        const val TAG = "RewardsBottomSheetDialogFragment"
    }
}
