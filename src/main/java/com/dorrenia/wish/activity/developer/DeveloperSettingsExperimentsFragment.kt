package com.dorrenia.wish.activity.developer

import androidx.viewbinding.ViewBinding
import app.binding.ListViewBinding3
import app.diagnostics.ExperimentsAdapter
import com.dorrenia.wish.ui.activities.common.UiFragment
import config.ExperimentDataCenter

/** One row per experiment, each with a spinner of its buckets. */
class DeveloperSettingsExperimentsFragment : UiFragment<DeveloperSettingsExperimentsActivity>() {
    private lateinit var binding: ListViewBinding3

    override fun createViewBinding(): ViewBinding = ListViewBinding3.inflate(layoutInflater).also { binding = it }

    override fun initialize() {
        binding.listView.adapter = ExperimentsAdapter(requireActivity() as DeveloperSettingsExperimentsActivity, this)
    }

    fun getExperiments(): List<ExperimentDataCenter.Experiment> = ExperimentDataCenter.getInstance().getExperiments()
}
