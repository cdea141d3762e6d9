/*
 * Opens the authentication bottom sheet for sign-in, sign-up or relogin, and shows a pending
 * success toaster after a logged-out conversion. The public show methods go through showAuthSheet,
 * which builds a non-temp-user sheet, or through showAuthSheetWithSource, which builds a temp-user
 * sheet whose promo type depends on the source. Both open a sheet only when none is tracked, and
 * both clear the tracked sheet in its dismiss callback, so at most one sheet is open at a time.
 * Success and failure callbacks that are not given fall back to LoginNavigation handlers on the
 * activity. A stored preference records the conversion mode, and showPendingToaster uses it and
 * then removes it.
 */
package com.dorrenia.wish.activity.tempuser.view

import authentication.PromoType
import app.login3.ErrorContext
import app.login3.LoginData
import app.login2.BannerType
import com.dorrenia.wish.api_models.buoi.auth.NotificationToasterSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import config.AppSession
import app.device.LoginPreferences
import login.LoginNavigation
import session.UserSession
import app.cards2.CardContainer
import app.cards2.StickyToasterSpec
import app.login4.UserConversionMode

object TempUserDialogs {
    /**
     * A non-null value means a sheet is open. Every show call does nothing until the sheet's
     * dismiss callback sets this back to null.
     */
    private var bottomSheet: AuthenticationBottomSheetFragment? = null
    /**
     * Set through setPendingToasterSpec and read by showPendingToaster. It is not cleared after
     * the toaster is shown.
     */
    private var pendingToasterSpec: NotificationToasterSpec? = null

    private fun showAuthSheet(
        baseActivity: BaseActivity?,
        onSuccess: ((LoginData) -> Unit)?,
        onFailed: ((ErrorContext?) -> Unit)?,
        initialConversionMode: UserConversionMode,
        onDismiss: ((Boolean) -> Unit)?,
    ) {
        // A null activity, or a sheet that is already open, makes the call do nothing.
        if (isNoBottomSheet() && baseActivity != null) {
            // The promo type is FIRST_PURCHASE_INCENTIVE when the session reports that promo, and
            // PRIMARY in every other case.
            val promoType =  if (AppSession.getInstance().getPromoTypeValue() == PromoType.FIRST_PURCHASE_INCENTIVE.value) {
                PromoType.FIRST_PURCHASE_INCENTIVE
            } else {
                PromoType.PRIMARY
            }
            bottomSheet =
                AuthenticationBottomSheetFragment.create(
                    baseActivity,
                    onSuccess = onSuccess ?: {
                        // The default success handler applies the login data to the activity
                        // through the LoginNavigation extension.
                        with(LoginNavigation) { baseActivity.applyLoginData(it) }
                    },
                    onFailed = onFailed ?: {
                        with(LoginNavigation) { baseActivity.showErrorDialog(it) }
                    },
                    initialConversionMode = initialConversionMode,
                    isTempUserConversion = false,
                    authWallState = promoType,
                ) {
                    // The tracked sheet is cleared before onDismiss is forwarded, so a callback
                    // that opens another sheet passes the isNoBottomSheet check.
                    bottomSheet = null
                    onDismiss?.invoke(it)
                }
        }
    }

    private fun showAuthSheetWithSource(
        baseActivity: BaseActivity?,
        onSuccess: ((LoginData) -> Unit)? = null,
        onFailed: ((ErrorContext?) -> Unit)? = null,
        initialConversionMode: UserConversionMode,
        source: BannerType = BannerType.UNKNOWN,
        onDismiss: ((Boolean) -> Unit)? = null,
    ) {
        if (isNoBottomSheet() && baseActivity != null) {
            // The first-purchase incentive takes priority. Otherwise, for example, source
            // MOBILE_CART_CHECKOUT gives CHECKOUT_CONVERSION, and UNKNOWN or any other source
            // gives TEMPORARY.
            val promoType =  if (AppSession.getInstance().getPromoTypeValue() == PromoType.FIRST_PURCHASE_INCENTIVE.value) {
                PromoType.FIRST_PURCHASE_INCENTIVE
            } else {
                if (source == BannerType.MOBILE_CART_CHECKOUT) {
                    PromoType.CHECKOUT_CONVERSION
                } else {
                    PromoType.TEMPORARY
                }
            }
            // Unlike showAuthSheet, this marks the sheet as a temp-user conversion and also passes
            // the source through.
            bottomSheet =
                AuthenticationBottomSheetFragment.create(
                    baseActivity,
                    onSuccess = onSuccess ?: { with(LoginNavigation) { baseActivity.applyLoginData(it) } },
                    onFailed = onFailed ?: { with(LoginNavigation) { baseActivity.showErrorDialog(it) } },
                    initialConversionMode = initialConversionMode,
                    source = source,
                    isTempUserConversion = true,
                    authWallState = promoType,
                ) {
                    bottomSheet = null
                    onDismiss?.invoke(it)
                }
        }
    }

    internal fun showStickyToaster(
        stickyToasterManager: CardContainer?,
        spec: StickyToasterSpec?,
        listener: () -> Unit,
    ) {
        // Only logged-in users get the toaster. A null spec or a null container makes the call do
        // nothing.
        if (!isLoggedInUser()) return
        if (spec != null && stickyToasterManager != null) {
            stickyToasterManager.showSpec(spec, listener)
        }
    }

    fun setPendingToasterSpec(spec: NotificationToasterSpec?) {
        pendingToasterSpec = spec
    }

    /**
     * Stores the SIGN_UP or the SIGN_IN value under the key. Any stored value other than -1 makes
     * shouldShowLoggedOutConversion true while the user is logged out.
     */
    fun saveLoggedOutConversionMode(isNewUser: Boolean) {
        LoginPreferences.putInt(
            "showLoggedOutConversionMode",
            if (isNewUser) {
                UserConversionMode.SIGN_UP.value
            } else {
                UserConversionMode.SIGN_IN.value
            },
        )
    }

    fun showForConversionMode(
        baseActivity: BaseActivity?,
        conversionMode: UserConversionMode?,
    ) {
        // A null mode, or any mode other than SIGN_UP (RELOGIN included), opens sign-in with
        // source UNKNOWN.
        if (conversionMode == UserConversionMode.SIGN_UP) {
            showSignUpPrompt(baseActivity)
        } else {
            showSignInFromSource(baseActivity)
        }
    }

    /**
     * The default of -1 stands for the key being absent.
     */
    private fun shouldShowLoggedOutConversion(): Boolean {
        return !isLoggedInUser() &&
            LoginPreferences.getInt(
                "showLoggedOutConversionMode",
                -1,
            ) != -1
    }

    private fun isLoggedInUser(): Boolean {
        return UserSession.getInstance().isLoggedIn()
    }

    private fun isNoBottomSheet(): Boolean {
        return bottomSheet == null
    }

    fun showPendingToaster(baseActivity: BaseActivity) {
        // If no spec is pending, the key is kept, so a later call can still show the toaster once
        // a spec is set.
        if (!shouldShowLoggedOutConversion()) return
        val spec =
            pendingToasterSpec ?: return
        SuccessBannerDialog.show(baseActivity, spec)
        // The key is removed after showing, so the toaster appears only once for each saved mode.
        LoginPreferences.remove("showLoggedOutConversionMode")
    }

    /**
     * Relogin goes through the non-temp-user path, so its promo type is either PRIMARY or
     * FIRST_PURCHASE_INCENTIVE.
     */
    fun showRelogin(
        baseActivity: BaseActivity?,
        onSuccess: ((LoginData) -> Unit)? = null,
        onFailed: ((ErrorContext?) -> Unit)? = null,
        onDismiss: ((Boolean) -> Unit)? = null,
    ) {
        showAuthSheet(
            baseActivity,
            onSuccess = onSuccess,
            onFailed = onFailed,
            initialConversionMode = UserConversionMode.RELOGIN,
            onDismiss = onDismiss,
        )
    }

    fun showSignIn(
        baseActivity: BaseActivity?,
        onSuccess: ((LoginData) -> Unit)? = null,
        onFailed: ((ErrorContext?) -> Unit)? = null,
        onDismiss: ((Boolean) -> Unit)? = null,
    ) {
        showAuthSheet(
            baseActivity,
            onSuccess = onSuccess,
            onFailed = onFailed,
            initialConversionMode = UserConversionMode.SIGN_IN,
            onDismiss = onDismiss,
        )
    }

    fun showSignUp(
        baseActivity: BaseActivity?,
        onSuccess: ((LoginData) -> Unit)? = null,
        onFailed: ((ErrorContext?) -> Unit)? = null,
        onDismiss: ((Boolean) -> Unit)? = null,
    ) {
        showAuthSheet(
            baseActivity,
            onSuccess = onSuccess,
            onFailed = onFailed,
            initialConversionMode = UserConversionMode.SIGN_UP,
            onDismiss = onDismiss,
        )
    }

    /**
     * Passes only the source, so the success, failure and dismiss handlers all take their
     * defaults.
     */
    fun showSignInPrompt(
        baseActivity: BaseActivity?,
        source: BannerType,
    ) {
        showSignInFromSource(baseActivity, source)
    }

    fun showSignInFromSource(
        baseActivity: BaseActivity?,
        source: BannerType = BannerType.UNKNOWN,
        onSuccess: ((LoginData) -> Unit)? = null,
        onFailed: ((ErrorContext?) -> Unit)? = null,
        onDismiss: ((Boolean) -> Unit)? = null,
    ) {
        showAuthSheetWithSource(
            baseActivity,
            onSuccess = onSuccess,
            onFailed = onFailed,
            initialConversionMode = UserConversionMode.SIGN_IN,
            source = source,
            onDismiss = onDismiss,
        )
    }

    /**
     * There is no onDismiss parameter here, so this sheet's dismissal is reported to no caller.
     */
    fun showSignUpPrompt(
        baseActivity: BaseActivity?,
        source: BannerType = BannerType.UNKNOWN,
        onSuccess: ((LoginData) -> Unit)? = null,
        onFailed: ((ErrorContext?) -> Unit)? = null,
    ) {
        showAuthSheetWithSource(
            baseActivity,
            onSuccess = onSuccess,
            onFailed = onFailed,
            initialConversionMode = UserConversionMode.SIGN_UP,
            source = source,
        )
    }
}
