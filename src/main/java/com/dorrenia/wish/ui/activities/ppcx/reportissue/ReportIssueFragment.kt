/*
 * Runs the report-an-issue form on a shared scrolling form layout. Once the binding is inflated,
 * it wires the spinner and the submit button. For the PDP source it reshapes the form from the
 * activity's view spec: it hides the generic fields and shows a picker, a description input and a
 * support link. A submit tap requires a picker selection and logs the click event. It then passes
 * the selection, the description text and the product data to the service fragment. formBinding is
 * the shared state: methods that touch views return early or do nothing while it is null. The
 * service fragment calls resetForm after a successful submit.
 */
package com.dorrenia.wish.ui.activities.ppcx.reportissue

import analytics.EventLogger
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.FormScrollBinding
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishPickerOption
import com.dorrenia.wish.api_models.ppcx.reportissue.ReportAnIssueViewSpec
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import crashreporting.CrashReporter
import app.featurelink.Deeplink
import app.featurelink.DeeplinkNavigator
import app.text2.applyPlainText
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setVisible

class ReportIssueFragment : BindingUiFragment<ReportIssueActivity, FormScrollBinding>(), View.OnClickListener {

    /**
     * The last entry is the spinner value that reveals the phone field. While the list is empty,
     * lastOrNull is null and no response can match it.
     */
    private val options: ArrayList<String> = arrayListOf()

    // Hold binding reference after inflating views
    private var formBinding: FormScrollBinding? = null

    override fun createBinding(): FormScrollBinding = FormScrollBinding.inflate(layoutInflater)

    /**
     * The binding is stored first so that bindViewSpec, submitPeltaVo, onClick and resetForm can
     * reach the views afterwards.
     */
    override fun onBindingReady(binding: FormScrollBinding) {
        formBinding = binding

        binding.countrySpinner.setOnFieldChangedListener { response ->
            onSpinnerValueChanged(binding, this, response)
        }
        binding.submitButton.setOnClickListener(this)
        // Only the PDP source applies the view spec. Other sources keep the default form layout.
        if (activity2.issueSource == ReportIssueActivity.IssueSource.PDP) {
            activity2.reportAnIssueViewSpec?.let { reportAnIssueViewSpec ->
                bindViewSpec(reportAnIssueViewSpec)
            }
        }
    }

    /**
     * The phone field ends up holding the answer either way. With options ["A", "Other"], picking
     * "Other" shows an empty field for free entry, while picking "A" hides the field and sets its
     * text to "A".
     */
    private fun onSpinnerValueChanged(
        binding: FormScrollBinding,
        fragment: ReportIssueFragment,
        response: Any
    ) {
        binding.phoneInput.apply {
            if (response == fragment.options.lastOrNull()) {
                // If response is the last option, display phoneInput
                setVisible()
                setText("")
            } else {
                setGone()
                setText(response.toString())
            }
        }
    }

    /**
     * The UNKNOWN source submits nothing.
     */
    private fun submitForSource(source: ReportIssueActivity.IssueSource) {
        // submit for pdp
        if (source == ReportIssueActivity.IssueSource.PDP) {
            submitPeltaVo()
        }
    }

    /**
     * The impression event is logged on every call, before any view changes.
     */
    private fun bindViewSpec(reportAnIssueViewSpec: ReportAnIssueViewSpec) {
        val binding = formBinding ?: return
        reportAnIssueViewSpec.impressionEvent?.let {
            EventLogger.trackEvent(it)
        }
        // gone all views
        setGoneAll(binding.titleText,
            binding.helperText,
            binding.emailInput,
            binding.countrySpinner,
            binding.footerText
        )
        // visible picker view
        binding.pickerView.setVisible()
        // The picker is filled from the spec's whatsWrong choices. Its current selection later
        // becomes the required sub-issue.
        binding.pickerView.setup(reportAnIssueViewSpec.whatsWrong, null)

        // When describeIssue is present, its title labels the section and its placeholder becomes
        // the hint of passwordInput, whose text is later sent as the description. When
        // describeIssue is null, the elvis hides both views; apply returns a non-null receiver, so
        // the elvis never fires otherwise.
        reportAnIssueViewSpec.describeIssue?.apply {
            binding.descriptionText.apply {
                applyPlainText(title)
            }
            binding.passwordInput.apply {
                setHint(placeholder)
            }
        } ?: setGoneAll(binding.descriptionText, binding.passwordInput)

        binding.submitButton.apply {
            text = reportAnIssueViewSpec.callToAction
        }
        // Null header strings become empty. An empty deepLinkText is found at index 0 and yields a
        // zero-length span.
        binding.subtitleText.apply {
            text = buildSupportLinkText(
                reportAnIssueViewSpec.viewHeader.customerSupportText ?: "",
                reportAnIssueViewSpec.viewHeader.deepLinkText ?: "",
                reportAnIssueViewSpec.viewHeader.customerSupportRedirect
            )
            // LinkMovementMethod is what routes taps to the ClickableSpan. The transparent
            // highlight stops the link area from tinting when pressed.
            movementMethod = LinkMovementMethod.getInstance()
            setHighlightColor(Color.TRANSPARENT)
        }
    }

    /**
     * The span keeps the fragment so it can reach the activity and the context at click and draw
     * time.
     */
    private class SupportLinkSpan(
        private val redirectDeeplink: String?,
        private val fragment: ReportIssueFragment
    ) : ClickableSpan() {
        override fun onClick(view: View) {
            // With a null redirect, a tap does nothing and sends no tracking event.
            redirectDeeplink?.let {
                DeeplinkNavigator.navigate(fragment.activity2, Deeplink(it))
                EventLogger.TrackingEvent.CLICK_REPORT_ISSUE_FORM_TO_WISH_ASSISTANT.send()
            }
        }

        /**
         * The link takes the textElements colour with no underline, so it looks like styled text
         * rather than a default link.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(fragment.requireContext(), R.color.textElements)
            ds.isUnderlineText = false
        }
    }

    /**
     * For example, with "Need help? Chat with us" and deepLinkText "Chat with us", indexOf returns
     * 11 and the span covers characters 11 to 23. If the link text is not found, indexOf returns
     * -1, an exception is recorded and the text is returned with no span.
     */
    private fun buildSupportLinkText(
        customerSupportText: String,
        deepLinkText: String,
        redirectDeeplink: String?
    ): SpannableString {
        val spannableString = SpannableString(customerSupportText)
        val deepLinkIndex = customerSupportText.indexOf(deepLinkText)

        val clickableSpan = SupportLinkSpan(redirectDeeplink, this)

        if (deepLinkIndex >= 0) {
            spannableString.setSpan(
                clickableSpan,
                deepLinkIndex,
                deepLinkIndex + deepLinkText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            CrashReporter.recordException(Exception("Report Issue Form: Customer Support text missing"))
        }

        return spannableString
    }

    /**
     * There are three guards: the binding, the view spec and a picker selection. If any one is
     * missing, the method returns without submitting.
     */
    private fun submitPeltaVo() {
        val binding = formBinding ?: return
        if (activity2.reportAnIssueViewSpec == null) {
            return
        }
        // ensure an option is selected for picker view
        val userSelectedSubissue = binding.pickerView.getCurrentSelection() ?: return
        runWithServiceFragment<ReportIssueActivity, ReportIssueServiceFragment> { activity, serviceFragment ->
            sendPeltaVo(this, userSelectedSubissue, binding, activity, serviceFragment)
        }
    }

    /**
     * The method only forwards data. Choosing between wishProduct's id and wishProductId happens
     * in the service fragment.
     */
    private fun sendPeltaVo(
        fragment: ReportIssueFragment,
        userSelectedSubissue: WishPickerOption,
        binding: FormScrollBinding,
        activity: ReportIssueActivity,
        serviceFragment: ReportIssueServiceFragment
    ) {
        serviceFragment.submitIssue(
            fragment.activity2.peltaVo,
            userSelectedSubissue,
            fragment.activity2.wishProduct,
            binding.passwordInput.text,
            fragment.activity2.wishProductId
        )
    }

    /**
     * The submit-click event is logged whether or not validation passes. A missing picker
     * selection shows the error text and stops before submitForSource.
     */
    override fun onClick(view: View) {
        val source = activity2.issueSource
        var showErrorForMissing = false
        if (source == ReportIssueActivity.IssueSource.PDP) {
            // whats wrong selection is required
            if (formBinding?.pickerView?.getCurrentSelection() == null) {
                formBinding?.pickerView?.setErrorText(getString(R.string.report_an_issue_picker_error))
                showErrorForMissing = true
            }
            activity2.reportAnIssueViewSpec?.submitClickEvent?.let {
                EventLogger.trackEvent(it)
            }
        }
        if (showErrorForMissing) {
            return
        }
        submitForSource(source)
    }

    override fun onFragmentHidden() {
        // empty
    }

    override fun onFragmentVisible() {
        // empty
    }

    /**
     * The spinner goes back to its first entry and the three text inputs are cleared.
     */
    fun resetForm() {
        formBinding?.apply {
            countrySpinner.setSpinnerIndex(0)
            phoneInput.setText(null)
            emailInput.setText(null)
            passwordInput.setText(null)
        }
    }
}
