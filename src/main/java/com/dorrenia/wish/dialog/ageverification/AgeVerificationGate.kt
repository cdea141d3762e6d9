package com.dorrenia.wish.dialog.ageverification

import com.dorrenia.wish.api.service.standalone.ProfileUpdateService
import com.dorrenia.wish.ui.activities.common.BaseActivity
import config.AppContext
import signup.SignupInfo

object AgeVerificationGate {
    /**
     * centralized age verification check that handles the full flow:
     * 1. check if verification is required
     * 2. check local app context for consent (fast path)
     * 3. if not verified locally, show dialog
     * 4. if user confirms, update backend with age consent
     * 5. invoke onVerified on success, or onDismiss when the dialog is dismissed
     */
    @JvmStatic
    fun showAgeVerificationIfNeeded(
        activity: BaseActivity,
        requiresAgeVerification: Boolean,
        onVerified: () -> Unit,
        onDismiss: () -> Unit
    ) {
        // if age verification is not required, invoke callback immediately
        if (!requiresAgeVerification) {
            // Not required: onVerified runs at once, and no dialog or backend call is made.
            onVerified()
            return
        }

        // check if consent already exists in app context (fast path)
        if (AppContext.getInstance().ageConsentInfo?.value == true) {
            // A null consent info or a false value both fall through to the dialog.
            onVerified()
            return
        }

        // if not verified locally, show the age verification dialog
        val ageRestrictedDialog = AgeRestrictedContentDialogFragment.create(
            onConfirm = { verifyAge(activity, onVerified) },
            onDismiss = { onAgeVerificationDismissed(onDismiss) }
        )

        // Confirming starts the backend update; dismissing runs onDismiss only.
        activity.showDialog(ageRestrictedDialog)
    }

    /**
     * onVerified runs only from the success callback. On error, neither onVerified nor onDismiss
     * is called; the error message is shown on the activity.
     */
    private fun verifyAge(
        activity: BaseActivity,
        onVerified: () -> Unit
    ) {
        // saves the age verification consent on the backend;
        // on success the onVerified callback is invoked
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
            true,
            { onAgeVerificationSuccess(onVerified) },
            { showErrorMessage: String?, errorCode: Int ->
                onAgeVerificationError(
                    activity,
                    showErrorMessage,
                    errorCode
                )
            }
        )

    }

    /**
     * Local consent is saved before onVerified, so later checks take the fast path without a
     * dialog.
     */
    private fun onAgeVerificationSuccess(onVerified: () -> Unit) {
        // Update user profile consent locally
        AppContext.getInstance().updateAgeVerification()

        onVerified()
    }

    private fun onAgeVerificationError(activity: BaseActivity, showErrorMessage: String?, errorCode: Int) {
        activity.showErrorMessage(showErrorMessage)
    }

    private fun onAgeVerificationDismissed(onDismiss: () -> Unit) {
        onDismiss()
    }
}
