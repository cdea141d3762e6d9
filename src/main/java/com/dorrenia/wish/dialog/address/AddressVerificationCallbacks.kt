/*
 * Defines the contract a screen implements to take part in address verification, plus a helper
 * that picks and shows the verification dialog and a tracker that logs review submissions.
 * showVerificationDialogIfNeeded only acts on a fragment that itself implements these callbacks.
 * It builds a suggest or review dialog from the response's correction type, calls
 * onAddressVerificationPrepared on that fragment, then shows the dialog through the fragment's
 * activity. AddressReviewTracker holds the shipping info from before review and compares it with
 * the submitted one to log whether the user changed it.
 */
package com.dorrenia.wish.dialog.address

import address.AddressUpdateRequest
import analytics.EventLogger
import analytics.EventLogger.TrackingEvent
import com.dorrenia.wish.api.model.WishShippingInfo
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.BaseFragment
import com.dorrenia.wish.ui.activities.common.ServiceFragment

interface AddressVerificationCallbacks {

    /**
     * callback used to notify the activity
     * that we want to verify a new address.
     */
    fun onAddressVerificationRequested(
        shippingInfo: WishShippingInfo,
        verificationInfoRequest: AddressUpdateRequest,
    )

    /**
     * callback needed to let activity know that address verification dialog
     * is being shown.
     */
    fun onAddressVerificationPrepared()

    /**
     * how activities are notified of address verification result.
     */
    fun onVerificationResponse(
        shippingInfo: WishShippingInfo,
        verificationInfoResponse: AddressVerificationInfo
    )

    /**
     * Keeps the shipping info as it was before review; when it is null, trackReviewSubmit logs
     * nothing.
     */
    class AddressReviewTracker(private var originalShippingInfo: WishShippingInfo?) {

        fun trackReviewSubmit(
            verificationEvent: AddressVerificationInfo.ResponseAction?,
            shippingInfo: WishShippingInfo
        ) {
            originalShippingInfo?.let { original ->
                verificationEvent?.let { event ->
                    when (event) {
                        // Only a review-with-edit response is tracked; every other action, and a
                        // null action, logs nothing.
                        AddressVerificationInfo.ResponseAction.RECEIVE_REQUIRE_REVIEW_EDIT -> {
                            // Compares with ==, which calls equals, so whether a submission counts
                            // as unchanged depends on how WishShippingInfo defines equality.
                            if (original == shippingInfo) {
                                EventLogger.logEventType(
                                    TrackingEvent.CLICK_SUBMIT_REVIEW_ADDRESS_NO_CHANGES
                                )
                            } else {
                                EventLogger.logEventType(
                                    TrackingEvent.CLICK_SUBMIT_REVIEW_ADDRESS_WITH_CHANGES
                                )
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    companion object {
        /**
         * shows the address verification dialog if the fragment
         * implements AddressVerificationCallbacks and the response asks for one.
         */
        @JvmStatic
        fun showVerificationDialogIfNeeded(
            serviceFragment: ServiceFragment<*>,
            verificationInfoResponse: AddressVerificationInfo,
            isFromCart: Boolean,
        ): Boolean {
            // The callbacks below are invoked on this same fragment, so a fragment that does not
            // implement them gets false and no dialog.
            if (serviceFragment !is AddressVerificationCallbacks) {
                return false
            }
            // Any correction type other than SUGGEST or REQUIRE_REVIEW yields no dialog, and the
            // method then returns false without calling any callback.
            val fragment = when (verificationInfoResponse.correctionType) {
                AddressVerificationInfo.CorrectionType.SUGGEST ->
                    AddressVerificationDialogFragment.createSuggestAddressFragment(
                        verificationInfoResponse,
                        isFromCart
                    )

                AddressVerificationInfo.CorrectionType.REQUIRE_REVIEW ->
                    AddressVerificationDialogFragment.createReviewAddressFragment(
                        verificationInfoResponse,
                        isFromCart
                    )

                else -> null
            }
            if (fragment != null) {
                // The fragment is notified first, because the dialog itself is shown only inside
                // the activity callback below.
                serviceFragment.onAddressVerificationPrepared()

                serviceFragment.runWithActivity(object : BaseFragment.ActivityCallback<BaseActivity> {
                    override fun accept(baseActivity: BaseActivity) {
                        // The modal impression is logged only for the cart flow, right before the
                        // dialog is shown.
                        if (isFromCart) {
                            TrackingEvent.IMPRESSION_ADDRESS_SUGGESTION_MODAL.send()
                        }
                        baseActivity.showDialog(fragment)
                    }
                })
                // A true result means a dialog was created and handed to runWithActivity, not that
                // it is already visible.
                return true
            }
            return false
        }
    }
}
