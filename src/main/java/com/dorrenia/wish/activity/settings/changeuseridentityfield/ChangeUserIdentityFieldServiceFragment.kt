/*
 * Sends a user's identity number to the server and loads the input spec for the document type,
 * routing each result back to the main content UI fragment. The document type is copied from the
 * host activity in initServices, and both requests then use it. Submitting shows a loading
 * spinner, which each submit callback hides before it tells the UI fragment about success or adds
 * an error dialog.
 */
package com.dorrenia.wish.activity.settings.changeuseridentityfield

import app.api.request.ApiServiceBase
import com.dorrenia.wish.api.service.standalone.GetIdentityNumberSpecService
import com.dorrenia.wish.api.service.standalone.UpdateIdentityNumberService
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.ServiceFragment
import app.identity.DocumentType

class ChangeUserIdentityFieldServiceFragment : ServiceFragment<ChangeUserIdentityFieldActivity>() {
    /**
     * Set only in initServices. Reading it earlier throws UninitializedPropertyAccessException, so
     * submitIdentityField and fetchSettingsSpec must be called after initServices.
     */
    private lateinit var settingsType: DocumentType
    /**
     * Built on first use and reused for every submit. It hides the spinner that
     * submitIdentityField showed, then tells the UI fragment the save succeeded.
     */
    protected val successCallback by lazy {
        ApiServiceBase.VoidCallback {
            runWithUiFragmentByTag(
                {
                        activity: BaseActivity,
                        uiFragment: ChangeUserIdentityFieldFragment,
                    ->
                    activity.hideLoadingSpinner()
                    uiFragment.onSaveSuccess()
                },
                "FragmentTagMainContent",
            )
        }
    }

    /**
     * Hides the spinner, then shows a failed submit as a multi-button error dialog built from the
     * server's possibly null title. The UI fragment itself is not changed.
     */
    protected val errorCallback by lazy {
        ApiServiceBase.FailureCallback { errorTitle: String? ->
            runWithUiFragmentByTag(
                { activity: BaseActivity, _: ChangeUserIdentityFieldFragment ->
                    activity.hideLoadingSpinner()
                    val dialog: MultiButtonDialogFragment<BaseActivity> =
                        MultiButtonDialogFragment.createMultiButtonErrorDialog(errorTitle)
                    activity.addDialog(dialog)
                },
                "FragmentTagMainContent",
            )
        }
    }

    fun submitIdentityField(idNumber: String) {
        showLoadingSpinner()
        // The document type is sent as its string form, alongside the number as the user typed it.
        getServiceProvider()[UpdateIdentityNumberService::class.java].updateIdentityNumber(
            idNumber,
            settingsType.toString(),
            successCallback,
            errorCallback,
        )
    }

    override fun initServices() {
        super.initServices()
        withActivity {
            settingsType = it.settingsType
        }
    }

    fun fetchSettingsSpec() {
        // No spinner is shown for this request. On success the spec goes to the main content
        // fragment; on failure the dialog is added to the activity captured here.
        withActivity { baseActivity ->
            getServiceProvider()[GetIdentityNumberSpecService::class.java].getIdentityNumberSpec(
                settingsType,
                {
                    runWithMainContentFragment {
                        _: BaseActivity,
                        uiFragment: ChangeUserIdentityFieldFragment,
                        ->
                        uiFragment.bindUserFieldSpec(it)
                    }
                },
                { errorMessage ->
                    val dialog: MultiButtonDialogFragment<BaseActivity> =
                        MultiButtonDialogFragment.createMultiButtonErrorDialog(errorMessage)
                    baseActivity.addDialog(dialog)
                },
            )
        }
    }
}
