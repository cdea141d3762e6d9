/*
 * Shows the bank-account form in manage mode and turns each delete request into a confirmation
 * dialog, whose positive answer hands the card id to the service fragment. When the service
 * fragment reports new billing info, the form is refreshed. If no accounts remain, the activity
 * finishes with RESULT_OK and that info. Back press finishes the same way, returning the form's
 * current billing info.
 */
package com.dorrenia.wish.activity.cart.billing.paymentform.achbanktransfer

import android.app.Activity
import android.content.Intent
import analytics.EventLogger
import app.binding.AchPaymentFormBinding
import app.fonts.IntentExtras
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishUserBillingInfo
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import android.os.Bundle

class AchManagePaymentsFragment : BindingUiFragment<AchManagePaymentsActivity, AchPaymentFormBinding>(),
    AchPaymentFormView.Listener {

    override fun createBinding(): AchPaymentFormBinding {
        return AchPaymentFormBinding.inflate(layoutInflater)
    }

    override fun onBindingReady(binding: AchPaymentFormBinding) {
        // Both flags false put the form in manage mode: rows are deletable rather than selectable,
        // no footer is added, and refreshOnSelect logs the manage-page impression.
        binding.achForm.setup(baseActivity.billingInfo, false, false, this)
        binding.achForm.refreshOnSelect()
    }

    /**
     * Called by the service fragment with the billing info returned after a delete.
     */
    fun onBillingInfoUpdated(billingInfo: WishUserBillingInfo?) {
        val accounts = billingInfo?.braintreeAchInfoList
        // With no accounts left there is nothing to manage, so the activity finishes with
        // RESULT_OK and the returned info; the form update below still runs afterwards.
        if (accounts.isNullOrEmpty() || accounts.size <= 0) {
            // no ach accounts, notify calling activity
            val intent = Intent()
            baseActivity.setResult(Activity.RESULT_OK, intent)
            IntentExtras.put(intent, AchManagePaymentsActivity.EXTRA_ACH_BILLING_INFO, billingInfo)
            baseActivity.finishActivity()
        }
        binding.achForm.updateBillingInfo(billingInfo)
    }

    private fun showDeleteConfirmDialog(
        fragment: AchManagePaymentsFragment,
        cardId: String,
        baseActivity: AchManagePaymentsActivity,
        serviceFragment: AchManagePaymentsServiceFragment
    ) {
        // Title, message and positive-button label all come from string resources.
        val dialogFragment = MultiButtonDialogFragment.createMultiButtonYesDialog(
            fragment.resources.getString(R.string.delete_bank_account_title),
            fragment.resources.getString(R.string.delete_bank_account_details),
            fragment.resources.getString(R.string.delete_bank_account_button),
            R.drawable.dialog_positive_button
        )

        baseActivity.showDialog(
            dialogFragment,
            DeleteDialogListener(
                serviceFragment,
                cardId
            )
        )
    }

    override fun onDeleteBankAccount(cardId: String) {
        // The callback receives the activity and service fragment, and the dialog listener keeps
        // the service fragment so the delete can run once the user confirms.
        runWithServiceFragment { baseActivity: AchManagePaymentsActivity, serviceFragment: AchManagePaymentsServiceFragment ->
            showDeleteConfirmDialog(this, cardId, baseActivity, serviceFragment)
        }
    }

    override fun onBindingDestroyed() {}

    /**
     * Returning true consumes the back press; the caller receives the form's billing info, which
     * includes any deletions made on this screen.
     */
    override fun onBackPressed(): Boolean {
        val intent = Intent()
        baseActivity.setResult(Activity.RESULT_OK, intent)
        IntentExtras.put(intent, AchManagePaymentsActivity.EXTRA_ACH_BILLING_INFO, binding.achForm.billingInfo)
        baseActivity.finishActivity()
        return true
    }

    /**
     * Any result from the dialog is treated as confirmation: it logs the confirm event and starts
     * the delete without checking id. A dismissal only logs the cancel event.
     */
    class DeleteDialogListener(
        private val serviceFragment: AchManagePaymentsServiceFragment,
        private val cardId: String
    ) : BaseDialogFragment.DialogCallback {
        override fun onResult(dialogFragment: BaseDialogFragment<*>, id: Int, results: Bundle) {
            EventLogger.TrackingEvent.CLICK_DELETE_BANK_ACCOUNT_CONFIRM.send()
            serviceFragment.deleteBankAccount(cardId)
        }

        override fun onDismissed(dialogFragment: BaseDialogFragment<*>) {
            EventLogger.TrackingEvent.CLICK_DELETE_BANK_ACCOUNT_CANCEL.send()
        }
    }
}
