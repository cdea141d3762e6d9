/*
 * Shows a ScreenTimeAdapter in an expandable list. The adapter is created once, when the binding
 * is ready, with the host activity passed to it. On each onStart, the adapter is fetched back from
 * the list and refreshed, so it reloads whenever the screen starts again.
 */
package com.dorrenia.wish.activity.developer

import app.binding.ExpandableListBinding
import app.diagnostics.ScreenTimeAdapter
import com.dorrenia.wish.ui.activities.common.BindingUiFragment

class DeveloperSettingsSessionTimeFragment :
    BindingUiFragment<DeveloperSettingsSessionTimeActivity, ExpandableListBinding>() {

    override fun onBindingReady(binding: ExpandableListBinding) {
        binding.listView.setAdapter(ScreenTimeAdapter(baseActivity))
    }

    override fun onStart() {
        super.onStart()
        (binding.listView.expandableListAdapter as? ScreenTimeAdapter)
            ?.refresh()
    }

    override fun createBinding(): ExpandableListBinding {
        return ExpandableListBinding.inflate(layoutInflater)
    }

    override fun restoreResources() {}
    override fun releaseResources() {}
}
