/*
 * Inflates the deals feed layout and starts its feed view loading. It also listens on the local
 * broadcast bus so that a repeat tap on the deals tab scrolls the feed to the top. The receiver is
 * created and registered once the binding is ready and unregistered in onDestroy, so the two steps
 * must stay paired.
 */
package com.dorrenia.wish.activity.bravofen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import analytics.amplitude.EventLogger
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import app.binding.BravoFenFeedBinding

class BravoFenFeedFragment : BindingUiFragment<BravoFenFeedActivity, BravoFenFeedBinding>() {
    private var broadcastReceiver: BroadcastReceiver? = null

    override fun createBinding(): BravoFenFeedBinding {
        return BravoFenFeedBinding.inflate(layoutInflater)
    }

    /**
     * initialize runs before observeRelatedProducts, which refreshes the view model. The receiver
     * is registered only here, after the binding exists, because its callback reads
     * binding.bravoFenFeedView.
     */
    override fun onBindingReady(binding: BravoFenFeedBinding) {
        with(binding) {
            bravoFenFeedView.initialize()
            bravoFenFeedView.observeRelatedProducts()
            registerBroadcastReceiver()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is null when onBindingReady never ran, and then nothing is unregistered.
        broadcastReceiver?.let {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(it)
        }
    }

    override fun handleResume() {
    }

    override fun handleReload() {
    }

    override fun onStart() {
        super.onStart()
        // The campaign click is logged on every start, so each return to the screen counts again.
        EventLogger.logCampaignClick("", "bravofen_flashsale")
    }

    // Scrolls the feed back to the top when the deals tab is tapped again in the bottom navigation.
    private fun registerBroadcastReceiver() {
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    "action_bottom_nav_deals" -> {
                        val destination =
                            intent?.getStringExtra("action_bottom_nav_dest")
                        // String?.equals is null-safe, so a missing extra compares false and the
                        // feed does not move. The match is case-sensitive.
                        if (destination.equals("DEAL_HUB", ignoreCase = false)) {
                            binding.bravoFenFeedView.scrollToTop()
                        }
                    }
                }
            }
        }
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
            broadcastReceiver!!,
            IntentFilter("action_bottom_nav_deals")
        )
    }
}
