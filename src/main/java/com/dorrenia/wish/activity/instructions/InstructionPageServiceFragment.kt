/*
 * Fetches an instruction spec through InstructionsService while a loading spinner shows, and hides
 * the spinner on either outcome. It then either hands the spec to the main InstructionPageFragment
 * or shows the error message.
 */
package com.dorrenia.wish.activity.instructions

import com.dorrenia.wish.api.model.InstructionPageSpec
import com.dorrenia.wish.api.service.standalone.InstructionsService
import com.dorrenia.wish.ui.activities.common.ServiceFragment

class InstructionPageServiceFragment : ServiceFragment<InstructionPageActivity>() {

    fun fetchInstructions(type: Int) {
        showLoadingSpinner()
        getServiceProvider().get(InstructionsService::class.java).getInstructions(
            type = type,
            successCallback = object : InstructionsService.InstructionsCallback  {
                override fun onSuccess(spec: InstructionPageSpec) {
                    onSpecFetched(spec)
                }
            },
            failureCallback = {
                onLoadError(it)
            },
        )
    }

    fun onSpecFetched(spec: InstructionPageSpec) {
        hideLoadingSpinner()
        // The callback runs with the activity's main content fragment, typed as
        // InstructionPageFragment.
        runWithMainContentFragment(
            { _: InstructionPageActivity, mainContentFragment: InstructionPageFragment ->
                mainContentFragment.onInstructionSpecLoaded(spec)
            },
        )
    }

    /**
     * The message may be null; it is passed to showErrorMessage as it is.
     */
    private fun onLoadError(errorMessage: String?) {
        hideLoadingSpinner()
        showErrorMessage(errorMessage)
    }
}
