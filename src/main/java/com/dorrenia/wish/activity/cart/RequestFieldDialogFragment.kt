/*
 * Dialog asking for one missing checkout field, built from a RequestMissingFieldPopupSpec and an
 * optional error message passed to create. The submit and alternate buttons both end in
 * dismissWithData with a bundle holding "missing_field_value" and "missing_field_key", which is
 * how the result reaches the opener. The close icon dismisses without data. Optional help text
 * opens a web view. Click and impression events are logged with the field key as "type".
 */
package com.dorrenia.wish.activity.cart

import analytics.EventLogger
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FormScrollBinding2
import app.popup.RequestMissingFieldPopupSpec
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.webview.WebViewActivity
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity

class RequestFieldDialogFragment : BaseDialogFragment<BaseActivity?>() {

    override fun shouldAdjustResize(): Boolean {
        return true
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View? {
        // The spec is required, and create always stores it under "spec_key", so the dialog must
        // be built through create.
        val dialogSpec = arguments?.getParcelable<RequestMissingFieldPopupSpec>("spec_key")!!
        val errorString = arguments?.getString("error_key")

        val binding = FormScrollBinding2.inflate(inflater, container, container != null)
        binding.errorText.setText(dialogSpec.title)
        binding.passwordText.setText(dialogSpec.subtitle)
        binding.inputLayout.setHint(dialogSpec.hintText)
        binding.submitButton.setText(dialogSpec.buttonText)
        binding.inputLayout.setLabel(dialogSpec.fieldLabel)

        // The alternate button appears only when the spec has text for it. It disables both
        // buttons before dismissing, so a second tap cannot send another result.
        val alternateButtonText = dialogSpec.alternateButtonText
        if (alternateButtonText != null) {
            binding.titleText.setText(alternateButtonText)
            binding.titleText.setVisible()
            binding.titleText.setOnClickListener {
                binding.submitButton.setEnabled(false)
                binding.titleText.setEnabled(false)
                val bundle = Bundle()
                bundle.putString("missing_field_value", dialogSpec.hintText)
                bundle.putString("missing_field_key", dialogSpec.missingFieldKey)
                dismissWithData(bundle)
            }
        }

        val helpTitleText = dialogSpec.helpTitle
        val helpSubtitleText = dialogSpec.helpText
        val helpUrl = dialogSpec.helpLink
        // Help texts show only when the title, text and URL are all present. In that case the
        // submit button also gets the green background.
        if (helpTitleText != null && helpSubtitleText != null && helpUrl != null) {
            binding.emailText.setText(helpTitleText)
            binding.subtitleText.setText(helpSubtitleText)
            binding.emailText.setVisible()
            binding.subtitleText.setVisible()
            binding.subtitleText.setOnClickListener {
                val baseActivity = baseActivity
                if (baseActivity != null) {
                    // Opens the help URL in WebViewActivity with its action bar items hidden. If
                    // the dialog has no base activity, the tap does nothing.
                    val intent = Intent()
                        .apply {
                            setClass(WishApplication.getInstance(), WebViewActivity::class.java)
                            putExtra("ExtraUrl", helpUrl)
                            putExtra("ExtraHideActionBarItems", true)
                        }
                    baseActivity.startActivity(intent)
                }
            }
            binding.submitButton.setBackgroundResource(R.drawable.appcompat_btn_green_selector)
        }

        val extras = mapOf("type" to dialogSpec.missingFieldKey)
        // A non-empty error passed to create marks the field as errored as soon as the dialog
        // appears.
        if (!errorString.isNullOrEmpty()) {
            binding.inputLayout.setErrored(errorString)
        }
        binding.photoView.setOnClickListener {
            EventLogger.TrackingEvent.CLICK_MOBILE_REQUEST_MISSING_FIELD_CLOSE.sendWithExtras(extras)
            // dismissAllowingStateLoss closes the dialog even after the host state is saved, and
            // no data bundle is returned.
            dismissAllowingStateLoss()
        }
        binding.submitButton.setOnClickListener {
            EventLogger.TrackingEvent.CLICK_MOBILE_REQUEST_MISSING_FIELD_SUBMIT.sendWithExtras(extras)
            val missingFieldValue = binding.inputLayout.text.toString()
            // Empty input shows the required-field message and keeps the dialog open. Any
            // non-empty text, including only spaces, is accepted.
            if (missingFieldValue.isEmpty()) {
                binding.inputLayout.setErrored(getString(R.string.item_required_message))
                return@setOnClickListener
            }
            // Disabling submit stops a quick second tap from sending a second result.
            binding.submitButton.setEnabled(false)
            val bundle = Bundle()
            bundle.putString("missing_field_value", missingFieldValue)
            bundle.putString("missing_field_key", dialogSpec.missingFieldKey)
            dismissWithData(bundle)
        }
        EventLogger.TrackingEvent.IMPRESSION_MOBILE_CHECKOUT_MISSING_FIELD.sendWithExtras(extras)

        return binding.root
    }

    companion object {
        fun create(
            dialogSpec: RequestMissingFieldPopupSpec,
            inputErrorMessage: String?
        ): RequestFieldDialogFragment {
            val fragment = RequestFieldDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("spec_key", dialogSpec)
            bundle.putString("error_key", inputErrorMessage)
            fragment.arguments = bundle

            return fragment
        }
    }
}
