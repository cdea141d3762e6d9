/*
 * Performs the network half of the Plaid flow. linkAccount passes the public token and account id
 * to the ACH add-or-update service and sends the outcome back to the UI fragment. Both callbacks
 * look that fragment up by the "FragmentTagMainContent" tag, so the result reaches
 * PlaidWebViewFragment only when it is registered under that tag.
 */
package com.dorrenia.wish.activity.webview.plaid

import com.dorrenia.wish.api.model.WishUserBillingInfo
import com.dorrenia.wish.api.service.standalone.AchBraintreeAddOrUpdateService
import com.dorrenia.wish.ui.activities.common.ServiceFragment

class PlaidWebViewServiceFragment : ServiceFragment<PlaidWebViewActivity>() {
    fun linkAccount(
        publicToken: String,
        accountId: String,
    ) {
        getServiceProvider().getService(AchBraintreeAddOrUpdateService::class.java)
            .addOrUpdateAch(
                publicToken,
                accountId,
                object : AchBraintreeAddOrUpdateService.SuccessCallback {
                    // The billing info may be null here, and the UI fragment treats null as an
                    // error.
                    override fun onSuccess(userBillingInfo: WishUserBillingInfo?) {
                        runWithUiFragmentByTag(
                            { _: PlaidWebViewActivity, uiFragment: PlaidWebViewFragment ->
                                uiFragment.onBillingInfoReceived(userBillingInfo)
                            },
                            "FragmentTagMainContent",
                        )
                    }
                },
                object : AchBraintreeAddOrUpdateService.ErrorCallback {
                    // The message, which may be null, becomes the ErrorMessage extra of a code 2
                    // result.
                    override fun onFailure(
                        message: String?,
                        errorCode: Int,
                    ) {
                        runWithUiFragmentByTag(
                            { _: PlaidWebViewActivity, uiFragment: PlaidWebViewFragment ->
                                uiFragment.showErrorMessage(message)
                            },
                            "FragmentTagMainContent",
                        )
                    }
                },
            )
    }
}
