/*
 * Shows feed settings as a list inside a titled layout. The list's adapter is built once the
 * binding is ready.
 */
package com.dorrenia.wish.activity.settings.feed

import app.binding.ListWithTitleBinding
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import app.settings.feed.FeedSettingsAdapter

class FeedSettingsFragment : BindingUiFragment<FeedSettingsActivity, ListWithTitleBinding>() {

    private lateinit var adapter: FeedSettingsAdapter

    override fun createBinding() = layoutInflater.let { ListWithTitleBinding.inflate(it) }
    override fun onBindingReady(binding: ListWithTitleBinding) {
        // The cast assumes the host is a FeedSettingsActivity; any other host throws
        // ClassCastException here.
        val activity = baseActivity as FeedSettingsActivity
        adapter = FeedSettingsAdapter(activity, this@FeedSettingsFragment)
        binding.list.adapter = adapter
    }

    /**
     * Hiding or showing the fragment needs no extra work.
     */
    override fun onFragmentHidden() = Unit
    override fun onFragmentShown() = Unit
}
