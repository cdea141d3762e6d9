/*
 * Adds a bank account through a Plaid web view. process shows loading, logs a click event, and
 * asks the host to push a step that starts PlaidWebViewActivity for a result. The listener
 * registered on the activity feeds the returned code and intent into handlePlaidResult, which
 * hides loading and then either stops there, stores the returned billing info in ACH bank transfer
 * mode and reports success, or reports an error message.
 */
package app.payment.vault

import analytics.EventLogger
import android.content.Intent
import android.os.Bundle
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.webview.plaid.PlaidWebViewActivity
import com.dorrenia.wish.api.model.WishUserBillingInfo
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.BaseActivity

class PlaidBankProcessor(serviceFragment: PaymentHost<*>) : PaymentHandler(
    serviceFragment
) {
    override fun accept(prepareListener: PaymentHandler.PaymentVisitor) {
        prepareListener.onReady(this)
    }

    public override fun process(
        saveListener: PaymentHandler.ResultListener,
        parameters: Bundle
    ) {
        host.showLoading()

        val extraInfo: MutableMap<String, String> =
            HashMap()
        extraInfo["cart_type"] = host.cartContext.cartType.toString()
        EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_BILLING_ADD_BANK_ACCOUNT.sendWithExtras(extraInfo)
        // Launching is deferred to the host's pushFragment callback, which supplies the
        // BaseActivity used to start the web view.
        host.pushFragment { activity ->
            launchPlaid(
                saveListener,
                activity
            )
        }
    }

    private fun handlePlaidResult(
        resultCode: Int, data: Intent?,
        saveListener: PaymentHandler.ResultListener,
        paymentVaultProcessor: PaymentHandler
    ) {
        val extraInfo: MutableMap<String, String> =
            HashMap()
        extraInfo["cart_type"] = host.cartContext.cartType.toString()
        // Code 3 logs the user-exit event and hides loading; the listener receives neither success
        // nor error.
        if (resultCode == 3) {
            EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_PLAID_ADD_BANK_USER_EXIT.send()
            host.hideLoading()
        } else if (resultCode == 1 && data != null) {
            // Reached only with code 1 and a non-null intent; code 1 without data falls through to
            // the error branch.
            EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_PLAID_ADD_BANK_SUCCESS.send()
            val newUserBillingInfo = data.getParcelableExtra<WishUserBillingInfo>(
                "UserBillingInfo"
            )
            host.hideLoading()
            host.cartContext.paymentMode = "PaymentModeAchBankTransfer"
            host.cartContext.setBillingInfo(
                host.cartContext.cartId,
                host.cartContext.sessionId,
                newUserBillingInfo
            )
            saveListener.onSuccess(paymentVaultProcessor)
        } else {
            EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_PLAID_ADD_BANK_FAIL.send()
            host.hideLoading()

            // Starts as the bundled string resource and is replaced only by a non-empty
            // ErrorMessage extra; a null intent or an empty extra keeps the resource text, while
            // an extra of "Timeout" would replace it.
            var errorMessage =
                WishApplication.getInstance().getString(R.string.plaid_bank_processor_get_string)
            if (data != null) {
                val resultError = data.getStringExtra("ErrorMessage")
                if (resultError != null && !resultError.isEmpty()) {
                    errorMessage = resultError
                }
            }
            EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_PLAID_ADD_BANK_FAIL.sendWithExtras(
                mapOf("error_message" to errorMessage)
            )
            saveListener.onError(
                paymentVaultProcessor,
                errorMessage,
                null
            )
        }
    }

    private fun launchPlaid(
        saveListener: PaymentHandler.ResultListener,
        activity: BaseActivity
    ) {
        val intent = Intent()
        intent.setClass(activity, PlaidWebViewActivity::class.java)
        // The value returned by addActivityResultListener is used as the request code, tying this
        // listener to the launched activity's result; this@PlaidBankProcessor is needed because
        // this refers to the listener object there.
        activity.startActivityForResult(
            intent,
            activity.addActivityResultListener(object : BaseActivity.ActivityResultListener {
                override fun onActivityResult(
                    activity: BaseActivity,
                    requestCode: Int,
                    resultCode: Int,
                    data: Intent?
                ) {
                    handlePlaidResult(resultCode, data, saveListener, this@PlaidBankProcessor)
                }
            })
        )
    }
}
