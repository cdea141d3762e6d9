/*
 * Shows a static page for users who cannot reach their email. The spec given to newInstance is
 * kept in the arguments, read back in onViewCreated, and applied to the title, subtitle and
 * button.
 */
package com.dorrenia.wish.ui.views.buoi.userverification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.NoEmailAccessBinding
import app.text2.applyButtonSpec
import app.text2.applyTextSpec
import app.text2.applyTextViewSpec
import com.dorrenia.wish.api_models.buoi.userverification.DontHaveAccessToEmailPageSpec

class NoEmailAccessFragment : Fragment() {

    private lateinit var binding: NoEmailAccessBinding

    companion object {
        private const val ARG_SPEC = "argSpec"

        fun newInstance(spec: DontHaveAccessToEmailPageSpec): Fragment {
            return NoEmailAccessFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_SPEC, spec) }
            }
        }
    }

    /**
     * Reads the lateinit binding, so a call before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    fun bindPage(spec: DontHaveAccessToEmailPageSpec) = with(binding) {
        title.applyTextViewSpec(spec.titleSpec)
        subtitle.applyTextSpec(spec.subtitleSpec)
        continueButton.applyButtonSpec(spec.buttonSpec)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = NoEmailAccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no spec under ARG_SPEC, the views keep their layout defaults.
        arguments?.getParcelable<DontHaveAccessToEmailPageSpec>(ARG_SPEC)?.let {
            bindPage(it)
        }
    }
}
