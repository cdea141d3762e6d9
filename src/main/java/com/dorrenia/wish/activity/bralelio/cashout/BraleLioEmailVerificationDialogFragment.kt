/*
 * A two-step dialog that gets an email address for a cash-out option, asks the activity's service
 * fragment to send a verification email to it, then takes the code that was sent and asks the same
 * service fragment to load payment methods. The stage field picks which step refreshStage draws;
 * both steps reuse the same AuthFormBinding views and simply rewire their text and click handlers.
 * The outcome of each request comes back through showVerificationPrompt, returnResult or
 * showError, and each of these hides the loading overlay. The caller builds the dialog with
 * newInstance and reads the result through extractResult.
 */
package com.dorrenia.wish.activity.bralelio.cashout

import analytics.EventLogger
import app.binding.AuthFormBinding
import app.cashout.model.CashoutOption
import app.cashout.model.CashoutPaymentMethod
import app.fonts.FieldValues
import app.text2.themeColor
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibleOrGone
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorrenia.wish.R
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import session.UserSession

class BraleLioEmailVerificationDialogFragment : BaseDialogFragment<BaseActivity>() {
    companion object {
        /**
         * A resource id used as the request code; extractResult only looks in the bundle when the
         * code matches it.
         */
        private const val RESULT_OPTIONS_CODE = R.id.result_options_code
        private const val ARG_OPTION = "ArgOption"
        private const val RESULT_OPTIONS = "ResultOptions"

        @JvmStatic
        fun newInstance(cashOutOption: CashoutOption): BraleLioEmailVerificationDialogFragment {
            return BraleLioEmailVerificationDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_OPTION, cashOutOption)
                }
            }
        }

        @JvmStatic
        fun extractResult(requestCode: Int, results: Bundle): SuccessResult? {
            if (requestCode == RESULT_OPTIONS_CODE) {
                return results.getParcelable(RESULT_OPTIONS)
            }
            return null
        }
    }

    private enum class Stage {
        ADD_EMAIL,
        VERIFY,
    }

    private lateinit var binding: AuthFormBinding
    private var stage: Stage = Stage.ADD_EMAIL

    /**
     * Read once, on first use; throws IllegalStateException if the argument is missing, as it is
     * when the dialog is built without newInstance.
     */
    private val cashOutOption by lazy {
        checkNotNull(requireArguments().getParcelable<CashoutOption>(ARG_OPTION))
    }
    /**
     * Looked up again on every access, and null while no activity is attached; the cast throws if
     * the activity's service fragment is some other type.
     */
    private val cashOutServiceFragment: BraleLioCashOutServiceFragment?
        get() = baseActivity?.getServiceFragment() as BraleLioCashOutServiceFragment?

    private var email: String? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = AuthFormBinding.inflate(inflater, container, false).apply {
            logoImage.setOnClickListener {
                EventLogger.TrackingEvent.CLICK_WISH_PARTNER_CASH_OUT_PAYPAL_SETUP_ACCOUNT_X.send()
                dismissFromUser()
            }
        }
        // Must run after binding is assigned, because both steps write into its views.
        refreshStage()
        EventLogger.TrackingEvent.IMPRESSION_WISH_PARTNER_CASH_OUT_PAYPAL_SETUP_MODULE.send()
        return binding.root
    }

    /**
     * Back presses and outside taps can't close the dialog, so the logo click is the user's way
     * out.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    private fun setLoading(isLoading: Boolean) {
        binding.loadingGroup.setVisibleOrGone(isLoading)
    }

    private fun refreshStage() {
        // Clears any error or notice left over from the previous step or the previous attempt.
        binding.subtitleText.setGone()
        when (stage) {
            Stage.ADD_EMAIL -> showAddEmailStep()
            Stage.VERIFY -> showVerifyStep()
        }
    }

    private fun showAddEmailStep() {
        val currentEmail = UserSession.getEmail()
        // For WISH_CASH with an email already in the session, the form is skipped and the email is
        // sent at once; any other method, or a null or empty session email, shows the input form.
        if (cashOutOption.paymentMethod == CashoutPaymentMethod.WISH_CASH && !currentEmail.isNullOrEmpty()) {
            email = currentEmail
            sendVerificationEmail(currentEmail)
            return
        }

        val emailSpec = cashOutOption.emailModalInfo
        binding.captionText.text = emailSpec.title
        binding.linkText.text = emailSpec.message
        binding.emailInput.hint = emailSpec.hint
        binding.titleText.text = emailSpec.button
        binding.titleText.setOnClickListener {
            EventLogger.TrackingEvent.CLICK_WISH_PARTNER_CASH_OUT_PAYPAL_SETUP_ACCOUNT_NEXT.send()
            val userEmail = FieldValues.getValue(binding.emailInput)
            if (userEmail.isNullOrEmpty()) {
                binding.subtitleText.setText(R.string.cash_out_email_empty_error)
                binding.subtitleText.setTextColor(binding.root.themeColor(R.color.RedC1))
                binding.subtitleText.setVisible()
            } else {
                // Kept in the field because the verify step's submit and resend handlers read it
                // with checkNotNull.
                email = userEmail
                sendVerificationEmail(userEmail)
            }
        }
        binding.actionText.setGone()
    }

    private fun showVerifyStep() {
        // The email field is reused to enter the code, so the typed address is cleared first.
        binding.emailInput.setText(null)
        binding.emailInput.setHint(R.string.hint_verification)
        binding.titleText.setText(R.string.cash_out_email_verify)
        binding.titleText.setOnClickListener {
            val code = FieldValues.getValue(binding.emailInput)
            EventLogger.TrackingEvent.CLICK_WISH_PARTNER_CASH_OUT_PAYPAL_SETUP_ACCOUNT_VERIFY.send()
            if (TextUtils.isEmpty(code)) {
                binding.subtitleText.text = getString(R.string.cash_out_verification_required)
                binding.subtitleText.setTextColor(it.themeColor(R.color.RedC1))
                binding.subtitleText.setVisible()
            } else {
                // TextUtils.isEmpty counts null as empty, so code is non-null in this branch;
                // email was stored before any send, so it is set here.
                submitVerificationCode(checkNotNull(email), code!!)
            }
        }
        binding.actionText.setText(R.string.cash_out_email_resend)
        binding.actionText.setOnClickListener {
            EventLogger.TrackingEvent.CLICK_WISH_PARTNER_CASH_OUT_PAYPAL_SETUP_ACCOUNT_RESEND_EMAIL.send()
            sendVerificationEmail(checkNotNull(email))
        }
        binding.actionText.setVisible()
    }

    private fun submitVerificationCode(email: String, verificationCode: String) {
        setLoading(true)
        cashOutServiceFragment?.loadPaymentMethods(email, verificationCode, cashOutOption.paymentMethod)
    }

    private fun sendVerificationEmail(email: String) {
        setLoading(true)
        cashOutServiceFragment?.submitEmailVerification(email, cashOutOption.paymentMethod)
    }

    /**
     * A non-null list closes the dialog with a SuccessResult under RESULT_OPTIONS_CODE; null
     * closes it with no result, allowing state loss.
     */
    fun returnResult(cashOutOptions: ArrayList<CashoutOption>?, successTitle: String, successMessage: String) {
        setLoading(false)
        if (cashOutOptions != null) {
            val result = Bundle().apply {
                putParcelable(RESULT_OPTIONS, SuccessResult(cashOutOptions, successTitle, successMessage))
            }
            dismissWithResult(RESULT_OPTIONS_CODE, result)
        } else {
            dismissAllowingStateLoss()
        }
    }

    /**
     * The first call moves ADD_EMAIL to VERIFY and puts the given texts in the caption and link
     * views, which showVerifyStep leaves in place; later calls, such as after a resend, only show
     * a black "sent" notice.
     */
    fun showVerificationPrompt(successTitle: String, successMessage: String) {
        setLoading(false)
        if (stage == Stage.ADD_EMAIL) {
            stage = Stage.VERIFY
            binding.captionText.text = successTitle
            binding.linkText.text = successMessage
            refreshStage()
        } else {
            binding.subtitleText.setTextColor(binding.subtitleText.themeColor(R.color.Black))
            binding.subtitleText.text = getString(R.string.cash_out_email_sent)
            binding.subtitleText.setVisible()
        }
    }

    /**
     * Posts the work to the UI thread, so it may be called from any thread; if no activity is
     * attached it does nothing and returns null.
     */
    fun showError(errorMessage: String) = baseActivity?.runOnUiThread {
        setLoading(false)
        binding.subtitleText.setTextColor(binding.subtitleText.themeColor(R.color.RedC1))
        binding.subtitleText.text = errorMessage
        binding.subtitleText.setVisible()
    }

    data class SuccessResult(
        val options: ArrayList<CashoutOption>,
        val successTitle: String,
        val successMessage: String,
    ) : Parcelable {
        override fun describeContents(): Int = 0
        /**
         * Writes the count, then each option, then the title and message; createFromParcel reads
         * them back in exactly this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(options.size)
            options.forEach {
                dest.writeParcelable(it, flags)
            }
            dest.writeString(successTitle)
            dest.writeString(successMessage)
        }

        class SuccessResultCreator : Parcelable.Creator<SuccessResult> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): SuccessResult {
                val optionsSize = source.readInt()
                // Built as a nullable list because readParcelable can return null, then cast to
                // the non-null type.
                val options = ArrayList<CashoutOption?>(optionsSize)
                repeat(optionsSize) {
                    options.add(source.readParcelable<CashoutOption>(SuccessResult::class.java.classLoader))
                }
                // Both strings were written from non-null fields, so the !! checks hold for a
                // parcel written by writeToParcel.
                return SuccessResult(
                    options as ArrayList<CashoutOption>,
                    source.readString()!!,
                    source.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<SuccessResult?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * JvmField makes CREATOR a static field, which is where the Parcelable machinery looks
             * for it.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SuccessResult> = SuccessResultCreator()
        }
    }
}
