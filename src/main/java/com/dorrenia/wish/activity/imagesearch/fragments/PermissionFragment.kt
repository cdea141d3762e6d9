/*
 * Watches a boolean flag shared through an activity-scoped FlagViewModel. A progress bar shows
 * while the flag is false. When it turns true, the bar is hidden and a CameraFragment is added.
 * Back presses first pop the activity's fragment back stack, then defer to the base fragment.
 */
package com.dorrenia.wish.activity.imagesearch.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.imagesearch.CameraActivity
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import app.binding.ImageSearchBinding
import flags.FlagViewModel
import app.text2.setGone
import app.text2.setVisible

class PermissionFragment : BindingUiFragment<CameraActivity, ImageSearchBinding>() {

    /**
     * Scoped to the activity, so this fragment shares one instance with the host activity and its
     * other fragments.
     */
    private val viewModel by activityViewModels<FlagViewModel>()

    override fun createBinding() = ImageSearchBinding.inflate(layoutInflater)

    override fun onBindingReady(binding: ImageSearchBinding) {
    }

    @SuppressLint("CommitTransaction")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed; every true
        // emission runs the add logic again.
        viewModel.flag.observe(viewLifecycleOwner) { granted ->
            if (granted) {
                binding.progressBar.setGone()
                // The tag check stops repeated true emissions or a recreated view from adding a
                // second CameraFragment to sub_content_container.
                if (baseActivity.supportFragmentManager.findFragmentByTag("FragmentTagMainContent") !is CameraFragment) {
                    baseActivity.supportFragmentManager
                        .beginTransaction()
                        .add(R.id.sub_content_container, CameraFragment(), "FragmentTagMainContent")
                        .commit()
                }
            } else {
                binding.progressBar.setVisible()
            }
        }
    }

    override fun handleBackPressed(): Boolean {
        // The base class result is returned either way, so popping does not by itself mark the
        // press as handled.
        if (baseActivity.supportFragmentManager.backStackEntryCount > 0) {
            baseActivity.supportFragmentManager.popBackStack()
        }
        return super.handleBackPressed()
    }

    override fun clearRootInsets() {
    }

    override fun applyRootInsets() {
    }
}
