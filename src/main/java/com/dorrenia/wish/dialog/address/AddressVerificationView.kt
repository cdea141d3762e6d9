/*
 * Defines the callbacks an address-verification dialog implements, and AddressVerificationActions,
 * which runs that dialog's requests through a BaseActivity. Postal-code and location requests go
 * through the activity's service fragment. On success, a shared login listener sends successEvent,
 * calls onLoginRequired on the dialog and then the optional LoginCallback. On failure,
 * failureEvent is sent and an error is shown on the dialog. Pickup-location screens are opened by
 * registering a result listener, which returns the request code that startActivityForResult then
 * uses, and the chosen store id is passed back through a callback.
 */
package com.dorrenia.wish.dialog.address

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Parcelable
import analytics.EventLogger
import app.fonts.IntentExtras
import app.pickup.PermissionStatusManager
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.shipping.WishBluePickupLocationDetailsActivity
import com.dorrenia.wish.activity.feed.blue.GrantLocationPermissionDialogFragment
import com.dorrenia.wish.api.model.WishBluePickupLocation
import com.dorrenia.wish.api.model.WishLoginAction
import com.dorrenia.wish.api.service.standalone.GetLoginActionService
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.ServiceFragment
import pickup.SnackbarBottomSheet

interface AddressVerificationView {

    fun onLoginRequired(loginAction: WishLoginAction)

    fun showError(errorString: String)

    fun showVerificationError(errorString: String?, fromAddress: Boolean)

    /**
     * Declared as a fun interface, so callers can pass a lambda.
     */
    fun interface LoginCallback {
        fun onLogin(loginAction: WishLoginAction)
    }
    interface DismissCallback {
        fun onDismiss()

    }

    class AddressVerificationActions {
        private val activity: BaseActivity
        private val dialog: AddressVerificationView
        /**
         * Passed unchanged to both updatePostalCode and updateLocation.
         */
        private val errorIfIneligible: Boolean
        /**
         * Affects only markForegroundCheckShown.
         */
        private val blockForegroundChecks: Boolean
        private val successEvent: EventLogger.TrackingEvent
        private val failureEvent: EventLogger.TrackingEvent
        private val postalCodeEvent: EventLogger.TrackingEvent
        /**
         * Sent at the start of checkLocationPermission, before the permission or location outcome
         * is known.
         */
        private val locationEvent: EventLogger.TrackingEvent
        private val successCallback: LoginCallback?

        fun markForegroundCheckShown() {
            // When blockForegroundChecks is false, the activity's foreground-check state is left
            // as it is.
            if (blockForegroundChecks) {
                activity.setForegroundCheckState(BaseActivity.ForegroundCheckState.SHOWN)
            }
        }

        /**
         * Opens the pickup-location details screen for locationId with selection enabled. The
         * callback gets the chosen store id only when a location comes back.
         */
        fun openPickupLocationDetails(
            locationId: String,
            callback: ((selectedLocationStoreId: String?) -> Unit)?
        ) {
            val intent = Intent(
                WishApplication.getInstance(),
                WishBluePickupLocationDetailsActivity::class.java
            )
            intent.putExtra(
                "ExtraStoreId",
                locationId
            )
            intent.putExtra(
                "ExtraIsPostPurchase",
                false
            )
            intent.putExtra(
                "ExtraEnableSelection",
                true
            )
            // The listener must be registered first, because the request code it returns is what
            // ties the later result to this listener.
            val requestCode: Int =
                activity.registerActivityResultListener(object : BaseActivity.ActivityResultListener {
                    override fun onActivityResult(
                        activity: BaseActivity,
                        requestCode: Int,
                        resultCode: Int,
                        data: Intent?
                    ) {
                        // A cancelled result or missing data leaves the callback uncalled.
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            val pickupLocation: WishBluePickupLocation? =
                                IntentExtras.getParcelable(
                                    data,
                                    "ExtraSelectedPickupLocationId"
                                ) as WishBluePickupLocation?
                            if (pickupLocation != null) {
                                callback?.invoke(pickupLocation.storeId)
                            }
                        }
                    }
                })
            activity.startActivityForResult(intent, requestCode)

        }

        /**
         * Unlike openPickupLocationDetails, this invokes the callback with null when RESULT_OK
         * arrives but the location extra is missing, because of the safe call on storeId.
         */
        fun startMapIntent(mapIntent: Intent, callback: ((selectedLocationStoreId: String?) -> Unit)?) {
            val requestCode: Int =
                activity.registerActivityResultListener(object : BaseActivity.ActivityResultListener {
                    override fun onActivityResult(
                        activity: BaseActivity,
                        requestCode: Int,
                        resultCode: Int,
                        data: Intent?
                    ) {
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            callback?.invoke((data.getParcelableExtra<Parcelable?>(
                                "ExtraSelectedPickupLocationId"
                            ) as WishBluePickupLocation?)?.storeId)
                        }
                    }
                })
            activity.startActivityForResult(mapIntent, requestCode)
        }

        /**
         * Asks the activity for a location. A received location goes to onLocationReceived. If
         * permission is granted, the permission is recorded and then either a
         * GrantLocationPermissionDialogFragment is shown, whose dismissal is forwarded to
         * dismissCallback, or a location-disabled error is shown.
         */
        fun checkLocationPermission(dismissCallback: DismissCallback?) {
            val baseActivity = this.activity
            locationEvent.send()
            baseActivity.requestLocation(true, { loc ->
                onLocationReceived(
                    baseActivity,
                    this,
                    loc
                )
            }, object : ServiceFragment.PermissionCallback {
                override fun onPermissionGranted() {
                    PermissionStatusManager.getInstance().recordPostPermission(activity)
                    if (PermissionStatusManager.getInstance().isLocationAllowed) {
                        val fragment = GrantLocationPermissionDialogFragment<BaseActivity>()
                        fragment.setDismissListener {
                            dismissCallback?.onDismiss()
                        }
                        activity.showDialogFragment(fragment)
                    } else {
                        dialog.showError(baseActivity.getString(R.string.location_disabled_error))
                    }
                }

                // Denial is silent: no error is shown and dismissCallback is not called.
                override fun onPermissionDenied() {}
            })
        }

        /**
         * Errors go to onAddressError with fromAddress. If the activity has no service fragment,
         * no request is made, although postalCodeEvent has already been sent.
         */
        fun verifyPostalCode(postalCode: String, fromAddress: Boolean) {
            val baseActivity = this.activity
            postalCodeEvent.send()
            baseActivity.getServiceFragment()?.updatePostalCode(
                postalCode,
                errorIfIneligible, createLoginListener(dialog, successEvent, successCallback),
                { serverErrorMessage: String? ->
                    onAddressError(
                        this,
                        fromAddress,
                        serverErrorMessage
                    )
                }
            )
        }

        /**
         * Builds a new success callback for each request, so the fields passed in at that moment
         * are bound to it.
         */
        private fun createLoginListener(
            dialog: AddressVerificationView,
            successEvent: EventLogger.TrackingEvent,
            successCallback: LoginCallback?
        ): GetLoginActionService.SuccessCallback {
            return GetLoginActionService.SuccessCallback { loginAction ->
                onLoginSuccess(
                    successEvent,
                    dialog,
                    successCallback,
                    loginAction
                )
            }
        }

        companion object {
            private fun onLoginSuccess(
                successEvent: EventLogger.TrackingEvent,
                dialog: AddressVerificationView,
                successCallback: LoginCallback?,
                loginAction: WishLoginAction
            ) {
                // Order: analytics first, then the dialog, then the optional external callback.
                successEvent.send()
                dialog.onLoginRequired(loginAction)
                successCallback?.onLogin(loginAction)
            }

            /**
             * A null location shows the same location-disabled error as the permission path.
             * Otherwise the coordinates are sent to updateLocation, and its errors go to
             * onPostalCodeError rather than onAddressError.
             */
            private fun onLocationReceived(
                baseActivity: BaseActivity,
                actions: AddressVerificationActions,
                loc: Location?
            ) {
                if (loc != null) {
                    baseActivity.getServiceFragment()?.updateLocation(
                        loc.latitude,
                        loc.longitude,
                        true,
                        actions.errorIfIneligible,
                        actions.createLoginListener(actions.dialog, actions.successEvent, actions.successCallback),
                        { serverErrorMessage: String -> onPostalCodeError(actions, serverErrorMessage) }
                    )
                } else {
                    actions.dialog.showError(
                        baseActivity.getString(R.string.location_disabled_error)
                    )
                }
            }

            /**
             * Used for the location path: the message is non-null here and goes to showError, not
             * showVerificationError.
             */
            private fun onPostalCodeError(actions: AddressVerificationActions, serverErrorMessage: String) {
                    actions.failureEvent.send()
                    actions.dialog.showError(serverErrorMessage)
            }

            /**
             * Used for the postal-code path: the message may be null and is passed with
             * fromAddress to showVerificationError.
             */
            private fun onAddressError(
                actions: AddressVerificationActions,
                fromAddress: Boolean,
                serverErrorMessage: String?
            ) {
                actions.failureEvent.send()
                actions.dialog.showVerificationError(
                    serverErrorMessage,
                    fromAddress
                )
            }
        }

        /**
         * Only stores the arguments; nothing is sent or requested until a method is called.
         */
        constructor(
            activity: BaseActivity,
            dialog: AddressVerificationView,
            errorIfIneligible: Boolean,
            blockForegroundChecks: Boolean,
            successEvent: EventLogger.TrackingEvent,
            failureEvent: EventLogger.TrackingEvent,
            postalCodeEvent: EventLogger.TrackingEvent,
            locationEvent: EventLogger.TrackingEvent,
            successCallback: LoginCallback?
        ) {
            this.activity = activity
            this.dialog = dialog
            this.errorIfIneligible = errorIfIneligible
            this.blockForegroundChecks = blockForegroundChecks
            this.successEvent = successEvent
            this.failureEvent = failureEvent
            this.postalCodeEvent = postalCodeEvent
            this.locationEvent = locationEvent
            this.successCallback = successCallback
        }
    }

    companion object {
        /**
         * Shows a self-dismissing bottom sheet with the pickup payment error title and subtitle
         * and no action button; it does not go through any AddressVerificationView.
         */
        fun showVerificationDialog(baseActivity: BaseActivity) {
            SnackbarBottomSheet.create(baseActivity)
                .setTitle(baseActivity.getString(R.string.pickup_payment_error_title))
                .setMessage(baseActivity.getString(R.string.pickup_payment_error_subtitle))
                .hideAction()
                .autoDismiss()
                .show()
        }
    }
}
