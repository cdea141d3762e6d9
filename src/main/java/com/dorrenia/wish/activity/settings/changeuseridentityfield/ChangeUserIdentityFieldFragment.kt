/*
 * Form for viewing and changing the user's identity document number, with an optional second
 * field. When the form inflates it reads the document type from the activity, asks the service
 * fragment for the field spec, and fills the inputs from the stored user identity.
 * bindUserFieldSpec later applies labels, hints, titles and the optional second field once the
 * spec arrives. Save is enabled only while an input has changed and no validation error is set.
 * onSubmit joins the values and hands them to the service fragment, and a successful save is
 * reported back through onSaveSuccess.
 */
package com.dorrenia.wish.activity.settings.changeuseridentityfield

import analytics.EventLogger
import android.view.View
import android.widget.ScrollView
import app.binding.SettingsFormBinding
import app.device.LoginPreferences
import app.fonts.KeyboardUtil
import app.identity.ChangeUserIdentityFieldSpec
import app.identity.DocumentType
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.settings.SettingsFormFragment
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.loading.LoadingPageView
import session.UserSession

class ChangeUserIdentityFieldFragment :
    SettingsFormFragment<ChangeUserIdentityFieldActivity>() {
    /**
     * Assigned from the activity in onFormInflated, then read by the CURP split, the analytics
     * extra and onSaveSuccess.
     */
    private lateinit var settingsType: DocumentType

    lateinit var binding: SettingsFormBinding
    private var fieldValue: String? = null
    private var secondFieldValue: String? = null
    private var isChanged = false
    private var hasError = false
    /**
     * Only bindUserFieldSpec sets this, and onSubmit and showConfirmDialog read it, so the spec
     * must be delivered before either runs.
     */
    lateinit var userFieldSpec: ChangeUserIdentityFieldSpec

    override fun onPauseView() {}

    override fun handleStop() {}

    override fun getFormLayoutResourceId(): Int {
        return R.layout.settings_form_first_and_second_field
    }

    override fun onFormInflated(root: View) {
        pushFragment { baseActivity ->
            settingsType = baseActivity.settingsType
        }
        runWithServiceFragment { _: BaseActivity, serviceFragment: ChangeUserIdentityFieldServiceFragment ->
            serviceFragment.fetchSettingsSpec()
        }
        // The form root is a ScrollView, and its first child holds the views of the binding.
        binding = SettingsFormBinding.bind((root as ScrollView).getChildAt(0))

        fieldValue = UserSession.getInstance().userIdentity
        if (fieldValue != null) {
            // A CURP value is stored as its two parts joined by "-"
            if ((settingsType == DocumentType.CURP) && fieldValue!!.contains("-")) {
                // Only the first two parts are kept, so "AB-CD-EF" gives "AB" and "CD".
                val items = fieldValue!!.split("-")
                fieldValue = items[0]
                if (items.size > 1) {
                    secondFieldValue = items[1]
                }
            }
        }

        fieldValue?.let { binding.firstInput.setText(it) }
        secondFieldValue?.let { binding.secondInput.setText(it) }

        // Only emptiness counts as a change: clearing one field resets the changed state even if
        // the other still has text.
        binding.firstInput.setOnFieldChangedListener { changedTo ->
            setChangedState(!(changedTo as? CharSequence).isNullOrEmpty())
        }
        binding.secondInput.setOnFieldChangedListener { changedTo ->
            setChangedState(!(changedTo as? CharSequence).isNullOrEmpty())
        }
        binding.firstInput.setOnVerifyFormListener { formText ->
            val isEmpty = (formText as? CharSequence).isNullOrEmpty()
            // Both inputs write the same hasError flag, so the field verified last decides it.
            setErrorState(isEmpty)
            if (isEmpty) getString(R.string.required_field_error) else null
        }
        // The second field is required only while visible, which happens after a spec with a
        // second label.
        binding.secondInput.setOnVerifyFormListener { formText ->
            val isEmpty = binding.secondInput.visibility == View.VISIBLE &&
                (formText as? CharSequence).isNullOrEmpty()
            setErrorState(isEmpty)
            if (isEmpty) getString(R.string.required_field_error) else null
        }
    }

    override fun onSubmit() {
        KeyboardUtil.hideFragmentKeyboard(this)
        view?.requestFocus()
        var formValue = binding.firstInput.text.toString().trim()
        // With a second label, "-" is always appended, so "AB" and "CD" submit as "AB-CD" and an
        // empty second field submits "AB-".
        if (!userFieldSpec.fieldLabelSecoundry.isNullOrEmpty()) {
            formValue += "-"
            if (!binding.secondInput.text.toString().trim().isNullOrEmpty()) {
                formValue += binding.secondInput.text.toString().trim()
            }
        }
        runWithServiceFragment { _: BaseActivity, serviceFragment: ChangeUserIdentityFieldServiceFragment ->
            serviceFragment.submitIdentityField(formValue)
        }

        val extraDataMap = mapOf<String, String?>(
            "type" to settingsType.toString(),
        )

        EventLogger.TrackingEvent.CLICK_MOBILE_CHANGE_ID_NUMBER_SAVE.sendWithExtras(
            extraDataMap
        )
    }

    fun bindUserFieldSpec(userFieldSpec: ChangeUserIdentityFieldSpec) {
        this.userFieldSpec = userFieldSpec
        binding.firstInput.setLabel(userFieldSpec.fieldLabel)
        binding.firstInput.setHint(userFieldSpec.hintText)
        binding.header.setup(userFieldSpec.headerTitle, userFieldSpec.headerSubtitle)
        if (!userFieldSpec.fieldLabelSecoundry.isNullOrEmpty()) {
            binding.secondInput.visibility = View.VISIBLE
            binding.secondInput.setLabel(userFieldSpec.fieldLabelSecoundry)
            binding.secondInput.setHint(userFieldSpec.hintTextSecoundry)
        }

        val actionBarManager = baseActivity.actionBarManager
        actionBarManager?.setTitle(userFieldSpec.pageTitle!!)

        val loadingPageView: LoadingPageView? = getLoadingPageView()
        loadingPageView?.hideLoading()
    }

    fun onSaveSuccess() {
        view?.requestFocus()
        isChanged = false
        updateSaveButton()
        showConfirmDialog()
        // Only the first input is stored locally, so for a CURP just its first part is saved.
        if (settingsType == DocumentType.CPF) {
            LoginPreferences.saveString(
                "UserCpf",
                binding.firstInput.text.toString()
            )
        } else if (settingsType == DocumentType.PCCC) {
            LoginPreferences.saveString(
                "UserPccc",
                binding.firstInput.text.toString()
            )
        } else if (settingsType == DocumentType.CURP) {
            LoginPreferences.saveString(
                "UserCurp",
                binding.firstInput.text.toString()
            )
        }
    }

    private fun showConfirmDialog() {
        pushFragment { baseActivity ->
            val title = getString(R.string.updated)
            // Uses the spec's success message, or the OK string if the spec has none.
            val message = userFieldSpec.successMessage ?: getString(R.string.ok)
            val errorDialogFragment = MultiButtonDialogFragment.createMultiButtonOkDialog(
                title,
                message,
                R.drawable.order_confirmation_header
            )
            baseActivity.showDialog(errorDialogFragment)
        }
    }

    private fun updateSaveButton() {
        // Both flags are combined here, and setChangedState and setErrorState call this only when
        // their flag actually flips.
        val submitEnabled = isChanged && !hasError
        setSubmitEnabled(submitEnabled)
    }

    private fun setChangedState(changed: Boolean) {
        if (isChanged != changed) {
            isChanged = changed
            updateSaveButton()
        }
    }

    private fun setErrorState(error: Boolean) {
        if (hasError != error) {
            hasError = error
            updateSaveButton()
        }
    }

    companion object
}
