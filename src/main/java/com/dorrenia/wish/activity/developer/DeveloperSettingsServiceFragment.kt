package com.dorrenia.wish.activity.developer

import com.dorrenia.wish.ui.activities.common.ServiceFragment
import config.ExperimentDataCenter

class DeveloperSettingsServiceFragment : ServiceFragment<DeveloperSettingsExperimentsActivity>() {
    /** Makes bucket the experiment's bucket for every later lookup in this process. */
    fun setExperimentOverride(experimentName: String, bucket: String) {
        ExperimentDataCenter.getInstance().setExperimentOverride(experimentName, bucket)
    }
}
