/*
 * Shows one switch for age consent, set at start from the consent value held by AppContext.
 * Toggling it sends the new value through ProfileUpdateService. On success the app context is
 * refreshed. On failure the switch is flipped back and an error dialog appears. While a request is
 * running the switch listener is removed, so no second request starts and the flip back does not
 * resubmit.
 */
package com.dorrenia.wish.activity.settings.accountsettings.ageverification

import app.binding.SwitchSettingsBinding
import com.dorrenia.wish.R
import com.dorrenia.wish.api.service.standalone.ProfileUpdateService
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import config.AppContext
import signup.SignupInfo

class AgeVerificationFragment(
) : BindingUiFragment<AgeVerificationActivity, SwitchSettingsBinding>() {

    override fun onPauseView() = Unit

    override fun createBinding(): SwitchSettingsBinding =
        SwitchSettingsBinding.inflate(layoutInflater)

    override fun onBindingReady(binding: SwitchSettingsBinding) {
        binding.description.text = getString(R.string.age_verification_settings_description)
        binding.text.text = getString(R.string.age_verification_title)

        // If the consent info or its value is null, the switch shows as unchecked.
        binding.toggle.isChecked = AppContext.getInstance().ageConsentInfo?.value == true
        binding.toggle.setOnCheckedChangeListener { _, checked ->
            submitVerification(binding, checked)
        }
    }

    override fun handleStop() = Unit

    private fun submitVerification(binding: SwitchSettingsBinding, verified: Boolean) {
        // The listener is detached before the request and each callback reattaches it after its
        // own changes, so setting isChecked on failure does not call submitVerification again.
        binding.toggle.setOnCheckedChangeListener(null)
        ProfileUpdateService().updateProfile(
            null,
            null,
            -1,
            -1,
            -1,
            false,
            false,
            null,
            SignupInfo(),
            verified,
            {
                pushFragment {
                    AppContext.getInstance().refresh()
                    binding.toggle.setOnCheckedChangeListener { _, checked ->
                        submitVerification(binding, checked)
                    }
                }
            },
            { message, _ ->
                pushFragment { activity ->
                    // Revert the toggle since the update failed
                    binding.toggle.isChecked = !verified
                    binding.toggle.setOnCheckedChangeListener { _, checked ->
                        submitVerification(binding, checked)
                    }
                    // Falls back to the generic error string when the failure gives no message.
                    val errorDialog = MultiButtonDialogFragment.createMultiButtonErrorDialog(message ?: getString(R.string.generic_error))
                    activity.showDialog(errorDialog)
                }
            }
        )
    }
}
