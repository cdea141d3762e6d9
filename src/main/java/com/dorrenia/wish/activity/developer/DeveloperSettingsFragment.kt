package com.dorrenia.wish.activity.developer

import android.content.Intent
import android.widget.ArrayAdapter
import androidx.viewbinding.ViewBinding
import app.binding.ListViewBinding3
import com.dorrenia.wish.ui.activities.common.UiFragment

/** Lists the developer screens; a tap opens one. */
class DeveloperSettingsFragment : UiFragment<DeveloperSettingsActivity>() {
    private val screens = listOf(
        "Session Time Logger" to DeveloperSettingsSessionTimeActivity::class.java,
        "Experiments" to DeveloperSettingsExperimentsActivity::class.java,
        "Cookies" to DeveloperSettingCookieActivity::class.java,
    )

    private lateinit var binding: ListViewBinding3

    override fun createViewBinding(): ViewBinding = ListViewBinding3.inflate(layoutInflater).also { binding = it }

    override fun initialize() {
        val listView = binding.listView
        listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, screens.map { it.first })
        listView.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(requireContext(), screens[position].second))
        }
    }
}
