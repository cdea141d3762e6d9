/*
 * Developer screen for viewing and editing cookies through a CookieViewModel shared with the host
 * activity. Once the binding is ready, it requests a load, attaches the adapter and observes
 * non-null cookie state. Each new state re-renders the list and the invalid-name error. Submit
 * sends the two input fields to setCookie. A row's edit tap copies that cookie into the fields. A
 * row delete and the toolbar clear-all item both go through the same yes/no dialog, which ends in
 * removeCookie or clearCookies.
 */
package com.dorrenia.wish.activity.developer

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.actionbar.MenuActionItem
import databinding.CookieBinding
import app.diagnostics.CookieViewModel
import app.diagnostics.QaCookieViewState
import app.livedata.filterNonNull
import app.text2.showIf
import com.dorrenia.wish.R
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment
import com.dorrenia.wish.ui.activities.common.BindingUiFragment

class DeveloperSettingCookieFragment :
    BindingUiFragment<DeveloperSettingCookieActivity, CookieBinding>(), CookieAdapter.CookieCallback {
    /**
     * activityViewModels scopes the view model to the host activity, so its state outlives this
     * fragment's view.
     */
    private val viewModel: CookieViewModel by activityViewModels()

    private val adapter = CookieAdapter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addToolbarButton()
    }

    override fun onBindingReady(binding: CookieBinding) {
        // A load is requested each time the binding becomes ready, before the state observer is
        // attached.
        viewModel.loadCookies()
        binding.cookieList.adapter = adapter

        viewModel.getCookieState()
            .filterNonNull()
            .observe(this) {
                render(it)
            }

        binding.submitButton.setOnClickListener {
            // Fields are read as raw text and are not cleared after submitting.
            val name = binding.nameInput.text.toString()
            val value = binding.valueInput.text.toString()
            viewModel.setCookie(name, value)
        }
    }

    override fun createBinding(): CookieBinding {
        return CookieBinding.inflate(layoutInflater)
    }

    override fun onOptionItemSelected(optionItemId: Int): Boolean {
        // Returns true to consume the clear-all item; any other id falls through to the base
        // handling.
        return if (optionItemId == R.id.clear_all_button) {
            showClearDialog(null, true)
            true
        } else {
            super.onOptionItemSelected(optionItemId)
        }
    }

    override fun restoreResources() {}
    override fun releaseResources() {}

    private fun addToolbarButton() {
        val clearAllText = getString(R.string.clear_all_text)
        val clearAllButton = MenuActionItem(clearAllText, R.id.clear_all_button).apply {
            showAsOverflow = false
        }
        baseActivity.actionBarManager?.addActionItem(clearAllButton)
    }

    private fun render(state: QaCookieViewState) {
        // toList hands submitList a new list, which ListAdapter diffs against the previous one.
        adapter.submitList(state.cookies.toList())

        binding.invalidText.showIf(state.showInvalidText)
        binding.nameInput.setErrored(state.showInvalidText)
        // Redraws the input so its drawable reflects the errored state set above.
        binding.nameInput.refreshDrawableState()
    }

    /**
     * position is not used; only the text fields are filled.
     */
    override fun fillCookieFields(position: Int, name: String, value: String) {
        binding.nameInput.setText(name)
        binding.valueInput.setText(value)
    }

    override fun showClearDialog(key: String?, ifClearAll: Boolean) {
        val dialog = MultiButtonDialogFragment.createCustomMultiButtonYesNoDialog(
            getString(R.string.developer_setting_cookie_fragment_get_string),
            getString(R.string.developer_setting_cookie_fragment_get_string_2),
            getString(R.string.developer_setting_cookie_fragment_get_string_3),
            getString(R.string.first)
        )

        baseActivity.startDialog(dialog, object : BaseDialogFragment.ResultListener {
            override fun onResult(dialogFragment: BaseDialogFragment<*>, id: Int, results: Bundle) {
                // Only result id 1 acts; any other id or a dismissal leaves cookies unchanged. For
                // example, a row delete arrives as (name, false) and removes that key, while
                // clear-all arrives as (null, true).
                when (id) {
                    1 -> {
                        if (ifClearAll) {
                            viewModel.clearCookies()
                        } else if (key != null) {
                            viewModel.removeCookie(key)
                        }
                    }
                }
            }

            override fun onDismissed(dialogFragment: BaseDialogFragment<*>) {}
        })
    }
}
