/*
 * Sends data-control and consent changes to the server and feeds each result into the settings
 * screen. Both updates show a loading spinner and share the same two handlers. Each handler hides
 * the spinner, then either binds the returned spec or shows the error message.
 */
package com.dorrenia.wish.activity.settings.datacontrol

import com.dorrenia.wish.api.model.DataControlSettingsSpec
import com.dorrenia.wish.api.service.standalone.ConsentFormService
import com.dorrenia.wish.api.service.standalone.DataControlService
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.ServiceFragment

class DataControlSettingsServiceFragment : ServiceFragment<DataControlSettingsActivity>() {
    /**
     * errorMessage may be null and is passed to the fragment unchanged.
     */
    private fun dispatchFailure(errorMessage: String?) {
        hideLoadingSpinner()
        runWithMainContentFragment { _: BaseActivity, fragment: DataControlSettingsFragment ->
            fragment.showMessage(errorMessage)
        }
    }

    /**
     * Both services reply with a DataControlSettingsSpec, which is bound exactly as returned.
     */
    private fun dispatchSuccess(spec: DataControlSettingsSpec) {
        hideLoadingSpinner()
        runWithMainContentFragment { _: BaseActivity, fragment: DataControlSettingsFragment ->
            fragment.bindSettings(spec)
        }
    }

    fun updateOption(optionId: Int, isEnabled: Boolean) {
        showLoadingSpinner()
        // optionId picks the setting and isEnabled is its new state; the spinner stays up until
        // one of the handlers runs.
        getServiceProvider()[DataControlService::class.java].updateDataControlSetting(
            optionId,
            isEnabled,
            ::dispatchSuccess,
            ::dispatchFailure
        )
    }

    fun updateConsentForm(shouldShowConsentForm: Boolean) {
        showLoadingSpinner()
        getServiceProvider()[ConsentFormService::class.java].updateConsent(
            shouldShowConsentForm,
            ::dispatchSuccess,
            ::dispatchFailure
        )
    }
}
