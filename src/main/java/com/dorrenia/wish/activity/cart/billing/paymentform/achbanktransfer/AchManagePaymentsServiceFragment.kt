/*
 * Runs the delete-account request for the manage screen. deleteBankAccount shows a spinner and
 * asks DeletePaymentMethodService to delete the card. On success it hides the spinner and hands
 * the returned billing info to the UI fragment's onBillingInfoUpdated, which refreshes the form or
 * finishes the activity. On failure the error message is shown.
 */
package com.dorrenia.wish.activity.cart.billing.paymentform.achbanktransfer

import com.dorrenia.wish.api.model.WishUserBillingInfo
import com.dorrenia.wish.api.service.standalone.DeletePaymentMethodService
import com.dorrenia.wish.ui.activities.common.BaseFragment
import com.dorrenia.wish.ui.activities.common.ServiceFragment

class AchManagePaymentsServiceFragment : ServiceFragment<AchManagePaymentsActivity>() {

    companion object {
        private fun runOnUiFragment(
            fragment: AchManagePaymentsServiceFragment,
            callback: BaseFragment.UiFragmentCallback<AchManagePaymentsActivity, AchManagePaymentsFragment>
        ) {
            fragment.runWithMainContentFragment(callback)
        }

        private fun showDeleteError(fragment: AchManagePaymentsServiceFragment, errorMessage: String?) {
            fragment.showErrorMessage(errorMessage)
        }
    }

    /**
     * cardId is the one confirmed in the delete dialog of the UI fragment.
     */
    fun deleteBankAccount(cardId: String) {
        showLoadingSpinner()
        getServiceProvider().getService(DeletePaymentMethodService::class.java).deletePaymentMethod(
            cardId,
            object : DeletePaymentMethodService.BillingInfoCallback {
                override fun onBillingInfo(billingInfo: WishUserBillingInfo?) {
                    hideLoadingSpinner()
                    // The UI fragment is reached through runWithMainContentFragment, so the update
                    // goes to the form fragment that owns the binding.
                    runOnUiFragment(this@AchManagePaymentsServiceFragment) { baseActivity: AchManagePaymentsActivity, mainFragment: AchManagePaymentsFragment ->
                        updateUi(
                            billingInfo,
                            baseActivity,
                            mainFragment
                        )
                    }
                }

                private fun updateUi(
                    billingInfo: WishUserBillingInfo?,
                    baseActivity: AchManagePaymentsActivity,
                    mainFragment: AchManagePaymentsFragment
                ) {
                    mainFragment.onBillingInfoUpdated(billingInfo)
                }
            }
        ) { errorMessage -> showDeleteError(this, errorMessage) }
    }
}
