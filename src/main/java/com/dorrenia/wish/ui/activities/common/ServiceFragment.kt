/*
 * A headless fragment (onCreateView returns null) that owns the service registry, authentication
 * service and payments client, and shows server-driven dialogs on behalf of its activity. After
 * login, checkDeferredDeepLink either routes a deferred deep link or calls checkLoginActions. The
 * login-action response goes to handleLoginAction, which turns each action type into a Runnable in
 * loginActionTasks. runNextLoginActionTask runs one task, and onDialogCancelled or
 * onDialogSelection run the next, so popups appear one after another; some tasks also wait for
 * onFeedLoaded through runAfterFeedLoaded. The fragment also keeps activity-result callbacks, ties
 * app indexing to onStart and onStop, and runs the add-to-cart flows. onCreate resets state and
 * builds services, and onDestroy cancels requests and releases them.
 */
package com.dorrenia.wish.ui.activities.common

import android.os.Bundle
import analytics.EventLogger
import app.auth2.LoginErrorHandler
import app.device.AppStoreNavigator
import app.cart.modal.FeedSource
import app.login3.AuthenticationManagerLogging
import app.login3.ErrorContext
import app.login3.LoginFailure
import app.login3.mode.LoginModeMapper
import brivatix.LoginCredentials
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.activity.productdetails.ProductDetailsFragment
import com.dorrenia.wish.activity.productdetails.featureviews.ProductSharePromptDialogFragment
import com.dorrenia.wish.api.model.WishCart
import com.dorrenia.wish.api.model.WishCartItem
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.service.standalone.SignupDeeplinkLogService
import com.dorrenia.wish.dialog.BaseDialogFragment
import deeplink.FbDeferredLinkListener
import feed.UniversalFeedResponse
import provider.LoginFlow
import analytics.amplitude.EventLogger as AmplitudeEventLogger
import lansalix.InstantAddToCartManager
import lansalix.AddToCartLoggingEvent
import analytics.ImpressionLogger
import android.content.Intent
import android.os.Parcelable
import android.text.SpannableString
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.firebase.appindexing.Action
import com.google.firebase.appindexing.FirebaseAppIndex
import com.google.firebase.appindexing.Indexable
import com.google.firebase.appindexing.FirebaseUserActions
import authentication.AuthenticationService
import app.bottomnav.BottomNavDestination
import bottomsheet.InfoBottomSheet
import app.cart.modal.AddToCartBottomSheet
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.activity.cart.addtocart.AddToCartBottomDialog
import com.dorrenia.wish.activity.bralelio.splash.BrivoLioDialog
import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerActivity
import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerFragment
import com.dorrenia.wish.activity.notshippablecountrypopup.NotShippableCountryPopupDialogFragment
import com.dorrenia.wish.activity.profile.WishStarDialogFragment
import com.dorrenia.wish.activity.termspolicy.TermsPolicyTextView
import com.dorrenia.wish.activity.ugcfeedback.UgcFeedbackDialogFragment
import com.dorrenia.wish.api.model.AppRatingOption
import com.dorrenia.wish.api.model.AppUpsellModalSpec
import com.dorrenia.wish.api.model.AppealApprovedPopupSpec
import com.dorrenia.wish.api.model.DialogGravity
import com.dorrenia.wish.api.model.ErrorPopupSpec
import com.dorrenia.wish.api.model.TelviDorSpec
import com.dorrenia.wish.api.model.OverduePaymentSpec
import com.dorrenia.wish.api.model.ProductShareSpec
import com.dorrenia.wish.api.model.RateAppPopupInfo
import com.dorrenia.wish.api.model.RequestPostalCodePopupSpec
import com.dorrenia.wish.api.model.RequestShippingAddressPopupSpec
import com.dorrenia.wish.api.model.ShoppingPartyPopupSpec
import com.dorrenia.wish.api.model.SmartIncentiveModalSpec
import com.dorrenia.wish.api.model.WishBottomSheetSpec
import com.dorrenia.wish.api.model.WishClipboardCouponPopupDialogSpec
import com.dorrenia.wish.api.model.WishFixEmailPopupSpec
import com.dorrenia.wish.api.model.WishGoogleAppIndexingData
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.api.model.WishLoginAction
import com.dorrenia.wish.api.model.WishLoginActionPopup
import com.dorrenia.wish.api.model.WishLoginActionRateApp
import com.dorrenia.wish.api.model.WishLoginActionUgcFeedback
import com.dorrenia.wish.api.model.WishLoginActionUpdateApp
import com.dorrenia.wish.api.model.WishNotShippableCountryPopupSpec
import com.dorrenia.wish.api.model.WishNotification
import com.dorrenia.wish.api.model.WishPromotionSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.WishVideoPopupSpec
import com.dorrenia.wish.api.service.standalone.AddToCartService
import com.dorrenia.wish.api.service.standalone.ApplyCouponService
import com.dorrenia.wish.api.service.standalone.GetBraintreeClientTokenService
import com.dorrenia.wish.api.service.standalone.TelviDorService
import com.dorrenia.wish.api.service.standalone.GetLoginActionByTypeService
import com.dorrenia.wish.api.service.standalone.GetLoginActionService
import com.dorrenia.wish.api.service.standalone.GetProductInfoService
import com.dorrenia.wish.api.service.standalone.RateAppPopupService
import com.dorrenia.wish.api.service.standalone.GetShippingOptionsService
import com.dorrenia.wish.api.service.standalone.GetUserStateService
import com.dorrenia.wish.api.service.standalone.LogDeepLinkService
import com.dorrenia.wish.api.service.standalone.LogDeferredDeepLinkService
import com.dorrenia.wish.api.service.standalone.NotificationViewedService
import com.dorrenia.wish.api.service.standalone.NotificationClickService
import com.dorrenia.wish.api.service.standalone.ProductInteractionService
import com.dorrenia.wish.api.service.standalone.UpdateUserSessionService
import com.dorrenia.wish.api_models.buoi.loux.FirstPurchaseIncentiveDialogSpec
import com.dorrenia.wish.api_models.buoi.notifications.PushNotificationDialogSpec
import com.dorrenia.wish.api_models.incentives.daily_login_bonus.WishDailyLoginStampSpec
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.dialog.WishTooltip
import com.dorrenia.wish.dialog.address.AddressVerificationView
import com.dorrenia.wish.dialog.address.RequestPostalCodeDialogFragment
import com.dorrenia.wish.dialog.address.RequestShippingAddressSplashActivity
import com.dorrenia.wish.dialog.addtocartoffer.AddToCartOfferDialogFragment
import com.dorrenia.wish.dialog.bottomsheet.wishbottomsheet.BottomSheetContentBuilder
import com.dorrenia.wish.dialog.clipboard.ClipboardCouponPopupDialogFragment
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment
import com.dorrenia.wish.dialog.overdue.OverduePaymentDialog
import com.dorrenia.wish.dialog.payments.TelviDorModal
import com.dorrenia.wish.dialog.popupanimation.itemadded.ItemAddedDialogFragment
import com.dorrenia.wish.dialog.promotion.SplashPromotionDialogFragment
import com.dorrenia.wish.dialog.prompt.FixEmailPopupDialogFragment
import com.dorrenia.wish.dialog.unlockPromo.UnlockPurchaseIncentivePromoDialog
import com.dorrenia.wish.social.ShoppingPartySplashFragment
import com.dorrenia.wish.api.service.standalone.ShoppingPartyService
import com.dorrenia.wish.ui.activities.buoi.userverification.UserVerificationActivity
import com.dorrenia.wish.ui.views.buoi.loux.firstpurchaseincentive.FirstPurchaseIncentiveDialog
import com.dorrenia.wish.ui.views.buoi.notifications.FullScreenPushNotificationModalDialog
import com.dorrenia.wish.ui.views.incentives.daily_login_bonus.DailyLoginBonusCouponDialogFragment
import com.dorrenia.wish.ui.views.incentives.daily_login_bonus.DailyLoginBonusDialogFragment
import com.dorrenia.wish.ui.views.incentives.daily_login_bonus.DailyLoginBonusStampPopupDialog
import com.dorrenia.wish.ui.views.incentives.smart_incentive.SmartIncentiveDialog
import com.dorrenia.wish.ui.views.incentives.upsell.AppUpsellDialog
import com.dorrenia.wish.video.VideoPopupDialogFragment
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.wallet.AutoResolveHelper
import crashreporting.CrashReporter
import dailylogin.DailyLoginStampRow
import app.binding.ShowroomAnimationBinding
import config.AppContext
import deeplink.DeepLink
import deeplink.DeepLinkRouter
import deeplink.DeferredDeepLinkFetcher
import deeplinklogging.DeepLinkLogRepository
import brivolio.BrivoLioSpec
import config.ExperimentDataCenter
import com.facebook.FacebookSdk
import feed2.FeedData
import app.login.DialogQueue
import freegift.FreeGiftDialog
import haptics.Vibration
import dagger.hilt.EntryPoints
import app.carousel.spec.UnlockPurchaseIncentivePromoSpec
import telvidor.TelviDorDialog
import app.startup.DeviceIdManager
import app.startup.EventBus
import intents.IntentUtil
import java.util.LinkedList
import java.util.Queue
import java.util.Random
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import loadingstate.LoadingStateTracker
import location.UpdateLocationService
import location.UpdatePostalCodeService
import performance.PerformanceLogger
import app.bralelio.ObraLorRewardManager
import app.elvinix.ObraLorSplashSpec
import app.obralor.ObraLorLearnMoreRequest
import app.device.LoginPreferences
import app.analytics4.ExtraData
import session.UserSession
import rateapp.RateAppDialogBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.config.ServerConfig
import app.api.request.ApiServiceBase
import app.api.request.ServiceRegistry
import com.dorrenia.wish.R
import sessioncallbacks.SessionCallback
import toaster.Toaster
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet

open class ServiceFragment<A : BaseActivity> : BaseFragment<A>() {

    /**
     * Created in initializeServices. deactivateLoadingState is its only other use in this class.
     */
    private var loadingStateTracker: LoadingStateTracker<*>? = null
    /**
     * Identity token for the current deferred-link check. checkDeferredDeepLink replaces it with a
     * fresh object and cancelLoginActionRequests sets it to null. Fetch listeners compare it with
     * the token they captured and drop results from an older check.
     */
    private var deferredLinkToken: Any? = null
    /**
     * Single-use callback for the next dialog result. onDialogCancelled and onDialogSelection
     * clear it before calling it.
     */
    private var dialogCallback: BaseDialogFragment.DialogCallback? = null
    /**
     * Set by setAppIndexingData. stopAppIndexing nulls it after ending the action, so a later
     * onStart has nothing to start until new data arrives.
     */
    private var appIndexAction: Action? = null
    private var appIndexable: Indexable? = null
    /**
     * Receives onPermissionGranted and onPermissionDenied. While it is null, both calls do
     * nothing.
     */
    private var permissionCallback: PermissionCallback? = null
    /**
     * Built by initializePaymentsClient. It stays null when no activity was attached at that time,
     * and loadPaymentData then tries to build it again.
     */
    private var paymentsClient: PaymentsClient? = null
    private var deferredDeepLinkFetcher: DeferredDeepLinkFetcher? = null
    /**
     * Pending 200 ms spinner timer from scheduleLoadingSpinner. fetchTelviDor disposes it when a
     * reply arrives.
     */
    private var telviDorTimer: Disposable? = null
    /**
     * Makes handleResume log the page impression once per fragment instance. It is reset only in
     * onCreate.
     */
    private var impressionLogged = false
    /**
     * True between a successful startAppIndexing and stopAppIndexing. It stops a second start or
     * an end without a start.
     */
    private var appIndexStarted = false
    /**
     * Once true, runAfterFeedLoaded runs tasks at once instead of queueing them. Only onCreate
     * sets it back to false.
     */
    private var feedLoaded = false
    /**
     * Assigned in initializeServices, which onCreate calls. Any service call made before onCreate
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var mServiceProvider: ServiceRegistry
    /**
     * Tasks waiting for onFeedLoaded, drained first in, first out.
     */
    private lateinit var onFeedLoadedTasks: ConcurrentLinkedQueue<Runnable>
    /**
     * Tooltips that runNextLoginActionTask shows one at a time, but only after every login-action
     * task has run. It is lateinit, so queueTooltip before onCreate throws.
     */
    private lateinit var pendingTooltips: Queue<WishTooltip>
    private lateinit var getBraintreeClientTokenService: GetBraintreeClientTokenService
    /**
     * Readable from outside but assigned only by initializeServices.
     */
    lateinit var authenticationService: AuthenticationService
        private set
    private var deepLinkLogRepository: DeepLinkLogRepository? = null
    /**
     * Holds deep-link logging subscriptions. Both releaseServices and onDestroy clear it, which
     * disposes them.
     */
    private var disposables = CompositeDisposable()
    /**
     * Source of random request codes for registerActivityResultCallback.
     */
    private val random = Random()
    /**
     * Maps a request code to its callback. Every access synchronizes on this array.
     */
    private val requestCodeCallbacks = SparseArray<BaseActivity.ActivityResultCallback>()
    /**
     * Callbacks that receive every activity result whatever the request code. The lock on this
     * list also guards taggedActivityResultCallbacks.
     */
    private val activityResultCallbacks = ArrayList<BaseActivity.ActivityResultCallback>()
    /**
     * First-in, first-out queue of login-action UI steps. Each dialog close runs at most one more
     * step.
     */
    private val loginActionTasks: MutableList<Runnable> = ArrayList()
    /**
     * Tag to callback. A tag can hold only one callback at a time; addActivityResultCallback
     * refuses a second one with the same tag.
     */
    private val taggedActivityResultCallbacks = HashMap<Any?, BaseActivity.ActivityResultCallback>()

    /**
     * Acts only when the current UiFragment is a MediaStoryViewerFragment. The product is
     * forwarded only when it is non-null. The bottom navigation switches to CART with the 1000L
     * argument only inside a DrawerActivity.
     */
    private fun showMediaStoryAddedToCart(wishProduct: WishProduct?) {
        withUiFragment<UiFragment<*>> { baseActivity, uiFragment ->
            if (uiFragment !is MediaStoryViewerFragment) {
                return@withUiFragment
            }
            if (wishProduct != null) {
                uiFragment.onProductAddedToCart(wishProduct)
            }
            if (baseActivity !is DrawerActivity) {
                return@withUiFragment
            }
            baseActivity.getBottomNavFragment()?.selectDest(BottomNavDestination.CART, 1000L)
        }
    }

    /**
     * Works on the fragment tagged "FragmentTagMainContent"; a null spec shows nothing. With a
     * stamp row, a host fragment shows it inline and any other fragment gets a stamp popup.
     * Without a stamp row, the full bonus dialog opens, and couponWon picks the final-popup or
     * full-popup impression event.
     */
    private fun showDailyLoginBonus(dailyLoginStampSpec: WishDailyLoginStampSpec?) {
        withUiFragment<UiFragment<*>>({ baseActivity, uiFragment ->
            if (dailyLoginStampSpec != null) {
                if (dailyLoginStampSpec.showStampRow()) {
                    EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_DAILY_LOGIN_AFTER_NEW_USER_SPLASH)
                    if (uiFragment is DailyLoginStampRow.Host) {
                        uiFragment.onDailyLoginStamp(dailyLoginStampSpec)
                    } else {
                        val dialog: DailyLoginBonusStampPopupDialog<BaseActivity> =
                            DailyLoginBonusStampPopupDialog.createDailyLoginBonusStampPopupDialog(dailyLoginStampSpec, false)
                        baseActivity.startDialog(dialog)
                    }
                } else {
                    val dialog: DailyLoginBonusDialogFragment<BaseActivity> =
                        DailyLoginBonusDialogFragment.createDailyLoginBonusDialogFragment(dailyLoginStampSpec)
                    if (dailyLoginStampSpec.couponWon) {
                        EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_MOBILE_DAILY_LOGIN_BONUS_FINAL_POPUP)
                    } else {
                        EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_MOBILE_DAILY_LOGIN_BONUS_FULL_POPUP)
                    }
                    baseActivity.startDialog(dialog)
                }
            }
        }, "FragmentTagMainContent")
    }

    /**
     * A null spec is ignored silently, unlike the specs that showBrivoLio and others report to
     * CrashReporter.
     */
    private fun showAppUpsellModal(spec: AppUpsellModalSpec?) {
        if (spec != null) {
            withActivity { baseActivity -> AppUpsellDialog.show(baseActivity, spec) }
        }
    }

    private fun showSmartIncentiveModal(spec: SmartIncentiveModalSpec?) {
        if (spec != null) {
            withActivity { baseActivity -> SmartIncentiveDialog.show(baseActivity, spec) }
        }
    }

    /**
     * Undoes showShowroomLoadingView. It acts only in a MediaStoryViewerActivity whose
     * main-content fragment exists.
     */
    private fun hideShowroomLoadingView() {
        withActivity { baseActivity ->
            if (baseActivity is MediaStoryViewerActivity) {
                val fragment = baseActivity.getUiFragment("FragmentTagMainContent") as MediaStoryViewerFragment?
                if (fragment != null) {
                    val binding = fragment.binding
                    binding?.showroomLoadingView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shows the upsell message as a toaster instead of a dialog. A null spec does nothing.
     */
    private fun showAppUpsellToaster(spec: WishTextViewSpec?) {
        if (spec != null) {
            withActivity { baseActivity -> Toaster.show(baseActivity, spec) }
        }
    }

    /**
     * The description is built by TermsPolicyTextView from the server text. The impression is
     * logged before showPopup, which still shows nothing when title, description and button text
     * are all empty.
     */
    private fun showTermsOfUseUpdatePopup(wishLoginActionPopup: WishLoginActionPopup?) {
        if (wishLoginActionPopup != null) {
            val title = wishLoginActionPopup.title
            val confirmButtonText = wishLoginActionPopup.confirmButtonText
            val description: SpannableString =
                TermsPolicyTextView.generateTermsPolicyText(requireContext(), 1, wishLoginActionPopup.description)
            EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_ALL_TOU_UPDATE_MODAL)
            showPopup(title, description, confirmButtonText, object : BaseDialogFragment.DialogCallback {
                override fun onResult(dialogFragment: BaseDialogFragment<*>, choice: Int, results: Bundle) {}

                override fun onDismissed(dialogFragment: BaseDialogFragment<*>) {}
            })
        }
    }

    /**
     * newInstance may return null for this action, and then no dialog starts.
     */
    private fun showUgcFeedback(wishLoginAction: WishLoginActionUgcFeedback) {
        withActivity { baseActivity ->
            val fragment: UgcFeedbackDialogFragment<BaseActivity>? = UgcFeedbackDialogFragment.newInstance(wishLoginAction)
            if (fragment != null) {
                baseActivity.startDialog(fragment)
            }
        }
    }

    /**
     * Add-to-cart path behind the new-flow experiment. InstantAddToCartManager attaches to a
     * DrawerActivity, while any other activity just loses its add-to-cart listener. It sets the
     * quantity first and then reads the same two logging extras that addToCart reads. Those extras
     * must hold FeedData and ExtraData, or the casts below throw ClassCastException. A null
     * commerceProductId or variationId is sent as an empty string.
     */
    private fun addToCartWithManager(
        product: WishProduct,
        variationId: String?,
        shippingOptionId: String?,
        quantity: Int,
        addToCartOfferId: String?,
        productSource: FeedSource?,
        storeId: String?,
        extraInfo: Bundle?
    ) {
        if (getBaseActivity() is DrawerActivity) {
            InstantAddToCartManager.attach(getBaseActivity() as DrawerActivity, null)
        } else {
            getBaseActivity()?.setAddToCartListener(null)
        }
        InstantAddToCartManager.updateCartQuantity(quantity, false)
        var elveLinData: Parcelable? = null
        val productLogData: Parcelable?
        if (extraInfo != null) {
            elveLinData = extraInfo.getParcelable("AddToCartLoggerFeedData")
            productLogData = extraInfo.getParcelable("AddToCartLoggerProductData")
        } else {
            productLogData = null
        }
        InstantAddToCartManager.addToCart(
            product.commerceProductId ?: "", variationId ?: "", quantity, shippingOptionId, true,
            addToCartOfferId, storeId, productSource, elveLinData as FeedData?,
            productLogData as ExtraData?, product.userAttributionInfo, null, null, quantity,
            AddToCartLoggingEvent.BrowseProductA2CEvent(product, variationId)
        )
    }

    /**
     * The spec travels to RequestShippingAddressSplashActivity in the "ExtraSpec" extra.
     */
    private fun startRequestShippingAddress(spec: RequestShippingAddressPopupSpec) {
        withActivity { baseActivity ->
            val intent = Intent()
            intent.setClass(baseActivity, RequestShippingAddressSplashActivity::class.java)
            intent.putExtra("ExtraSpec", spec)
            baseActivity.startActivity(intent)
        }
    }

    /**
     * The sheet opens already expanded, with zero body padding and zero scroll margins. A null
     * spec shows nothing.
     */
    private fun showBottomSheet(wishBottomSheetSpec: WishBottomSheetSpec?) {
        if (wishBottomSheetSpec != null) {
            withActivity { baseActivity ->
                val bottomSheet = BottomSheetContentBuilder.create(baseActivity).applySpec(wishBottomSheetSpec)
                bottomSheet.setBodyPadding(0, 0, 0, 0)
                bottomSheet.setScrollMargins(0, 0, 0, 0)
                bottomSheet.setExpandOnShow(true)
                bottomSheet.show()
            }
        }
    }

    /**
     * The intent is built with the activity but started through the fragment's own startActivity.
     * The "extraMandatoryVerification" flag is always true here.
     */
    private fun showMandatoryUserVerification() {
        withActivity { baseActivity ->
            val intent = Intent(baseActivity, UserVerificationActivity::class.java)
            intent.putExtra("extraMandatoryVerification", true)
            startActivity(intent)
        }
    }

    /**
     * A null spec is recorded to CrashReporter instead of being shown.
     */
    private fun showBrivoLio(spec: BrivoLioSpec?) {
        if (spec != null) {
            withActivity { baseActivity -> baseActivity.startDialog(BrivoLioDialog.newInstance(spec)) }
        } else {
            CrashReporter.recordException(Exception("BrivoLioSpec is null"))
        }
    }

    /**
     * Nothing is shown when the spec is null or when create returns null.
     */
    private fun showVideoPopup(wishVideoPopupSpec: WishVideoPopupSpec?) {
        if (wishVideoPopupSpec != null) {
            withActivity { baseActivity ->
                val fragment = VideoPopupDialogFragment.create(wishVideoPopupSpec)
                if (fragment != null) {
                    baseActivity.startDialog(fragment)
                }
            }
        }
    }

    /**
     * Creates the one-time star popup and starts it only while an activity is available.
     */
    private fun showWishStarPopup() {
        withActivity {
            val starDialog = WishStarDialogFragment.createOneTimePopup()
            withActivity { baseActivity -> baseActivity.startDialog(starDialog) }
        }
    }

    /**
     * Each call takes a fresh token, so results from any earlier fetch are dropped. If the
     * deferred link was already checked, it uses the cached link: a link that routes is cleared
     * from the cache so it will not route again, and a link that fails to route falls back to
     * checkLoginActions. Otherwise it fetches the link now. In the signup flow, this method never
     * calls checkLoginActions. For example, with fromSignupFlow false, the checked flag set and an
     * empty cache, it goes straight to checkLoginActions.
     */
    private fun checkDeferredDeepLink(fromSignupFlow: Boolean) {
        deferredLinkToken = Any()
        if (LoginPreferences.getBoolean("FacebookDeferredLinkChecked")) {
            val cachedDeepLink = LoginPreferences.getString("CachedDeferredDeepLink")
            if (!cachedDeepLink.isNullOrEmpty()) {
                LogDeferredDeepLinkService().requestService(cachedDeepLink, null, null)
                withActivity { baseActivity ->
                    if (!DeepLinkRouter.route(baseActivity, DeepLink(cachedDeepLink))) {
                        if (!fromSignupFlow) {
                            checkLoginActions()
                        }
                    } else {
                        if (fromSignupFlow) {
                            EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_MOBILE_DEEPLINK_AFTER_SIGNUP)
                        }
                        LoginPreferences.setString("CachedDeferredDeepLink", null)
                    }
                }
            } else if (!fromSignupFlow) {
                checkLoginActions()
            }
            return
        }
        // Captured so the listener can tell whether another check or cancelLoginActionRequests
        // replaced deferredLinkToken while the fetch was running.
        val token = deferredLinkToken
        getDeferredDeepLinkFetcher()?.fetch(object : DeferredDeepLinkFetcher.Listener {
            override fun onDeepLinkFetched(deepLink: String?) {
                // A newer check or a cancel replaced the token while fetching
                if (token !== deferredLinkToken) {
                    return
                }
                if (!deepLink.isNullOrEmpty()) {
                    openDeepLink(deepLink, fromSignupFlow)
                } else if (!fromSignupFlow) {
                    checkLoginActions()
                }
            }
        })
    }

    /**
     * Indexing starts at most once until stopAppIndexing ends it, because appIndexStarted is reset
     * only there and in onCreate. An index update failure is logged and does not stop action
     * tracking.
     */
    private fun startAppIndexing() {
        var action = appIndexAction
        if (action != null) {
            // Starting twice would begin a second user action without ending the first, so an
            // already-started state turns this call into a no-op.
            if (appIndexStarted) {
                action = null
            }
            if (action != null) {
                appIndexStarted = true
                val indexable = appIndexable
                if (indexable != null) {
                    // The indexable is optional. The user action below is started even when no
                    // indexable was set.
                    FirebaseAppIndex.getInstance(WishApplication.instance).update(indexable)
                        .addOnFailureListener { e -> CrashReporter.recordException(e) }
                }
                FirebaseUserActions.getInstance(WishApplication.instance).start(action)
                    .addOnFailureListener { e -> CrashReporter.recordException(e) }
            }
        }
    }

    /**
     * A missing user profile is only reported; the request is still sent. The source notification
     * goes along only if handleResume has not marked it handled yet. On success, handleLoginAction
     * queues and starts the tasks before the activity is told that the check finished. On failure,
     * only that notice is sent. Both paths are skipped if no activity is present when the reply
     * arrives.
     */
    private fun checkLoginActions() {
        if (UserSession.getInstance().getUserProfile().value == null) {
            CrashReporter.recordException(IllegalStateException("!ProfileDataCenter.getInstance().isDataInitialized() when login action check is done"))
        }
        val baseActivity = getBaseActivity()
        var notification: WishNotification? = null
        if (baseActivity != null) {
            if (!baseActivity.isSourceNotificationHandled()) {
                notification = baseActivity.getSourceNotification()
            }
        } else {
            CrashReporter.recordException(IllegalStateException("BaseActivity is null."))
        }
        val loginActionService = mServiceProvider.getService(GetLoginActionService::class.java)
        loginActionService.requestService(
            baseActivity,
            { wishLoginAction ->
                withActivity { activity ->
                    handleLoginAction(wishLoginAction)
                    activity.onLoginActionsChecked()
                }
            },
            { _ -> withActivity { activity -> activity.onLoginActionsChecked() } },
            baseActivity?.isNewSession() ?: false,
            notification
        )
    }

    private fun showFirstPurchaseIncentive(spec: FirstPurchaseIncentiveDialogSpec?) {
        if (spec != null) {
            withActivity { baseActivity -> FirstPurchaseIncentiveDialog.show(baseActivity, spec) }
        }
    }

    /**
     * Ends the action only if it was started. It then drops the action, so the next onStart will
     * not start it again unless setAppIndexingData runs first.
     */
    private fun stopAppIndexing() {
        var action = appIndexAction
        if (action != null) {
            if (!appIndexStarted) {
                action = null
            }
            if (action != null) {
                FirebaseUserActions.getInstance(WishApplication.instance).end(action)
                appIndexAction = null
                appIndexStarted = false
            }
        }
    }

    /**
     * Disposing a finished or already-disposed timer has no effect, so this is called before each
     * new timer and on both replies.
     */
    private fun cancelTelviDorTimer() {
        telviDorTimer?.dispose()
    }

    /**
     * Marks the session as having a bounced email before the dialog is created, even if
     * newInstance then returns null.
     */
    private fun showFixEmailPopup(wishFixEmailPopupSpec: WishFixEmailPopupSpec?) {
        if (wishFixEmailPopupSpec != null) {
            UserSession.hasBouncedEmail = true
            withActivity { baseActivity ->
                val fragment = FixEmailPopupDialogFragment.newInstance(wishFixEmailPopupSpec)
                if (fragment != null) {
                    baseActivity.startDialog(fragment)
                }
            }
        }
    }

    /**
     * A missing or empty deep link does nothing. Whether routing succeeds is ignored here, unlike
     * in openDeepLink.
     */
    private fun openLoginActionDeepLink(wishLoginAction: WishLoginAction) {
        val deeplink = wishLoginAction.wishLoginActionDeepLink?.deeplink
        var deepLink: DeepLink? = null
        if (!deeplink.isNullOrEmpty()) {
            deepLink = DeepLink(deeplink)
        }
        if (deepLink != null) {
            withActivity { baseActivity -> DeepLinkRouter.route(baseActivity, deepLink) }
        }
    }

    /**
     * Shows the center-gravity modal with two null extra arguments. fetchTelviDor uses it for
     * CENTER replies.
     */
    private fun showTelviDor(telviDorSpec: TelviDorSpec?) {
        if (telviDorSpec != null) {
            withActivity { baseActivity -> baseActivity.startDialog(TelviDorModal.newInstance(telviDorSpec, null, null)) }
        }
    }

    /**
     * Shows the server popup with an empty callback, so only the queue advance in
     * onDialogCancelled and onDialogSelection follows its closing.
     */
    private fun showLoginActionPopup(wishLoginActionPopup: WishLoginActionPopup?) {
        if (wishLoginActionPopup != null) {
            showPopup(
                wishLoginActionPopup.title, wishLoginActionPopup.description,
                wishLoginActionPopup.confirmButtonText,
                object : BaseDialogFragment.DialogCallback {
                    override fun onResult(dialogFragment: BaseDialogFragment<*>, choice: Int, results: Bundle) {}

                    override fun onDismissed(dialogFragment: BaseDialogFragment<*>) {}
                }
            )
        }
    }

    /**
     * Shows a dialog only if at least one of title, description and button text is non-empty. A
     * null button text falls back to a string resource. The only choice has id 0, which
     * LogInPopupListener and TouUpdateDialogListener treat as confirm. For example, a null title,
     * an empty description and "OK" still show a dialog with just the button. The close button is
     * always hidden.
     */
    private fun showPopup(
        title: String?,
        description: CharSequence?,
        confirmButtonText: String?,
        baseDialogCallback: BaseDialogFragment.DialogCallback
    ) {
        if (!title.isNullOrEmpty() || !description.isNullOrEmpty() || !confirmButtonText.isNullOrEmpty()) {
            withActivity { baseActivity ->
                val buttonText = confirmButtonText ?: baseActivity.getString(R.string.change_currency_service_fragment_service_fragment_get_string)
                val choice = MultiButtonItem(
                    0, buttonText, R.color.background_resource, R.drawable.manage_payments_view_drawable,
                    MultiButtonItem.IconType.DRAWABLE, MultiButtonItem.ButtonStyle.DEFAULT
                )
                val choices = ArrayList<MultiButtonItem>()
                choices.add(choice)
                val fragment = MultiButtonDialogFragment.Builder<BaseActivity>().setTitle(title)
                    .setSubTitle(description).setButtons(choices).hideXButton().build()
                baseActivity.startDialog(fragment, baseDialogCallback)
            }
        }
    }

    /**
     * A null spec is recorded to CrashReporter instead of being shown.
     */
    private fun showOverduePaymentPopup(spec: OverduePaymentSpec?) {
        if (spec != null) {
            withActivity { baseActivity -> baseActivity.startDialog(OverduePaymentDialog.create(spec)) }
        } else {
            CrashReporter.recordException(Exception("null request installments overdue popup"))
        }
    }

    /**
     * If routing fails, it falls back to checkLoginActions unless this is the signup flow. If
     * routing succeeds in the signup flow, it logs the after-signup impression. Unlike the cached
     * branch of checkDeferredDeepLink, it never touches the cached link.
     */
    private fun openDeepLink(deeplink: String, fromSignupFlow: Boolean) {
        withActivity { baseActivity ->
            if (!DeepLinkRouter.route(baseActivity, DeepLink(deeplink))) {
                if (!fromSignupFlow) {
                    checkLoginActions()
                }
            } else if (fromSignupFlow) {
                EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_MOBILE_DEEPLINK_AFTER_SIGNUP)
            }
        }
    }

    /**
     * Builds the splash from the promotion's deal. Nothing is shown when the spec is null or
     * create returns null.
     */
    private fun showPromotionSplash(wishPromotionSpec: WishPromotionSpec?) {
        if (wishPromotionSpec != null) {
            withActivity { baseActivity ->
                val fragment: SplashPromotionDialogFragment<BaseActivity>? =
                    SplashPromotionDialogFragment.create(wishPromotionSpec.wishPromotionDeal)
                if (fragment != null) {
                    baseActivity.startDialog(fragment)
                }
            }
        }
    }

    /**
     * Three buttons with ids 1, 2 and 3. Only id 1 is a filled button with a drawable; ids 2 and 3
     * are text-only. These are the same ids RateAppDialogListener maps to rate, no thanks and
     * remind later.
     */
    private fun showRateAppDialog(wishLoginAction: WishLoginActionRateApp) {
        withActivity { baseActivity ->
            val choices = ArrayList<MultiButtonItem>()
            choices.add(
                MultiButtonItem(
                    1, baseActivity.getString(R.string.service_fragment_get_string_3), R.color.background_resource, R.drawable.manage_payments_view_drawable,
                    MultiButtonItem.IconType.DRAWABLE, MultiButtonItem.ButtonStyle.DEFAULT
                )
            )
            val backgroundType = MultiButtonItem.IconType.NONE
            val choiceType = MultiButtonItem.ButtonStyle.TEXT_ONLY
            choices.add(MultiButtonItem(2, baseActivity.getString(R.string.service_fragment_get_string_4), R.color.order_confirmed_detail_item_view_get_color, 0, backgroundType, choiceType))
            choices.add(MultiButtonItem(3, baseActivity.getString(R.string.service_fragment_get_string), R.color.order_confirmed_detail_item_view_get_color, 0, backgroundType, choiceType))
            val fragment = MultiButtonDialogFragment.Builder<BaseActivity>().setTitle(wishLoginAction.title)
                .setSubTitle(wishLoginAction.description).setButtons(choices).hideXButton().build()
            baseActivity.startDialog(fragment, object : BaseDialogFragment.DialogCallback {
                override fun onResult(dialogFragment: BaseDialogFragment<*>, choice: Int, results: Bundle) {}

                override fun onDismissed(dialogFragment: BaseDialogFragment<*>) {}
            })
        }
    }

    /**
     * The binding must be a ShowroomAnimationBinding, or the casts throw. bringToFront draws the
     * loading view above its siblings.
     */
    private fun showShowroomLoadingView() {
        withActivity { baseActivity ->
            if (baseActivity is MediaStoryViewerActivity) {
                val fragment = baseActivity.getUiFragment("FragmentTagMainContent") as MediaStoryViewerFragment?
                if (fragment != null) {
                    (fragment.binding as ShowroomAnimationBinding).showroomLoadingView.visibility = View.VISIBLE
                    (fragment.binding as ShowroomAnimationBinding).showroomLoadingView.bringToFront()
                }
            }
        }
    }

    /**
     * Created on first use; later calls return the same fetcher.
     */
    private fun getDeferredDeepLinkFetcher(): DeferredDeepLinkFetcher? {
        if (deferredDeepLinkFetcher == null) {
            deferredDeepLinkFetcher = DeferredDeepLinkFetcher()
        }
        return deferredDeepLinkFetcher
    }

    /**
     * Two buttons, update (id 1) and a text-only button (id 3). UpdateAppDialogListener reacts
     * only to id 1.
     */
    private fun showUpdateAppDialog(wishLoginAction: WishLoginActionUpdateApp) {
        withActivity { baseActivity ->
            val choices = ArrayList<MultiButtonItem>()
            choices.add(
                MultiButtonItem(
                    1, baseActivity.getString(R.string.service_fragment_get_string_5), R.color.background_resource, R.drawable.manage_payments_view_drawable,
                    MultiButtonItem.IconType.DRAWABLE, MultiButtonItem.ButtonStyle.DEFAULT
                )
            )
            choices.add(
                MultiButtonItem(
                    3, baseActivity.getString(R.string.service_fragment_get_string), R.color.order_confirmed_detail_item_view_get_color, 0,
                    MultiButtonItem.IconType.NONE, MultiButtonItem.ButtonStyle.TEXT_ONLY
                )
            )
            val fragment = MultiButtonDialogFragment.Builder<BaseActivity>().setTitle(wishLoginAction.title)
                .setSubTitle(wishLoginAction.description).setButtons(choices).hideXButton().build()
            baseActivity.startDialog(fragment, object : BaseDialogFragment.DialogCallback {
                override fun onResult(dialogFragment: BaseDialogFragment<*>, choice: Int, results: Bundle) {}

                override fun onDismissed(dialogFragment: BaseDialogFragment<*>) {}
            })
        }
    }

    /**
     * When the submit result carries action types, those are handled as new login actions;
     * otherwise the popup counts as shown.
     */
    private fun createPostalCodeSubmitHandler(
        baseActivity: BaseActivity,
        dialogFragment: RequestPostalCodeDialogFragment
    ): AddressVerificationView.AddressVerificationActions {
        // The two booleans and four tracking events configure the address view for the postal-code
        // popup. Success, failure, postal-code submit and location submit each have their own
        // event.
        return AddressVerificationView.AddressVerificationActions(
            baseActivity, dialogFragment, false, true,
            EventLogger.TrackingEvent.CLICK_SUBMIT_REQUEST_POSTAL_CODE_SUCCESS,
            EventLogger.TrackingEvent.CLICK_SUBMIT_REQUEST_POSTAL_CODE_FAILURE,
            EventLogger.TrackingEvent.CLICK_SUBMIT_POSTAL_CODE, EventLogger.TrackingEvent.CLICK_SUBMIT_LOCATION,
            object : AddressVerificationView.LoginCallback {
                override fun onLogin(loginAction: WishLoginAction) {
                    val actionTypesArray = loginAction.actionTypesArray
                    if (!actionTypesArray.isNullOrEmpty()) {
                        handleLoginAction(loginAction)
                        return
                    }
                    // Completes the PENDING state that showRequestPostalCodePopup set before it
                    // opened the dialog.
                    baseActivity.setPopupState(BaseActivity.PopupState.SHOWN)
                }
            }
        )
    }

    /**
     * Always starts the dialog; newInstance here is typed non-null.
     */
    private fun showNotShippableCountryPopup(wishLoginAction: WishNotShippableCountryPopupSpec) {
        withActivity { baseActivity ->
            val fragment: NotShippableCountryPopupDialogFragment<BaseActivity> =
                NotShippableCountryPopupDialogFragment.newInstance(wishLoginAction)
            baseActivity.startDialog(fragment)
        }
    }

    /**
     * The popup state becomes PENDING before the dialog is built. The submit handler is attached
     * before startDialog, so the first submit already reaches createPostalCodeSubmitHandler. A
     * null spec is recorded to CrashReporter.
     */
    private fun showRequestPostalCodePopup(spec: RequestPostalCodePopupSpec?) {
        if (spec != null) {
            withActivity { baseActivity ->
                baseActivity.setPopupState(BaseActivity.PopupState.PENDING)
                val dialog = RequestPostalCodeDialogFragment.newInstance(spec)
                if (dialog != null) {
                    dialog.setListener(createPostalCodeSubmitHandler(baseActivity, dialog))
                    baseActivity.startDialog(dialog)
                }
            }
        } else {
            CrashReporter.recordException(Exception("null request postal code popup"))
        }
    }

    /**
     * The splash needs AppContext data. If that data is missing, a listener is subscribed first
     * and a refresh is requested only afterwards, so the DATA_CENTER_UPDATED event from that
     * refresh cannot be missed. The listener unregisters itself on its first event, which makes it
     * one-shot.
     */
    private fun showRequestShippingAddress(spec: RequestShippingAddressPopupSpec?) {
        if (spec != null) {
            if (!AppContext.getInstance().isDataInitialized()) {
                EventBus.getInstance().subscribe(
                    EventBus.BadgeEvent.DATA_CENTER_UPDATED,
                    AppContext::class.java.toString(),
                    object : EventBus.EventListener {
                        override fun onApplicationEventReceived(
                            eventType: EventBus.BadgeEvent, eventPath: String?, dataBundle: Bundle?,
                            apiRequest: app.api.request.ApiRequest?, apiCallback: ApiServiceBase.ResponseCallback?,
                            apiResponse: com.dorrenia.wish.api_models.common.ApiResponse?,
                            mfaCallback: app.network.error.NetworkErrorHandler.ReCaptchaCallback?
                        ) {
                            EventBus.getInstance().unregister(this)
                            startRequestShippingAddress(spec)
                        }
                    }
                )
                // Checked again after subscribing; the refresh is requested only if the data is
                // still missing.
                if (!AppContext.getInstance().isDataInitialized()) {
                    AppContext.getInstance().refresh()
                }
            } else {
                startRequestShippingAddress(spec)
            }
        } else {
            CrashReporter.recordException(Exception("null request shipping address popup"))
        }
    }

    /**
     * Caches the learn-more spec for showObraLorToaster. pendingReward is replaced only by a
     * non-null status, so an older pending reward survives a spec without one. The splash reuses
     * BrivoLioDialog. A missing spec or a missing splash spec is reported to CrashReporter.
     */
    private fun showObraLorSplash(spec: ObraLorSplashSpec?) {
        if (spec != null) {
            ObraLorRewardManager.obraLorReward = spec.learnMoreSpec
            val rewardInfo = spec.obraLorProductViewStatus
            if (rewardInfo != null) {
                ObraLorRewardManager.pendingReward = rewardInfo
            }
            val splashSpec = spec.splashSpec
            if (splashSpec != null) {
                withActivity { baseActivity -> baseActivity.startDialog(BrivoLioDialog.newInstance(splashSpec)) }
            } else {
                CrashReporter.recordException(Exception("ObraLorSplashSpec has no splash spec"))
            }
        } else {
            CrashReporter.recordException(Exception("ObraLorSplashSpec is null"))
        }
    }

    /**
     * Runs against the "FragmentTagMainContent" fragment. Sharing moves focus back to that
     * fragment's view.
     */
    private fun showProductSharePrompt(productShareSpec: ProductShareSpec?) {
        if (productShareSpec != null) {
            withUiFragment<UiFragment<*>>({ baseActivity, uiFragment ->
                baseActivity.startDialog(
                    ProductSharePromptDialogFragment.newInstance(productShareSpec, object : ProductSharePromptDialogFragment.ShareListener {
                        override fun onShare() {
                            uiFragment.view?.requestFocus()
                        }
                    })
                )
            }, "FragmentTagMainContent")
        }
    }

    private fun showPushNotificationSplash(spec: PushNotificationDialogSpec?) {
        if (spec != null) {
            withActivity { baseActivity -> FullScreenPushNotificationModalDialog.show(baseActivity, spec, true, null) }
        }
    }

    /**
     * The wallet environment depends on whether the server host equals either of two string
     * resources. When no activity is attached, no client is built and paymentsClient keeps its
     * previous value.
     */
    private fun initializePaymentsClient() {
        val builder = Wallet.WalletOptions.Builder()
        val serverHost = ServerConfig.getInstance().getServerHost()
        if (serverHost != getString(R.string.error_server_message) && serverHost != getString(R.string.error_generic_message)) {
            builder.setEnvironment(1)
        } else {
            builder.setEnvironment(3)
        }
        val baseActivity = getBaseActivity()
        if (baseActivity != null) {
            paymentsClient = Wallet.getPaymentsClient(baseActivity, builder.build())
        }
    }

    /**
     * Shown only when the cart carries add-to-cart modal data. recommendationData and
     * undoCartCallback go straight to the bottom sheet.
     */
    open fun showAddToCartModal(
        cart: WishCart,
        recommendationData: UniversalFeedResponse?,
        undoCartCallback: CartServiceFragment.UndoCartCallback?
    ) {
        val addToCartModalData = cart.addToCartModalData
        if (addToCartModalData != null) {
            withActivity { baseActivity ->
                AddToCartBottomSheet.show(baseActivity, addToCartModalData, recommendationData, undoCartCallback)
            }
        }
    }

    /**
     * Always starts the coupon dialog; the factory's result is typed non-null.
     */
    fun showDailyLoginBonusCoupon(stampSpec: WishDailyLoginStampSpec) {
        withActivity { baseActivity ->
            val fragment: DailyLoginBonusCouponDialogFragment<BaseActivity> =
                DailyLoginBonusCouponDialogFragment.createDailyLoginBonusCouponDialogFragment(stampSpec)
            baseActivity.startDialog(fragment)
        }
    }

    /**
     * An impressionEvent of -1 means no custom event, so the default impression is sent instead.
     * Each rating click logs the rating as text, for example 4 becomes {"rating": "4"}. The store
     * action routes to the in-app review deep link built from the app's scheme, and the apology
     * action opens the apology popup. Any other action is only logged. A null info is recorded to
     * CrashReporter.
     */
    open fun showRateAppPopup(rateAppPopupInfo: RateAppPopupInfo?) {
        if (rateAppPopupInfo != null) {
            val rateAppPopupSpec = rateAppPopupInfo.rateAppPopupSpec
            withActivity { baseActivity ->
                val impressionEvent = rateAppPopupInfo.impressionEvent.takeIf { it != -1 }
                if (impressionEvent != null) {
                    EventLogger.logEvent(impressionEvent)
                } else {
                    EventLogger.TrackingEvent.IMPRESSION_RATE_APP_POPUP.send()
                }
                RateAppDialogBuilder.create(baseActivity).setTitle(rateAppPopupSpec.title).setBody(rateAppPopupSpec.body)
                    .setRatingOptions(rateAppPopupSpec.appRatingOptions) { appRatingOption ->
                        val extraInfo = HashMap<String, String>()
                        extraInfo["rating"] = appRatingOption.rating.toString()
                        EventLogger.trackEvent(rateAppPopupInfo.clickEvent, null, extraInfo)
                        if (appRatingOption.action == AppRatingOption.AppRatingAction.SHOW_RATE_ON_APP_STORE_POPUP) {
                            DeepLinkRouter.route(
                                baseActivity,
                                DeepLink(WishApplication.getDeepLinkScheme() + "://launch_in_app_review?src=popup")
                            )
                        } else if (appRatingOption.action == AppRatingOption.AppRatingAction.SHOW_APOLOGY_POPUP) {
                            showRateAppApologyPopup(rateAppPopupInfo.apologyPopupSpec)
                        }
                    }
                    .setCloseEvent(EventLogger.TrackingEvent.CLICK_RATE_APP_CLOSE).show()
            }
        } else {
            CrashReporter.recordException(Exception("RateAppPopupInfo is null"))
        }
    }

    /**
     * Thin pass-through to the registry's service; both callbacks may be null.
     */
    fun fetchUserState(successCallback: ApiServiceBase.DefaultSuccessCallback?, failureCallback: ApiServiceBase.FailureCallback?) {
        mServiceProvider.getService(GetUserStateService::class.java).requestService(successCallback, failureCallback)
    }

    /**
     * Starts a shopping party for the product through the registry's shared ShoppingPartyService.
     */
    fun startShoppingParty(
        productId: String?,
        successCallback: ApiServiceBase.VoidCallback?,
        failureCallback: ApiServiceBase.FailureCallback?
    ) {
        mServiceProvider.getService(ShoppingPartyService::class.java).start(productId, successCallback, failureCallback)
    }

    /**
     * Uses the same ShoppingPartyService instance as startShoppingParty.
     */
    fun claimShoppingPartyDeal(
        successCallback: ApiServiceBase.VoidCallback?,
        failureCallback: ApiServiceBase.FailureCallback?
    ) {
        mServiceProvider.getService(ShoppingPartyService::class.java).claimDeal(successCallback, failureCallback)
    }

    /**
     * The splash is not shown directly. It is queued on the "base_product_feed" DialogQueue with
     * the value 30, and that queue decides when it appears. A null spec is reported.
     */
    open fun showShoppingPartyPopup(shoppingPartyPopupSpec: ShoppingPartyPopupSpec?) {
        if (shoppingPartyPopupSpec != null) {
            val fragment: ShoppingPartySplashFragment<BaseActivity> =
                ShoppingPartySplashFragment.create(shoppingPartyPopupSpec)
            DialogQueue.getInstance("base_product_feed").enqueue(30, fragment)
        } else {
            CrashReporter.recordException(Exception("shoppingPartyPopupInfo is null"))
        }
    }

    /**
     * The flag is set before draining, so a task that calls runAfterFeedLoaded while the queue is
     * draining runs at once instead of waiting. Tasks run in the order they were added, until poll
     * returns null.
     */
    fun onFeedLoaded() {
        feedLoaded = true
        while (true) {
            val task = onFeedLoadedTasks.poll() ?: return
            task.run()
        }
    }

    open fun addToCart(
        product: WishProduct,
        variationId: String?,
        shippingOptionId: String?,
        quantity: Int,
        addToCartOfferId: String?,
        originalValue: WishLocalizedCurrencyValue,
        productSource: FeedSource?,
        storeId: String?,
        extraInfo: Bundle?,
        callback: CartServiceFragment.AddToCartCallback?,
        recommendationData: UniversalFeedResponse?,
        undoCartCallback: CartServiceFragment.UndoCartCallback?
    ) {
        // With the experiment on, every source except RECOMMENDATION_ADD_TO_CART takes the manager
        // path. That path shows no spinner, and callback, recommendationData and undoCartCallback
        // are not used there.
        if (ExperimentDataCenter.getInstance().isNewAddToCartFlowEnabled && productSource != FeedSource.RECOMMENDATION_ADD_TO_CART) {
            addToCartWithManager(product, variationId, shippingOptionId, quantity, addToCartOfferId, productSource, storeId, extraInfo)
            return
        }
        // The spinner is hidden again on both success and failure. The showroom overlay is shown
        // only for SHOWROOM sources.
        showLoadingSpinner()
        if (productSource == FeedSource.SHOWROOM) {
            showShowroomLoadingView()
        }
        // Same extras and same casts as in addToCartWithManager; a missing bundle gives two nulls.
        val elveLinData: Parcelable?
        val productLogData: Parcelable?
        if (extraInfo != null) {
            elveLinData = extraInfo.getParcelable("AddToCartLoggerFeedData")
            productLogData = extraInfo.getParcelable("AddToCartLoggerProductData")
        } else {
            elveLinData = null
            productLogData = null
        }
        val addToCartService = mServiceProvider.getService(AddToCartService::class.java)
        val commerceProductId = product.commerceProductId ?: ""
        addToCartService.requestAddToCart(
            commerceProductId, variationId ?: "", shippingOptionId, quantity, true,
            addToCartOfferId, storeId, productSource, elveLinData as FeedData?,
            productLogData as ExtraData?, product.userAttributionInfo,
            { cartResponse ->
                withActivity { baseActivity ->
                    hideLoadingSpinner()
                    if (productSource == FeedSource.SHOWROOM) {
                        hideShowroomLoadingView()
                    }
                    // If the response has no just-added item, only the spinner is hidden: no
                    // dialog opens and callback is not called.
                    val cartInfo = cartResponse.cartInfo
                    val justAddedItem = cartInfo.getJustAddedItem()
                    if (justAddedItem != null) {
                        AmplitudeEventLogger.logVariationSelected(product, justAddedItem.productId, variationId ?: "")
                        // Recommendation adds report straight to the callback with shouldPdpReload
                        // false and skip every dialog.
                        if (productSource == FeedSource.RECOMMENDATION_ADD_TO_CART) {
                            hideLoadingSpinner()
                            callback?.onAddToCart(justAddedItem.productId, variationId ?: "", shippingOptionId ?: "", quantity, false)
                            return@withActivity
                        }
                        // The cart's redirect flag may be null; only an explicit true opens
                        // CartActivity.
                        if (cartInfo.shouldTriggerAddToCartRedirect() == true) {
                            baseActivity.startActivity(Intent(baseActivity, CartActivity::class.java))
                        } else if (cartInfo.addToCartOfferApplied != null && !cartInfo.addToCartOfferApplied.isExpired) {
                            val offerDialog = AddToCartOfferDialogFragment.create(cartInfo.addToCartOfferApplied)
                            if (offerDialog != null) {
                                // Both choosing a button and dismissing the offer lead to the
                                // item-added dialog, so it always follows the offer.
                                baseActivity.startDialog(offerDialog, object : BaseDialogFragment.DialogCallback {
                                    override fun onResult(dialogFragment: BaseDialogFragment<*>, choice: Int, results: Bundle) {
                                        showItemAddedDialog(
                                            justAddedItem, product, quantity, originalValue, cartInfo, productSource,
                                            recommendationData, undoCartCallback
                                        )
                                    }

                                    override fun onDismissed(dialogFragment: BaseDialogFragment<*>) {
                                        showItemAddedDialog(
                                            justAddedItem, product, quantity, originalValue, cartInfo, productSource,
                                            recommendationData, undoCartCallback
                                        )
                                    }
                                })
                            } else {
                                // If the offer dialog cannot be created, the item-added dialog is
                                // shown directly.
                                showItemAddedDialog(
                                    justAddedItem, product, quantity, originalValue, cartInfo, productSource,
                                    recommendationData, undoCartCallback
                                )
                            }
                        } else if (cartInfo.addToCartModalData != null) {
                            // The cart icon animation is flagged as pending when the modal is
                            // shown.
                            showAddToCartModal(cartInfo, recommendationData, undoCartCallback)
                            baseActivity.getCartIconController()?.setAnimationPending(true)
                        } else {
                            showItemAddedDialog(
                                justAddedItem, product, quantity, originalValue, cartInfo, productSource,
                                recommendationData, undoCartCallback
                            )
                        }
                        // Runs after whichever UI was chosen. shouldPdpReload is false when the
                        // cart has no modal data.
                        if (callback != null) {
                            val shouldPdpReload = cartInfo.addToCartModalData?.shouldPdpReload ?: false
                            callback.onAddToCart(
                                justAddedItem.productId, variationId ?: "", shippingOptionId ?: "", quantity,
                                shouldPdpReload
                            )
                        }
                    }
                }
            },
            { errorMessage, errorTitle ->
                EventLogger.TrackingEvent.CLICK_ADD_TO_CART_WITHOUT_CART_REDIRECT_FAILURE.send()
                hideLoadingSpinner()
                if (productSource == FeedSource.SHOWROOM) {
                    hideShowroomLoadingView()
                }
                // A null message falls back to a localized string. showErrorPopup also replaces an
                // empty title or message with defaults.
                if (errorMessage != null) {
                    showErrorPopup(null, errorTitle, errorMessage)
                } else {
                    showErrorPopup(null, errorTitle, getString(R.string.get_localized_string))
                }
            },
            false
        )
    }

    /**
     * Shows the approval as an info bottom sheet with a fixed drawable. A null spec is reported.
     */
    open fun showAppealApprovedPopup(spec: AppealApprovedPopupSpec?) {
        if (spec != null) {
            withActivity { baseActivity ->
                InfoBottomSheet.create(baseActivity).setTitle(spec.title).setMessage(spec.description)
                    .setButtonText(spec.button).setImageResource(R.drawable.button_text).show()
            }
        } else {
            CrashReporter.recordException(Exception("AppealApprovedPopupSpec is null"))
        }
    }

    /**
     * Called from onCreate before initServices, so subclasses can use the registry and
     * authentication there. The payments client is built now, but only when an activity is already
     * attached. The deep-link log repository comes from a Hilt entry point on the application.
     */
    protected open fun initializeServices() {
        mServiceProvider = ServiceRegistry()
        authenticationService = AuthenticationService()
        getBraintreeClientTokenService = GetBraintreeClientTokenService()
        loadingStateTracker = LoadingStateTracker(this)
        initializePaymentsClient()
        deepLinkLogRepository = EntryPoints.get(WishApplication.instance, DeepLinkLogRepository.RepositoryEntryPoint::class.java)
            .deepLinkLogRepository()
    }

    /**
     * Opens the unlock promo dialog while an activity is present.
     */
    fun showUnlockPurchaseIncentivePromo(spec: UnlockPurchaseIncentivePromoSpec) {
        withActivity { baseActivity -> UnlockPurchaseIncentivePromoDialog.show(baseActivity, spec) }
    }

    /** Like withActivity, for callers that hold the fragment without its activity type. */
    fun runWithActivity(callback: BaseFragment.ActivityCallback<BaseActivity>) {
        getActivity2()?.let { callback.accept(it) }
    }

    /** The login screen's auth wall is on screen; a pending tooltip would sit over it, so none is shown. */
    open fun onAuthWallShown() {
        // The isInitialized check allows this call before onCreate has created the queue.
        if (::pendingTooltips.isInitialized) pendingTooltips.clear()
    }

    /**
     * Appends at the end of the queue.
     */
    fun addLoginActionTask(action: Runnable) {
        loginActionTasks.add(action)
    }

    /**
     * Inserts at index, so 0 makes this the next task. An index larger than the queue size throws
     * IndexOutOfBoundsException.
     */
    fun addLoginActionTask(action: Runnable, index: Int) {
        loginActionTasks.add(index, action)
    }

    /**
     * Rebuilds the payments client if it is missing. AutoResolveHelper delivers the outcome to the
     * activity under requestCode, and handleActivityResult can route it from there. Without an
     * activity or a client, nothing happens.
     */
    fun loadPaymentData(paymentDataRequest: PaymentDataRequest, requestCode: Int) {
        if (this.paymentsClient == null) {
            initializePaymentsClient()
        }
        val baseActivity = getBaseActivity()
        if (baseActivity != null) {
            val paymentsClient = this.paymentsClient
            if (paymentsClient != null) {
                AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(paymentDataRequest), baseActivity, requestCode)
            }
        }
    }

    /**
     * Each call creates a new dialog and gives it the spec before starting it.
     */
    fun showClipboardCouponPopup(popup: WishClipboardCouponPopupDialogSpec) {
        withActivity { baseActivity ->
            val fragment = ClipboardCouponPopupDialogFragment<BaseActivity>()
            fragment.setSpec(popup)
            baseActivity.startDialog(fragment)
        }
    }

    /** Claims a coupon code the user copied (the clipboard coupon popup's button). */
    fun applyClipboardCoupon(
        couponCode: String?,
        callback: com.dorrenia.wish.api.service.standalone.ClipboardCouponService.ClipboardCouponCallback,
        failureCallback: ApiServiceBase.FailureCallback?,
    ) {
        mServiceProvider.getService(com.dorrenia.wish.api.service.standalone.ClipboardCouponService::class.java)
            .claimClipboardCoupon(couponCode, callback, failureCallback)
    }

    /**
     * Adds the callback without a tag; null and duplicates are ignored.
     */
    fun addActivityResultCallback(callback: BaseActivity.ActivityResultCallback?) {
        addActivityResultCallback(callback, null)
    }

    /**
     * Passes null as the second argument of the service request.
     */
    open fun getProductInfo(
        productId: String,
        successCallback: GetProductInfoService.SuccessCallback,
        failureCallback: ApiServiceBase.DefaultCodeFailureCallback
    ) {
        mServiceProvider.getService(GetProductInfoService::class.java).requestService(productId, null, successCallback, failureCallback)
    }

    /**
     * Builds the error dialog straight from the server's error spec.
     */
    open fun showErrorPopup(errorPopupSpec: ErrorPopupSpec) {
        withActivityForDialog { baseActivity ->
            val fragment: MultiButtonDialogFragment<BaseActivity> =
                MultiButtonDialogFragment.createMultiButtonErrorDialog(errorPopupSpec)
            baseActivity.startDialog(fragment)
        }
    }

    /**
     * The callback is added only if it is non-null, not already in the list, and its tag (if any)
     * is not already taken. For example, add(A, "t") then add(B, "t") leaves only A. List and tag
     * map change under the same lock.
     */
    fun addActivityResultCallback(callback: BaseActivity.ActivityResultCallback?, tag: Any?) {
        synchronized(activityResultCallbacks) {
            if (callback !in activityResultCallbacks && (tag == null || !taggedActivityResultCallbacks.containsKey(tag)) && callback != null) {
                activityResultCallbacks.add(callback)
                if (tag != null) {
                    taggedActivityResultCallbacks[tag] = callback
                }
            }
        }
    }

    /**
     * Fire-and-forget: no callbacks are passed.
     */
    open fun logDeepLink(deepLink: DeepLink) {
        mServiceProvider.getService(LogDeepLinkService::class.java).requestService(deepLink)
    }

    /**
     * Request codes fall in 1000..8999, because nextInt(8000) gives 0..7999 before adding 1000.
     * The loop retries until it finds a code with no stored callback. The code stays reserved
     * until unregisterActivityResultCallback.
     */
    fun registerActivityResultCallback(callback: BaseActivity.ActivityResultCallback?): Int {
        return synchronized(requestCodeCallbacks) {
            // Pick a random request code that is not in use yet
            var requestCode: Int
            do {
                requestCode = random.nextInt(8000) + 1000
            } while (requestCodeCallbacks.get(requestCode) != null)
            requestCodeCallbacks.put(requestCode, callback)
            requestCode
        }
    }

    /**
     * Without a repository, nothing is logged. Success and failure are written to the debug log,
     * and failures also go to CrashReporter. The subscription is kept in disposables, so
     * releaseServices and onDestroy can dispose it.
     */
    fun logDeepLinkOpened(link: String) {
        val disposable = deepLinkLogRepository?.logDeepLink(link)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { Log.d("DeeplinActivity", "Deeplink logged") },
                { error ->
                    Log.d("DeeplinActivity", "Some error")
                    CrashReporter.recordException(error)
                }
            )
        if (disposable != null) {
            disposables.add(disposable)
        }
    }

    /**
     * The tooltip is not shown here; runNextLoginActionTask shows it once the login tasks are used
     * up.
     */
    fun queueTooltip(tooltip: WishTooltip) {
        pendingTooltips.add(tooltip)
    }

    /**
     * Does nothing before initializeServices has created the tracker.
     */
    fun deactivateLoadingState() {
        loadingStateTracker?.setActive(false)
    }

    /**
     * Non-signup entry point, which falls back to checkLoginActions whenever no deep link is
     * routed.
     */
    fun checkDeferredDeepLink() {
        checkDeferredDeepLink(false)
    }

    /**
     * Cancels login-action requests first, then every registry service, subscriptions,
     * authentication and the client-token service. Last it removes every pending message from the
     * handler, so activity-result and deferred-link posts that have not run yet are dropped.
     */
    protected open fun releaseServices() {
        cancelLoginActionRequests()
        mServiceProvider.cancelAll()
        disposables.clear()
        authenticationService.cancel()
        getBraintreeClientTokenService.cancel()
        getHandler().removeCallbacksAndMessages(null)
    }

    /**
     * An empty or null message or title falls back to string resources. An image is attached only
     * for a non-empty URL. The dialog has a single default button.
     */
    open fun showErrorPopup(imageUrl: String?, errorTitle: String?, errorMessage: String?) {
        withActivityForDialog { baseActivity ->
            val message = if (errorMessage.isNullOrEmpty()) baseActivity.getString(R.string.service_fragment_get_string_2) else errorMessage
            val title = if (errorTitle.isNullOrEmpty()) baseActivity.getString(R.string.change_currency_service_fragment_title_2) else errorTitle
            val choices = ArrayList<MultiButtonItem>()
            choices.add(MultiButtonItem.defaultItem())
            val image = if (!imageUrl.isNullOrEmpty()) WishImage(imageUrl) else null
            val fragment: MultiButtonDialogFragment<BaseActivity> = MultiButtonDialogFragment.createMultiButtonDialog(
                title, message, 0, 0, true, true, choices,
                MultiButtonDialogFragment.ImageSize.SMALL, image, false
            )
            baseActivity.startDialog(fragment)
        }
    }

    /**
     * Setting the token to null makes a pending deferred-link fetch drop its result, because its
     * captured token no longer matches. Then the location and login-action requests are cancelled.
     */
    fun cancelLoginActionRequests() {
        deferredLinkToken = null
        val serviceProvider = mServiceProvider
        serviceProvider.getService(UpdateLocationService::class.java).cancel()
        serviceProvider.getService(GetLoginActionService::class.java).cancel()
    }

    /**
     * The coupon request is sent only while an activity exists.
     */
    fun applyCoupon(
        couponCode: String,
        successCallback: ApplyCouponService.SuccessCallback,
        failureCallback: ApiServiceBase.FailureCallback
    ) {
        withActivity {
            mServiceProvider.getService(ApplyCouponService::class.java).requestService(couponCode, successCallback, failureCallback)
        }
    }

    /**
     * A cached link is logged and cleared only when the logging experiment allows it. Otherwise,
     * if the deferred link has not been checked yet, it logs a pre-call event with the device id
     * and the SDK state and starts a fetch. That fetch only caches a non-empty result; it never
     * routes the link or sets the checked flag.
     */
    open fun processDeferredDeepLink() {
        val cachedDeepLink = LoginPreferences.getString("CachedDeferredDeepLink")
        if (!cachedDeepLink.isNullOrEmpty() && ExperimentDataCenter.getInstance().shouldLogDeferredDeepLink()) {
            LogDeferredDeepLinkService().requestService(cachedDeepLink, null, null)
            LoginPreferences.setString("CachedDeferredDeepLink", null)
        } else if (!LoginPreferences.getBoolean("FacebookDeferredLinkChecked")) {
            val extraInfo = HashMap<String, String>()
            extraInfo["DEVICE_ID"] = DeviceIdManager.getInstance().getDeviceId()
            extraInfo["FB_SDK_INIT"] = FacebookSdk.isInitialized().toString()
            EventLogger.trackEventTypeWithInfo(EventLogger.TrackingEvent.IMPRESSION_MOBILE_FB_SDK_PRE_CALL, extraInfo)
            getDeferredDeepLinkFetcher()?.fetch(object : DeferredDeepLinkFetcher.Listener {
                override fun onDeepLinkFetched(deepLink: String?) {
                    if (!deepLink.isNullOrEmpty()) {
                        LoginPreferences.setString("CachedDeferredDeepLink", deepLink)
                    }
                }
            })
        }
    }

    /**
     * The message with one sign-in button (choice 3): the button sends signInEvent and starts a
     * Facebook login (FacebookDialogListener).
     */
    fun showPopup(message: String, signInEvent: EventLogger.TrackingEvent) {
        withActivity { baseActivity ->
            val choices = ArrayList<MultiButtonItem>()
            choices.add(
                MultiButtonItem(
                    3, baseActivity.getString(com.dorrenia.wish.R.string.sign_in), R.color.background_resource, R.drawable.manage_payments_view_drawable,
                    MultiButtonItem.IconType.DRAWABLE, MultiButtonItem.ButtonStyle.DEFAULT
                )
            )
            val fragment = MultiButtonDialogFragment.Builder<BaseActivity>().setSubTitle(message)
                .setButtons(choices).hideXButton().build()
            // The sign-in button's id 3 is the one id FacebookDialogListener reacts to.
            baseActivity.startDialog(fragment, FacebookDialogListener(signInEvent, this))
        }
    }

    /**
     * The single button has id 3, and any result sends onSelectionEvent, whatever the choice.
     * Dismissing without a choice sends nothing.
     */
    fun showConfirmationPopup(title: String, onSelectionEvent: EventLogger.TrackingEvent) {
        withActivity { baseActivity ->
            val choice = MultiButtonItem(
                3, baseActivity.getString(R.string.empty_cart_message_view_text), R.color.background_resource, R.drawable.change_currency_service_fragment_drawable,
                MultiButtonItem.IconType.DRAWABLE, MultiButtonItem.ButtonStyle.DEFAULT
            )
            val choices = ArrayList<MultiButtonItem>()
            choices.add(choice)
            val fragment = MultiButtonDialogFragment.Builder<BaseActivity>().setTitle(title)
                .setSubTitle(baseActivity.getString(R.string.sub_title)).setButtons(choices).hideXButton().build()
            baseActivity.startDialog(fragment, object : BaseDialogFragment.DialogCallback {
                override fun onResult(dialogFragment: BaseDialogFragment<*>, choice: Int, results: Bundle) {
                    onSelectionEvent.send()
                }

                override fun onDismissed(dialogFragment: BaseDialogFragment<*>) {}
            })
        }
    }

    /**
     * Uses a fresh request context and no error callback.
     */
    fun login(loginMode: LoginFlow.AuthType) {
        login(loginMode, LoginCredentials.LoginRequestContext(), null)
    }

    /**
     * A null product id is sent as an empty string.
     */
    fun logProductInteraction(
        productId: String?,
        successCallback: ApiServiceBase.DefaultSuccessCallback?,
        failureCallback: ApiServiceBase.FailureCallback?
    ) {
        mServiceProvider.getService(ProductInteractionService::class.java)
            .requestService(productId ?: "", successCallback, failureCallback)
    }

    /**
     * Same as the four-argument login with both callbacks null.
     */
    fun login(loginMode: LoginFlow.AuthType, loginRequestContext: LoginCredentials.LoginRequestContext) {
        login(loginMode, loginRequestContext, null)
    }

    /**
     * The spinner is shown on the activity and hidden on success or failure. A failure message
     * reaches loginErrorCallback only when it is non-null. Nothing runs if no activity is present.
     */
    fun login(
        loginMode: LoginFlow.AuthType,
        loginRequestContext: LoginCredentials.LoginRequestContext,
        failureCallback: LoginFailureCallback?,
        loginErrorCallback: LoginErrorHandler.LoginErrorCallback?
    ) {
        withActivity { baseActivity ->
            baseActivity.showLoadingSpinner()
            authenticationService.login(
                baseActivity, loginRequestContext, loginMode,
                object : AuthenticationService.LoginCallback {
                    override fun onLoginSuccess() {
                        hideLoadingSpinner()
                    }

                    override fun onLoginFailure(errorMessage: String?) {
                        hideLoadingSpinner()
                        errorMessage?.let { loginErrorCallback?.onErrorMessage(it) }
                    }
                }
            )
        }
    }

    /**
     * Builds the action and the indexable from the data, then tries to start indexing. If indexing
     * is already running, the start attempt is skipped.
     */
    fun setAppIndexingData(data: WishGoogleAppIndexingData) {
        appIndexAction = data.toAppIndexAction()
        appIndexable = data.toAppIndexIndexable()
        startAppIndexing()
    }

    /**
     * Clears the auth and cold-launch performance traces before logging out. The spinner is hidden
     * on completion even though logout itself never shows one.
     */
    open fun logout() {
        withActivity { baseActivity ->
            PerformanceLogger.clearTrace(PerformanceLogger.Trace.AUTH_FLOW_V1)
            PerformanceLogger.clearTrace(PerformanceLogger.Trace.START_COLD_LAUNCH)
            authenticationService.logout(baseActivity, object : AuthenticationService.LogoutCallback {
                override fun onLogoutComplete() {
                    hideLoadingSpinner()
                }
            })
        }
    }

    fun login(
        loginMode: LoginFlow.AuthType,
        loginRequestContext: LoginCredentials.LoginRequestContext,
        loginErrorCallback: LoginErrorHandler.LoginErrorCallback?
    ) {
        login(loginMode, loginRequestContext, null, loginErrorCallback)
    }

    /**
     * After onFeedLoaded, the task runs on the caller's thread right away. Before that it waits in
     * the queue.
     */
    fun runAfterFeedLoaded(task: Runnable) {
        if (feedLoaded) {
            task.run()
        } else {
            onFeedLoadedTasks.add(task)
        }
    }

    /**
     * Runs and removes the first login-action task. Only when that queue is empty does it show one
     * pending tooltip, dismissing any tooltips already showing first. The next step waits for the
     * next dialog close.
     */
    open fun runNextLoginActionTask() {
        var tasks: MutableList<Runnable>? = loginActionTasks
        if (loginActionTasks.size <= 0) {
            tasks = null
        }
        if (tasks != null) {
            tasks.removeAt(0).run()
        } else if (!pendingTooltips.isEmpty()) {
            withActivity { baseActivity ->
                val tooltip = pendingTooltips.poll()
                if (tooltip != null) {
                    baseActivity.dismissTooltips()
                    baseActivity.showTooltip(tooltip)
                }
            }
        }
    }

    /**
     * Only the product, the variation and errorIfEmpty vary; every other request argument is a
     * fixed null or flag.
     */
    fun getShippingOptions(
        productId: String?,
        variationId: String?,
        errorIfEmpty: Boolean,
        successCallback: GetShippingOptionsService.SuccessCallback?,
        failureCallback: ApiServiceBase.FailureCallback?
    ) {
        mServiceProvider.getService(GetShippingOptionsService::class.java).requestService(
            null, null, productId, variationId, null, null, null, false, false, true, errorIfEmpty,
            successCallback, failureCallback
        )
    }

    /**
     * The callback is cleared before it is invoked, which makes it single-use. A new callback set
     * from inside onDismissed survives for the next dialog.
     */
    fun onDialogCancelled(dialogFragment: BaseDialogFragment<*>) {
        val callback = dialogCallback
        if (callback != null) {
            dialogCallback = null
            callback.onDismissed(dialogFragment)
        }
        // Dialogs closing is what moves the login-action queue forward, one task per close.
        runNextLoginActionTask()
    }

    /**
     * Like onDialogCancelled, but passes the chosen id and results. The single-use callback is
     * cleared before it runs.
     */
    fun onDialogSelection(dialogFragment: BaseDialogFragment<*>, choice: Int, results: Bundle) {
        val callback = dialogCallback
        if (callback != null) {
            dialogCallback = null
            callback.onResult(dialogFragment, choice, results)
        }
        runNextLoginActionTask()
    }

    /**
     * A source notification in the intent is marked handled, so checkLoginActions will not send it
     * again. It is logged as viewed and clicked, AppContext is invalidated and refreshed, and the
     * extra is removed so a later resume does not repeat this. The page impression and page-view
     * event are then sent once per fragment instance.
     */
    override fun handleResume() {
        withActivity { baseActivity ->
            val notification = IntentUtil.getParcelableExtra(baseActivity.intent, "ExtraSourceNotification") as WishNotification?
            if (notification != null) {
                baseActivity.setSourceNotificationHandled(true)
                NotificationViewedService().markNotificationViewed(notification.notificationNumber, notification.bucketNumber, null, null)
                NotificationClickService().logNotificationClick(
                    notification.notificationNumber, notification.bucketNumber, true, null, null
                )
                val statusDataCenter = AppContext.getInstance()
                statusDataCenter.invalidate()
                statusDataCenter.refresh()
                IntentUtil.putParcelableExtra(baseActivity.intent, "ExtraSourceNotification", null)
            }
        }
        withActivity { baseActivity ->
            if (!impressionLogged) {
                val pageImpression = baseActivity.getPageImpression()
                if (pageImpression != null) {
                    ImpressionLogger.log(pageImpression)
                }
                baseActivity.getPageViewEvent()?.sendWithExtras(baseActivity.getPageViewExtraInfo())
                impressionLogged = true
            }
        }
    }

    /**
     * Empty hook for subclasses.
     */
    open fun onCredentialLoaded(credential: Credential?) {}

    /**
     * Decides in order. If the activity state is saved, it returns without showing anything. Next
     * come the modal data, then a free gift, then the add-to-cart spec, and last the plain
     * item-added dialog. The spec is kept only for sources other than SHOWROOM and VIDEOS_PDP, and
     * only for products without variation1 entries. Once the spec has been shown more than 99
     * times, CartActivity opens instead; for example, a count of 100 opens the cart.
     */
    open fun showItemAddedDialog(
        cartItem: WishCartItem,
        wishProduct: WishProduct?,
        quantity: Int,
        originalValue: WishLocalizedCurrencyValue,
        cart: WishCart,
        productSource: FeedSource?,
        recommendationData: UniversalFeedResponse?,
        undoCartCallback: CartServiceFragment.UndoCartCallback?
    ) {
        withActivity { baseActivity ->
            if (baseActivity.supportFragmentManager.isStateSaved) {
                return@withActivity
            }
            if (cart.addToCartModalData != null) {
                showAddToCartModal(cart, recommendationData, undoCartCallback)
                baseActivity.getCartIconController()?.setAnimationPending(true)
                return@withActivity
            }
            if (cartItem.isFreeGift) {
                FreeGiftDialog.showDialog(baseActivity, cartItem, cartItem.freeGiftTimerSpec, ExperimentDataCenter.getInstance().isFreeGiftInFeedShown())
                baseActivity.getCartIconController()?.setAnimationPending(true)
                return@withActivity
            }
            var addToCartSpec = cart.getAddToCartSpec()
            if (addToCartSpec != null) {
                if (productSource != FeedSource.SHOWROOM && productSource != FeedSource.VIDEOS_PDP) {
                    val variations: Collection<*>? = wishProduct?.variation1SansomeList
                    if (variations != null && !variations.isEmpty()) {
                        addToCartSpec = null
                    }
                } else {
                    addToCartSpec = null
                }
                if (addToCartSpec != null) {
                    if (LoginPreferences.getInt("AddToCartSpecShownCount") > 99) {
                        baseActivity.startActivity(Intent(baseActivity, CartActivity::class.java))
                    } else {
                        AddToCartBottomDialog.show(baseActivity, cartItem, addToCartSpec)
                        baseActivity.getCartIconController()?.setAnimationPending(true)
                        // Counts each time the bottom dialog is shown; the count is stored in
                        // LoginPreferences.
                        LoginPreferences.setInt("AddToCartSpecShownCount", LoginPreferences.getInt("AddToCartSpecShownCount") + 1)
                    }
                    return@withActivity
                }
            }
            // Vibrates for 150 ms on showroom and video product pages before the dialog opens.
            if (productSource == FeedSource.SHOWROOM || productSource == FeedSource.VIDEOS_PDP) {
                Vibration.vibrate(150L)
            }
            if (productSource == FeedSource.SHOWROOM && baseActivity is DrawerActivity) {
                showMediaStoryAddedToCart(wishProduct)
            }
            val itemAddedDialog: ItemAddedDialogFragment<BaseActivity> =
                ItemAddedDialogFragment.createItemAddedDialogFragment(cartItem, quantity, originalValue, cart)
            baseActivity.startDialog(itemAddedDialog, object : BaseDialogFragment.DialogCallback {
                override fun onResult(dialogFragment: BaseDialogFragment<*>, choice: Int, results: Bundle) {}

                override fun onDismissed(dialogFragment: BaseDialogFragment<*>) {}
            })
        }
    }

    fun checkDeferredDeepLinkAfterSignup() {
        checkDeferredDeepLink(true)
    }

    /**
     * Each type becomes one Runnable, added in array order, and unknown types are skipped. A null
     * array adds nothing and starts nothing. After the loop, the first task runs, and the rest
     * wait for dialog closes. Types wrapped in runAfterFeedLoaded count as run when dequeued but
     * show their UI only once the feed has loaded.
     */
    fun handleLoginAction(wishLoginAction: WishLoginAction) {
        val actionTypesArray = wishLoginAction.actionTypesArray
        if (actionTypesArray != null) {
            for (type in actionTypesArray) {
                when (type) {
                    // Verification waits for the feed before the activity starts.
                    WishLoginAction.ActionType.FORCE_EXISTING_USER_VERIFICATION ->
                        loginActionTasks.add(Runnable { runAfterFeedLoaded { showMandatoryUserVerification() } })
                    WishLoginAction.ActionType.POPUP ->
                        loginActionTasks.add(Runnable { showLoginActionPopup(wishLoginAction.wishLoginActionPopup) })
                    WishLoginAction.ActionType.DEEP_LINK ->
                        loginActionTasks.add(Runnable { openLoginActionDeepLink(wishLoginAction) })
                    WishLoginAction.ActionType.PROMOTION ->
                        loginActionTasks.add(Runnable { showPromotionSplash(wishLoginAction.wishLoginActionPromotion) })
                    WishLoginAction.ActionType.UPDATE_APP ->
                        loginActionTasks.add(Runnable {
                            val wishLoginActionUpdateApp = wishLoginAction.wishLoginActionUpdateApp
                            if (wishLoginActionUpdateApp != null) {
                                showUpdateAppDialog(wishLoginActionUpdateApp)
                            }
                        })
                    WishLoginAction.ActionType.RATE_APP ->
                        loginActionTasks.add(Runnable {
                            val wishLoginActionRateApp = wishLoginAction.wishLoginActionRateApp
                            if (wishLoginActionRateApp != null) {
                                showRateAppDialog(wishLoginActionRateApp)
                            }
                        })
                    WishLoginAction.ActionType.CLIPBOARD ->
                        loginActionTasks.add(Runnable {
                            val wishCouponPopup = wishLoginAction.wishCouponPopup
                            if (wishCouponPopup != null) {
                                showClipboardCouponPopup(wishCouponPopup)
                            }
                        })
                    // The feedback dialog waits for the feed, and a missing feedback spec shows
                    // nothing.
                    WishLoginAction.ActionType.UGC_FEEDBACK ->
                        loginActionTasks.add(Runnable {
                            runAfterFeedLoaded {
                                val wishUgcFeedback = wishLoginAction.wishUgcFeedback
                                if (wishUgcFeedback != null) {
                                    showUgcFeedback(wishUgcFeedback)
                                }
                            }
                        })
                    WishLoginAction.ActionType.DAILY_LOGIN_BONUS ->
                        loginActionTasks.add(Runnable {
                            runAfterFeedLoaded { showDailyLoginBonus(wishLoginAction.wishDailyLoginStampSpec) }
                        })
                    WishLoginAction.ActionType.INSTALLMENTS_OVERDUE_PAYMENT ->
                        loginActionTasks.add(Runnable {
                            runAfterFeedLoaded { showOverduePaymentPopup(wishLoginAction.installmentsOverdueSpec) }
                        })
                    WishLoginAction.ActionType.WISH_STAR ->
                        loginActionTasks.add(Runnable { showWishStarPopup() })
                    WishLoginAction.ActionType.NOT_SHIPPABLE_POPUP ->
                        loginActionTasks.add(Runnable {
                            val wishNotShippableCountryPopupSpec = wishLoginAction.wishNotShippableCountryPopupSpec
                            if (wishNotShippableCountryPopupSpec != null) {
                                showNotShippableCountryPopup(wishNotShippableCountryPopupSpec)
                            }
                        })
                    WishLoginAction.ActionType.TERMS_OF_USE_UPDATE ->
                        loginActionTasks.add(Runnable { showTermsOfUseUpdatePopup(wishLoginAction.wishLoginActionPopup) })
                    WishLoginAction.ActionType.VIDEO_POPUP ->
                        loginActionTasks.add(Runnable { showVideoPopup(wishLoginAction.videoPopupSpec) })
                    WishLoginAction.ActionType.FIX_EMAIL ->
                        loginActionTasks.add(Runnable { showFixEmailPopup(wishLoginAction.fixEmailPopupSpec) })
                    WishLoginAction.ActionType.REQUEST_POSTAL_CODE ->
                        loginActionTasks.add(Runnable { showRequestPostalCodePopup(wishLoginAction.wishRequestPostalCodeSpec) })
                    WishLoginAction.ActionType.REQUEST_SHIPPING_ADDRESS ->
                        loginActionTasks.add(Runnable { showRequestShippingAddress(wishLoginAction.wishRequestShippingAddressSpec) })
                    WishLoginAction.ActionType.APPROVE_REFUND_APPEAL ->
                        loginActionTasks.add(Runnable { showAppealApprovedPopup(wishLoginAction.appealApprovedPopupSpec) })
                    WishLoginAction.ActionType.RATE_APP_V2 ->
                        loginActionTasks.add(Runnable { showRateAppPopup(wishLoginAction.rateAppPopupSpec) })
                    WishLoginAction.ActionType.SHOPPING_PARTY ->
                        loginActionTasks.add(Runnable { showShoppingPartyPopup(wishLoginAction.shoppingPartyPopupSpec) })
                    WishLoginAction.ActionType.BOTTOM_SHEET_POPUP ->
                        loginActionTasks.add(Runnable { showBottomSheet(wishLoginAction.wishBottomSheetSpec) })
                    WishLoginAction.ActionType.ENGAGEMENT_REWARD_SPLASH ->
                        loginActionTasks.add(Runnable { showBrivoLio(wishLoginAction.brivoLioSpec) })
                    WishLoginAction.ActionType.POWER_HOUR ->
                        loginActionTasks.add(Runnable { showObraLorSplash(wishLoginAction.obraLorSplashSpec) })
                    WishLoginAction.ActionType.PRODUCT_COMMISSION_POPUP ->
                        loginActionTasks.add(Runnable { showProductSharePrompt(wishLoginAction.productShareCommissionPopupSpec) })
                    WishLoginAction.ActionType.FIRST_PURCHASE_INCENTIVE_MODAL ->
                        loginActionTasks.add(Runnable {
                            runAfterFeedLoaded { showFirstPurchaseIncentive(wishLoginAction.firstPurchaseIncentiveDialogSpec) }
                        })
                    WishLoginAction.ActionType.INFO_SPLASH_MODAL ->
                        loginActionTasks.add(Runnable { showTelviDor(wishLoginAction.telviDorSpec) })
                    // Queued only while the promo has not been shown. The flag is set only after
                    // the dialog is actually shown with a context and spec.
                    WishLoginAction.ActionType.INFO_SPLASH_PROMO_MODAL ->
                        if (!WishApplication.instance.isTelviDorPromoShown()) {
                            loginActionTasks.add(Runnable {
                                val context = context
                                if (context != null) {
                                    val telviDorPromoSpec = wishLoginAction.telviDorPromoSpec
                                    if (telviDorPromoSpec != null) {
                                        TelviDorDialog.show(context, telviDorPromoSpec)
                                        WishApplication.instance.setTelviDorPromoShown(true)
                                    }
                                }
                            })
                        }
                    WishLoginAction.ActionType.APP_UPSELL_INCENTIVE_NOTICE ->
                        loginActionTasks.add(Runnable { showAppUpsellModal(wishLoginAction.appUpsellModalSpec) })
                    WishLoginAction.ActionType.PUSH_NOTIFICATION_SPLASH ->
                        loginActionTasks.add(Runnable { showPushNotificationSplash(wishLoginAction.pushNotificationDialogSpec) })
                    WishLoginAction.ActionType.APP_UPSELL_INELIGIBLE_TOASTER ->
                        loginActionTasks.add(Runnable { showAppUpsellToaster(wishLoginAction.appUpsellToasterSpec) })
                    WishLoginAction.ActionType.SMART_INCENTIVE ->
                        loginActionTasks.add(Runnable { showSmartIncentiveModal(wishLoginAction.smartIncentiveModalSpec) })
                    WishLoginAction.ActionType.PROGRESSIVE_LOGIN_WALL ->
                        loginActionTasks.add(Runnable {
                            val unlockPurchaseIncentivePromoSpec = wishLoginAction.unlockPurchaseIncentivePromoSpec
                            if (unlockPurchaseIncentivePromoSpec != null) {
                                showUnlockPurchaseIncentivePromo(unlockPurchaseIncentivePromoSpec)
                            }
                        })
                    else -> {}
                }
            }
            // Called only when an array was present. It starts the first queued task, which may be
            // a task left from an earlier action.
            runNextLoginActionTask()
        }
    }

    /**
     * Shows the returned popup; a failure is ignored.
     */
    fun fetchRateAppPopup(inAppReviewSource: Int) {
        mServiceProvider.getService(RateAppPopupService::class.java)
            .fetchRateAppPopup(inAppReviewSource, { info -> showRateAppPopup(info) }, { _ -> })
    }

    /**
     * Empty overrides; the fragment has no view to set up or refresh.
     */
    override fun initialize() {}

    override fun onRefresh() {}

    /**
     * The spinner appears only if the timer is not disposed within 200 ms. fetchTelviDor
     * disposes it on either response, so a fast reply never shows a spinner.
     */
    open fun scheduleLoadingSpinner(): Disposable {
        // The timer runs on the computation scheduler and the spinner is shown on the main thread.
        // Timer errors are ignored.
        return Observable.timer(200L, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showLoadingSpinner() }, { })
    }

    /**
     * Forwards to the current permission callback, if any.
     */
    fun onPermissionGranted() {
        permissionCallback?.onPermissionGranted()
    }

    /**
     * Delegates to the activity; nothing happens without one.
     */
    open fun hideLoadingSpinner() {
        withActivity { baseActivity -> baseActivity.hideLoadingSpinner() }
    }

    /**
     * Forwards to the current permission callback, if any.
     */
    fun onPermissionDenied() {
        permissionCallback?.onPermissionDenied()
    }

    /**
     * Reuses UpdateLocationService, which cancelLoginActionRequests also cancels.
     */
    open fun updateLocation(
        lat: Double,
        lng: Double,
        forcePriority: Boolean,
        errorIfIneligible: Boolean,
        successCallback: GetLoginActionService.SuccessCallback?,
        failureCallback: ApiServiceBase.FailureCallback?
    ) {
        mServiceProvider.getService(UpdateLocationService::class.java)
            .requestService(lat, lng, forcePriority, errorIfIneligible, successCallback, failureCallback)
    }

    /**
     * Delegates to the activity; nothing happens without one.
     */
    open fun showLoadingSpinner() {
        withActivity { baseActivity -> baseActivity.showLoadingSpinner() }
    }

    /**
     * Removes the callback from the result list only. Tagged callbacks are fully removed through
     * removeActivityResultCallbackByTag, which clears both the list and the tag map.
     */
    fun removeActivityResultCallback(callback: BaseActivity.ActivityResultCallback?) {
        synchronized(activityResultCallbacks) {
            activityResultCallbacks.remove(callback)
        }
    }

    /**
     * An empty message falls back to a string resource before the error dialog is built.
     */
    open fun showErrorMessage(errorMessage: String?) {
        withActivityForDialog { baseActivity ->
            val message = if (errorMessage.isNullOrEmpty()) baseActivity.getString(R.string.service_fragment_get_string_2) else errorMessage
            val fragment: MultiButtonDialogFragment<BaseActivity> = MultiButtonDialogFragment.createMultiButtonErrorDialog(message)
            baseActivity.startDialog(fragment)
        }
    }

    /** Shows a plain message with an OK button. */
    fun showMessage(message: String?) {
        withActivityForDialog { baseActivity ->
            baseActivity.startDialog(MultiButtonDialogFragment.createMessageDialog(null, message))
        }
    }

    /**
     * Uses the cached reward from showObraLorSplash when there is one. Otherwise it fetches the
     * learn-more info, caches the result even when it is null, and shows the toaster only for a
     * non-null value. A failed fetch is ignored.
     */
    fun showObraLorToaster(logExtraInfo: Map<String, String>?) {
        val obraLorInfo = ObraLorRewardManager.obraLorReward
        if (obraLorInfo != null) {
            withActivity { baseActivity -> baseActivity.showObraLorToaster(obraLorInfo, logExtraInfo) }
        } else {
            mServiceProvider.getService(ObraLorLearnMoreRequest::class.java).fetchLearnMore({ (info) ->
                ObraLorRewardManager.obraLorReward = info
                if (info != null) {
                    withActivity { baseActivity -> baseActivity.showObraLorToaster(info, logExtraInfo) }
                }
            }, { _ -> })
        }
    }

    /**
     * Removes both the tag entry and its callback from the list, which frees the tag for reuse.
     */
    fun removeActivityResultCallbackByTag(tag: Any?) {
        synchronized(activityResultCallbacks) {
            val callback = taggedActivityResultCallbacks[tag]
            if (callback != null) {
                taggedActivityResultCallbacks.remove(tag)
                activityResultCallbacks.remove(callback)
            }
        }
    }

    /**
     * retainInstance keeps this fragment instance across configuration changes. The state reset
     * and the new queues come before any service starts, and initializeServices, initServices and
     * onSetupComplete run in that order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        dialogCallback = null
        impressionLogged = false
        appIndexStarted = false
        feedLoaded = false
        onFeedLoadedTasks = ConcurrentLinkedQueue()
        pendingTooltips = LinkedList()
        initializeServices()
        initServices()
        onSetupComplete()
    }

    /** Sets up the subclass's own services, after the shared ones. */
    protected open fun initServices() {}

    /** Runs once the services are set up; subclasses start their own work here. */
    open fun onSetupComplete() {}

    /**
     * Returns null because the fragment has no view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return null
    }

    /**
     * Cancels and releases every service, then clears disposables; a second clear has no effect.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelAllRequests()
        disposables.clear()
    }

    /** Cancels every request of the fragment and releases its services; subclasses cancel their own services too. */
    protected open fun cancelAllRequests() {
        cancelRequests()
        releaseServices()
    }

    /** Cancels the subclass's own requests, before the shared services are released. */
    protected open fun cancelRequests() {}

    /**
     * Resumes indexing if stored data is waiting and not yet started.
     */
    override fun onStart() {
        super.onStart()
        startAppIndexing()
    }

    /**
     * Ends indexing before the superclass stop.
     */
    override fun onStop() {
        stopAppIndexing()
        super.onStop()
    }

    /**
     * Frees the request code for reuse by registerActivityResultCallback.
     */
    fun unregisterActivityResultCallback(requestCode: Int) {
        synchronized(requestCodeCallbacks) {
            requestCodeCallbacks.remove(requestCode)
        }
    }

    /**
     * Needs a context, or nothing happens. The old timer is disposed and a new one scheduled. A
     * reply within 200 ms disposes it before the spinner appears; for example, a reply at 500 ms
     * shows the spinner from 200 ms and hides it at 500 ms. CENTER gravity opens the modal, and
     * any other gravity uses TelviDorDialog with the captured context.
     */
    fun fetchTelviDor(source: Int, pageCode: String?, sectionCode: String?) {
        val context = context
        if (context != null) {
            cancelTelviDorTimer()
            telviDorTimer = scheduleLoadingSpinner()
            mServiceProvider.getService(TelviDorService::class.java).fetchTelviDor(
                source, pageCode, sectionCode,
                { info ->
                    cancelTelviDorTimer()
                    hideLoadingSpinner()
                    if (info.gravity == DialogGravity.CENTER) {
                        showTelviDor(info)
                    } else {
                        TelviDorDialog.show(context, info)
                    }
                },
                { _ ->
                    cancelTelviDorTimer()
                    hideLoadingSpinner()
                }
            )
        }
    }

    /**
     * Exactly one of the two callbacks runs, chosen by whether a profile is loaded.
     */
    fun withSession(callback: SessionCallback) {
        val session = UserSession.getUserProfile().value
        if (session != null) {
            callback.onSession(session)
        } else {
            callback.onNoSession()
        }
    }

    /**
     * Same registry as mServiceProvider, exposed for Java-style callers.
     */
    fun getServiceProvider(): ServiceRegistry {
        return mServiceProvider
    }

    /**
     * A returned action goes into the same login-action queue; a null action or a failure is
     * ignored.
     */
    fun fetchLoginAction(actionType: WishLoginAction.ActionType) {
        mServiceProvider.getService(GetLoginActionByTypeService::class.java).requestService(
            actionType,
            object : GetLoginActionByTypeService.Callback {
                override fun onSuccess(wishLoginAction: WishLoginAction?) {
                    if (wishLoginAction != null) {
                        this@ServiceFragment.handleLoginAction(wishLoginAction)
                    }
                }
            },
            { _ -> }
        )
    }

    /**
     * Sends the postal code with the eligibility flag to UpdatePostalCodeService.
     */
    open fun updatePostalCode(
        postalCode: String,
        errorIfIneligible: Boolean,
        successCallback: GetLoginActionService.SuccessCallback?,
        failureCallback: ApiServiceBase.FailureCallback?
    ) {
        mServiceProvider.getService(UpdatePostalCodeService::class.java)
            .requestService(postalCode, errorIfIneligible, successCallback, failureCallback)
    }

    /**
     * Replaces any callback not yet used; the next dialog close consumes it.
     */
    fun setDialogCallback(dialogCallback: BaseDialogFragment.DialogCallback?) {
        this.dialogCallback = dialogCallback
    }

    /**
     * Every general callback gets every result, whatever the code. A request-code callback gets
     * only the result with its code, and it is not removed after use. All calls are posted to the
     * handler, so they run after this method returns and outside the locks, and they are skipped
     * if no activity is present by then.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        synchronized(activityResultCallbacks) {
            val iterator = activityResultCallbacks.iterator()
            while (iterator.hasNext()) {
                val callback = iterator.next()
                getHandler().post {
                    withActivity { baseActivity -> callback.onActivityResult(baseActivity, requestCode, resultCode, data) }
                }
            }
        }
        synchronized(requestCodeCallbacks) {
            val callback = requestCodeCallbacks.get(requestCode)
            if (callback != null) {
                getHandler().post {
                    withActivity { baseActivity -> callback.onActivityResult(baseActivity, requestCode, resultCode, data) }
                }
            }
        }
    }

    /**
     * Replaces the previous callback; null stops forwarding.
     */
    fun setPermissionCallback(permission: PermissionCallback?) {
        permissionCallback = permission
    }

    /**
     * Fire-and-forget session update with no callbacks.
     */
    open fun updateUserSession() {
        UpdateUserSessionService().requestService(null, null)
    }

    /**
     * Logs the impression and shows the apology, which closes by itself after 4000 ms.
     */
    open fun showRateAppApologyPopup(spec: RateAppPopupInfo.RateAppApologyPopupSpec) {
        withActivity { baseActivity ->
            EventLogger.TrackingEvent.IMPRESSION_RATE_APP_APOLOGY_POPUP.send()
            RateAppDialogBuilder.create(baseActivity).setTitle(spec.title).setBody(spec.body).setIcon(R.drawable.service_fragment_title)
                .setCloseEvent(EventLogger.TrackingEvent.CLICK_RATE_APP_APOLOGY_CLOSE).setAutoDismissDelay(4000L).show()
        }
    }

    companion object

    interface LoginFailureCallback

    /**
     * Receives the permission outcome that onPermissionGranted and onPermissionDenied forward.
     */
    interface PermissionCallback {
        fun onPermissionGranted()

        fun onPermissionDenied()
    }


    /**
     * Authentication outcome handler for login. Each outcome runs its UI work through
     * fragment.pushFragment with the activity. On success, the event logged depends on isNewUser:
     * a signup attempt or a login attempt.
     */
    class LoginListener(
        private val fragment: ServiceFragment<*>,
        private val authType: LoginFlow.AuthType,
        callback: LoginErrorHandler.LoginErrorCallback?,
        private val requestContext: LoginCredentials.LoginRequestContext,
        listener: BaseActivity.ActivityResultCallback?,
    ) : AuthenticationService.AuthCallback {

        /**
         * Its social-login error callback does nothing.
         */
        class LoginErrorListener(
            listener: BaseActivity.ActivityResultCallback?,
            private val errorContext: LoginFailure.LoginErrorContext?,
        ) : LoginErrorHandler.SocialLoginErrorCallback {
            override fun onSocialLoginError(newErrorContext: ErrorContext) = Unit
        }

        override fun onSuccess(
            userId: String?,
            isNewUser: Boolean,
            signupFlowContext: LoginCredentials.SignupFlowContext?,
        ) {
            fragment.pushFragment { activity ->
                AuthenticationManagerLogging.logAuthFlowEnd(false)
                activity.finishSignup(isNewUser, signupFlowContext)
            }
            if (isNewUser) {
                AmplitudeEventLogger.logSignupAttempt(authType)
            } else {
                AmplitudeEventLogger.logLoginAttempt(authType)
            }
        }

        /**
         * Sends the error to the shared dialog path with no error callback and no result listener.
         */
        override fun onError(errorContext: LoginFailure.LoginErrorContext?) {
            fragment.pushFragment { activity ->
                handleLoginErrorForActivity(errorContext, authType, null, requestContext, null, activity)
            }
        }

        /**
         * Cancelling only hides the login progress.
         */
        override fun onCancel() {
            fragment.pushFragment { activity -> activity.hideLoginProgress() }
        }

        companion object {
            @JvmStatic
            fun handleLoginErrorForActivity(
                errorContext: LoginFailure.LoginErrorContext?,
                authType: LoginFlow.AuthType,
                callback: LoginErrorHandler.LoginErrorCallback?,
                requestContext: LoginCredentials.LoginRequestContext,
                listener: BaseActivity.ActivityResultCallback?,
                activity: BaseActivity,
            ) {
                showLoginErrorDialog(errorContext, authType, callback, requestContext, listener, activity)
            }

            /**
             * Logs the unable-to-login step, the error code when one exists, and the end of the
             * auth flow, then hides progress. Only a non-null errorContext reaches
             * LoginErrorHandler. The last argument is true when the request context carries a
             * non-empty message.
             */
            private fun showLoginErrorDialog(
                errorContext: LoginFailure.LoginErrorContext?,
                authType: LoginFlow.AuthType,
                callback: LoginErrorHandler.LoginErrorCallback?,
                requestContext: LoginCredentials.LoginRequestContext,
                listener: BaseActivity.ActivityResultCallback?,
                activity: BaseActivity,
            ) {
                AuthenticationManagerLogging.apply {
                    logAuthFlowStep(AuthenticationManagerLogging.AuthFlowStep.UNABLE_TO_LOGIN)
                    errorContext?.let { logErrorCode(it.errorCode, it.errorMessage) }
                    logAuthFlowEnd(true)
                }
                activity.hideLoginProgress()
                if (errorContext != null) {
                    LoginErrorHandler.handleLoginError(
                        activity,
                        LoginModeMapper.toErrorContext(errorContext, authType),
                        LoginErrorListener(listener, errorContext),
                        callback,
                        !requestContext.message.isNullOrEmpty(),
                    )
                }
            }
        }
    }

    /**
     * On success, a signup flow of type AttributionAction that carries a signupAction feeds that
     * action into the fragment's login-action queue, and then progress is hidden. Errors and
     * cancels reset the session.
     */
    class SignupListener(private val fragment: ServiceFragment<*>) : AuthenticationService.AuthCallback {
        override fun onSuccess(
            userId: String?,
            isNewUser: Boolean,
            signupFlowContext: LoginCredentials.SignupFlowContext?,
        ) {
            fragment.pushFragment { activity ->
                signupFlowContext?.takeIf {
                    it.type == LoginCredentials.SignupFlowContext.FlowType.AttributionAction
                }?.signupAction?.let { fragment.handleLoginAction(it) }
                activity.hideProgress()
                AuthenticationManagerLogging.logAuthFlowEnd(false)
            }
        }

        override fun onError(errorContext: LoginFailure.LoginErrorContext?) {
            fragment.pushFragment { activity ->
                EventLogger.TrackingEvent.IMPRESSION_LOG_OUT_DESERIALIZATION_FAILED.send()
                activity.resetSession()
                AuthenticationManagerLogging.logAuthFlowEnd(true)
            }
        }

        override fun onCancel() {
            fragment.pushFragment { activity ->
                activity.resetSession()
                AuthenticationManagerLogging.logAuthFlowEnd(true)
            }
        }
    }

    /**
     * Logs the share click only when the fragment is a ProductDetailsFragment.
     */
    class ProductSharePromptListener(private val fragment: UiFragment<*>) :
        ProductSharePromptDialogFragment.ShareListener {
        override fun onShare() {
            (fragment as? ProductDetailsFragment)
                ?.logShareDialogClick("click_share_dialog")
        }
    }

    /**
     * Ignores the chosen result and shows the item-added dialog on dismissal with the stored
     * arguments. The index field is passed in the quantity position.
     */
    class DialogConfirmListener(
        private val fragment: ServiceFragment<*>,
        private val item: WishCartItem,
        private val product: WishProduct,
        private val index: Int,
        private val value: WishLocalizedCurrencyValue,
        private val cart: WishCart,
        private val source: FeedSource,
        private val response: UniversalFeedResponse,
        private val callback: CartServiceFragment.UndoCartCallback,
    ) : BaseDialogFragment.ResultListener {
        override fun onResult(
            dialogFragment: BaseDialogFragment<*>,
            id: Int,
            results: Bundle,
        ) = Unit

        override fun onDismissed(dialogFragment: BaseDialogFragment<*>) {
            fragment.showItemAddedDialog(
                item,
                product,
                index,
                value,
                cart,
                source,
                response,
                callback,
            )
        }
    }

    /**
     * Logs the post-call event with null URLs as empty strings. Only the first resolution
     * continues past the checked flag, and it sets that flag. With no target, it logs a
     * non-deferred impression. With a target, it stores both URLs, puts the target under
     * "CachedDeferredDeepLink" (which the deferred-link checks read), and logs the signup deep
     * link.
     */
    class DeferredLinkListener(private val params: HashMap<String, String?>) :
        FbDeferredLinkListener {
        override fun onDeferredLinkResolved(originalUrl: String?, targetUrl: String?) {
            params["FB_ORIGINAL_DEFERRED_LINK"] = originalUrl
            params["FB_TARGET_DEFERRED_LINK"] = targetUrl
            EventLogger.trackEventTypeWithInfo(
                EventLogger.TrackingEvent.IMPRESSION_MOBILE_FB_SDK_POST_CALL,
                params.mapValues { it.value.orEmpty() },
            )
            if (LoginPreferences.getBoolean("FacebookDeferredLinkChecked")) return
            LoginPreferences.setBoolean("FacebookDeferredLinkChecked", true)
            if (targetUrl.isNullOrEmpty()) {
                EventLogger.trackEventType(EventLogger.TrackingEvent.IMPRESSION_MOBILE_NON_FB_DEFERRED)
            } else {
                LoginPreferences.setString(
                    "SlideshowAddFbDeepLink",
                    originalUrl,
                )
                LoginPreferences.setString(
                    "CachedDeferredDeepLink",
                    targetUrl,
                )
                SignupDeeplinkLogService().logSignupDeeplink(
                    originalUrl,
                    null,
                    null,
                )
            }
        }
    }

    /**
     * Button ids 1, 2 and 3 each send their own event, and only 1 also opens the store page. Any
     * other id does nothing.
     */
    class RateAppDialogListener(private val fragment: ServiceFragment<*>) : BaseDialogFragment.ResultListener {
        override fun onResult(
            dialogFragment: BaseDialogFragment<*>,
            choice: Int,
            results: Bundle,
        ) {
            when (choice) {
                1 -> {
                    EventLogger.trackEventType(EventLogger.TrackingEvent.CLICK_RATE_APP_RATE)
                    fragment.pushFragment { activity -> AppStoreNavigator.openStorePage(activity) }
                }
                2 -> EventLogger.trackEventType(EventLogger.TrackingEvent.CLICK_RATE_APP_NO_THANKS)
                3 -> EventLogger.trackEventType(EventLogger.TrackingEvent.CLICK_RATE_APP_REMIND_LATER)
            }
        }

        override fun onDismissed(dialogFragment: BaseDialogFragment<*>) = Unit
    }

    /**
     * Only id 1 logs and opens the store page; the text-only id 3 is ignored.
     */
    class UpdateAppDialogListener(private val fragment: ServiceFragment<*>) : BaseDialogFragment.ResultListener {
        override fun onResult(
            dialogFragment: BaseDialogFragment<*>,
            choice: Int,
            results: Bundle,
        ) {
            when (choice) {
                1 -> {
                    EventLogger.trackEventType(EventLogger.TrackingEvent.CLICK_UPDATE_APP_UPDATE)
                    fragment.pushFragment { activity -> AppStoreNavigator.openStorePage(activity) }
                }
            }
        }

        override fun onDismissed(dialogFragment: BaseDialogFragment<*>) = Unit
    }

    /**
     * The result is ignored; dismissal makes the action bar's opt-in visible if a manager exists.
     */
    class OptInDialogListener(private val fragment: ServiceFragment<*>) : BaseDialogFragment.ResultListener {
        override fun onResult(
            dialogFragment: BaseDialogFragment<*>,
            id: Int,
            results: Bundle,
        ) = Unit

        override fun onDismissed(dialogFragment: BaseDialogFragment<*>) {
            fragment.pushFragment { activity -> activity.actionBarManager?.setOptInVisible(true) }
        }
    }

    /**
     * Always marks the deferred link as checked. If the fragment's token changed since
     * previousValue was captured (for example, cancelLoginActionRequests set it to null) and a
     * target exists, the link is only cached for later. Otherwise a target is logged and routed
     * through the handler with refresh as the signup flag, and with no target and refresh false,
     * the login actions are checked instead.
     */
    class FacebookDeferredLinkListener(
        private val previousValue: Any?,
        private val fragment: ServiceFragment<*>,
        private val refresh: Boolean,
    ) : FbDeferredLinkListener {
        override fun onDeferredLinkResolved(originalUrl: String?, targetUrl: String?) {
            LoginPreferences.setBoolean("FacebookDeferredLinkChecked", true)
            if (previousValue != fragment.deferredLinkToken &&
                !targetUrl.isNullOrEmpty()
            ) {
                LoginPreferences.setString("CachedDeferredDeepLink", targetUrl)
                return
            }
            if (!targetUrl.isNullOrEmpty()) {
                SignupDeeplinkLogService()
                    .logSignupDeeplink(originalUrl, null, null)
                // The refresh runs later through the fragment's handler, not inside this callback.
                fragment.getHandler().post {
                    fragment.openDeepLink(
                        targetUrl,
                        refresh,
                    )
                }
            } else if (!refresh) {
                fragment.getHandler().post { fragment.checkLoginActions() }
            }
        }
    }

    /**
     * Only the id 3 sign-in button sends the event and starts a Facebook login.
     */
    class FacebookDialogListener(
        private val event: EventLogger.TrackingEvent,
        private val fragment: ServiceFragment<*>,
    ) : BaseDialogFragment.ResultListener {
        override fun onResult(
            dialogFragment: BaseDialogFragment<*>,
            id: Int,
            results: Bundle,
        ) {
            if (id == 3) {
                event.send()
                fragment.login(LoginFlow.AuthType.FACEBOOK)
            }
        }

        override fun onDismissed(dialogFragment: BaseDialogFragment<*>) = Unit
    }

    /**
     * Id 0, the single button showPopup builds, logs the confirm click.
     */
    class LogInPopupListener : BaseDialogFragment.ResultListener {
        override fun onResult(
            dialogFragment: BaseDialogFragment<*>,
            id: Int,
            results: Bundle,
        ) {
            if (id == 0) {
                EventLogger.trackEventType(EventLogger.TrackingEvent.CLICK_LOG_IN_ACTION_POPUP_CONFIRM)
            }
        }

        override fun onDismissed(dialogFragment: BaseDialogFragment<*>) = Unit
    }

    /**
     * Id 0, the single button showPopup builds, logs the terms-update confirm click.
     */
    class TouUpdateDialogListener : BaseDialogFragment.ResultListener {
        override fun onResult(
            dialogFragment: BaseDialogFragment<*>,
            id: Int,
            results: Bundle,
        ) {
            if (id == 0) {
                EventLogger.trackEventType(EventLogger.TrackingEvent.CLICK_ALL_TOU_UPDATE_MODAL_CONFIRM)
            }
        }

        override fun onDismissed(dialogFragment: BaseDialogFragment<*>) = Unit
    }
}
