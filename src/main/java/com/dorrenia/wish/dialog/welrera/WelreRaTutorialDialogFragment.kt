/*
 * Shows a non-cancelable tutorial modal from a TutorialModalSpec. createContentView binds the
 * title and adds one IconBannerView per detail entry to the container, and the close button
 * dismisses it. Content appears only when the spec has both a title and details; otherwise the
 * dialog shows just its close button.
 */
package com.dorrenia.wish.dialog.welrera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.SearchToolbarBinding
import app.text2.bindTextView
import app.text2.toTextViewState
import com.dorrenia.wish.activity.blitzbuyv2.model.TutorialModalSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import icon.banner.IconBannerView

/**
 * The spec comes only through the constructor, so an instance recreated by the framework has none;
 * it dismisses itself instead of showing only the close button.
 */
class WelreRaTutorialDialogFragment(private val modalSpec: TutorialModalSpec? = null) : BaseDialogFragment<BaseActivity>() {
    private lateinit var binding: SearchToolbarBinding

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?,
    ): View? {
        binding = SearchToolbarBinding.inflate(inflater, container, false)
        // With no spec it dismisses at once but still returns the inflated root rather than null.
        if (modalSpec == null) {
            dismiss()
            return binding.root
        }

        modalSpec?.let { modal ->
            val iconSpecs = modal.details
            modal.titleSpec?.let { title ->
                if (iconSpecs != null) {
                    binding.titleText.bindTextView(
                        WishTextViewSpec(title).toTextViewState()
                    )

                    // Banners are added in the order of the details list.
                    for (spec in iconSpecs) {
                        val iconBanner = IconBannerView(requireContext())
                        iconBanner.bind(spec)
                        binding.container.addView(iconBanner)
                    }
                }
            }
        }

        binding.closeButton.setOnClickListener {
            onCloseClicked()
        }

        return binding.root
    }

    /**
     * Because the dialog can't be cancelled, the close button is the only way the user closes it.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    private fun onCloseClicked() {
        dismiss()
    }
}
