/*
 * Drives the purchase confirmation screen: the view model loads data keyed by the activity's
 * transaction id, and each content state is then handled in one pass. That pass logs order
 * analytics, may open an in-app review deeplink and sets the title and the activity result. It
 * then shows the BrivoLio and push-permission dialogs, schedules the NPS survey popup and may
 * launch the Rokt experience. A survey dismissed on its single horizontal first question becomes a
 * banner card inserted into the view model's snippet list, and the banner's Next button re-posts
 * the popup. Two flags, saved in the instance state, keep the purchase logging from repeating, and
 * one pending runnable, posted on the handler, carries the survey popup until it runs or the
 * fragment is destroyed.
 */
package com.dorrenia.wish.ui.activities.ppcx.orderconfirmed

import analytics.ConversionLogger
import analytics.EventLogger
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import attribution.AttributionTracker
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.bralelio.splash.BrivoLioDialog
import com.dorrenia.wish.activity.productdetails.TranslationVoteListener
import com.dorrenia.wish.activity.survey.SurveyBottomSheetDialog
import com.dorrenia.wish.api.model.SurveyQuestionType
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.buoi.notifications.PushNotificationDialogSpec
import com.dorrenia.wish.api_models.ppcx.orderconfirmed.OrderConfirmedItemList
import com.dorrenia.wish.api_models.ppcx.orderconfirmed.OrderConfirmedSurveyItem
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.BaseFragment
import com.dorrenia.wish.ui.activities.common.LoadingUiFragment
import com.dorrenia.wish.ui.views.buoi.notifications.PushNotificationModalDialog
import com.dorrenia.wish.ui.views.ppcx.postcheckoutsurvey.PostCheckoutSurveyCompleteDialog
import crashreporting.CrashReporter
import app.binding.OrderConfirmedFragmentBinding
import app.datacontrol.DataControlSettings
import app.featurelink.Deeplink
import app.featurelink.DeeplinkNavigator
import app.image2.ImagePrefetcher
import orderconfirmed3.OrderConfirmedMapper
import session.UserSession
import brivolio.BrivoLioSpec
import app.orderconfirmed.ui.SurveyBannerCard
import app.survey.SurveyScreen
import app.survey.SurveyViewModel
import analytics.amplitude.EventLogger as AmplitudeEventLogger
import app.address.getNotificationModalState
import app.address.RoktExperienceLauncher
import viewmodels.ActivityViewModelFactory
import viewmodels.createSurveyViewModel

/**
 * Hosted by OrderConfirmedActivity; as a TranslationVoteListener it forwards votes to the service
 * fragment.
 */
class OrderConfirmedFragment : LoadingUiFragment<OrderConfirmedActivity>(),
    TranslationVoteListener {

    /**
     * Assigned in getLoadingContentDataBindingView; setupViews reads it, so that method must run
     * first or the lateinit access throws.
     */
    private lateinit var binding: OrderConfirmedFragmentBinding
    /**
     * Guards the attribution and conversion purchase logging in handleResume; it is saved and
     * restored, so a recreated fragment does not log the purchase again.
     */
    private var sentAnalytics: Boolean = false
    /**
     * Guards the Amplitude order logging in handleOrderConfirmed, which runs again on every
     * content emission of uiState.
     */
    private var sentOrderAnalytics: Boolean = false
    /**
     * Created lazily; the factory calls requireActivity, so first access must come after the
     * fragment is attached.
     */
    private val viewModel by viewModels<OrderConfirmedViewModel> { createViewModelFactory()  }
    /**
     * Holds the survey popup runnable: prepareSurveyPopup sets it, scheduleSurveyPopup posts it
     * and cancelPendingSurvey removes it from the handler.
     */
    private var pendingSurveyRunnable: Runnable? = null
    /**
     * The same prefetcher goes to the view model factory and is paused, resumed and cleared with
     * this fragment's image callbacks.
     */
    private val lifecycleHelper = ImagePrefetcher()

    override fun getLoadingContentLayoutResourceId(): Int = R.layout.order_confirmed_fragment

    override fun getLoadingContentDataBindingView(): View {
            // Inflated with no parent and without attaching; only the root is handed back.
            binding = OrderConfirmedFragmentBinding.inflate(LayoutInflater.from(context), null, false)
            return binding.root
        }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ActivityViewModelFactory(requireActivity(), lifecycleHelper)
    }

    fun shouldSetActionBarShadow(): Boolean = true

    fun shouldShowGeneralErrorView(): Boolean = false

    override fun handleReload() {
        // Reloads with the activity's transaction id and notification modal state; with no
        // activity nothing is requested.
        getActivity2()?.let {
            viewModel.loadData(it.transactionId, getNotificationModalState(it))
        }
    }

    fun shouldShowTopShadow(): Boolean {
        // A null snippet list counts as size 0, so the shadow shows only when at least one snippet
        // exists.
        return (viewModel.snippetList?.size ?: 0) > 0
    }

    override fun handleResume() {
        super.handleResume()

        val loadingPageView = loadingPageView
        // Reloads only a page that has not completed, so a page left after an error or an
        // unfinished load is retried, while a finished one is not fetched again.
        if (loadingPageView != null && !loadingPageView.isLoadingComplete()) {
            loadingPageView.reload()
        }

        if (!sentAnalytics) {
            // The flag is set before withActivity, so if no activity is available this logging is
            // skipped for good rather than retried.
            sentAnalytics = true
            withActivity { activity ->
                logOrderConfirmedEvents(activity)
            }
        }
    }

    override fun saveCustomState(outState: Bundle) {
        super.saveCustomState(outState)
        // Both flags are stored so onCreate can restore them after recreation.
        outState.putBoolean(SAVED_STATE_SENT_ANALYTICS, sentAnalytics)
        outState.putBoolean(SAVED_STATE_SENT_ORDER_ANALYTICS, sentOrderAnalytics)
    }


    override fun setupViews(view: View) {
        binding.setViewModel(viewModel)
        // Ties the layout's LiveData bindings to the view lifecycle rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        getActivity2()?.let {
            val actionBarManager = it.actionBarManager
            // Default title; handleOrderConfirmed replaces it with the order status when the
            // detail item has one.
            actionBarManager?.setTitle(resources.getString(R.string.purchase_confirmation))
        }
    }

    override fun restoreImages() {
        lifecycleHelper.resumeAll()
    }

    override fun releaseImages() {
        lifecycleHelper.pauseAll()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a recreated fragment restores the flags; a new one keeps both false.
        if (savedInstanceState != null) {
            sentAnalytics = savedInstanceState.getBoolean(SAVED_STATE_SENT_ANALYTICS)
            sentOrderAnalytics = savedInstanceState.getBoolean(SAVED_STATE_SENT_ORDER_ANALYTICS)
        }
    }

    override fun onDestroy() {
       super.onDestroy()
        // Removes a still-queued popup so it cannot run after destruction, then drops the
        // reference.
        cancelPendingSurvey()
        pendingSurveyRunnable = null
        lifecycleHelper.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so the observers go away with the view; each
        // ContentState emission runs handleOrderConfirmed again.
        viewModel.uiState.observe(viewLifecycleOwner) {
            handleViewState(this, it)
        }
        viewModel.voteEvents.observe(viewLifecycleOwner) {
            handleTranslationVote(this, it)
        }
    }

    /**
     * Runs its steps in order: order analytics once, review deeplink, loading complete, title and
     * result, dialogs, survey scheduling, then the optional Rokt launch.
     */
    private fun handleOrderConfirmed(orderConfirmedItemList: OrderConfirmedItemList) {
        if (!sentOrderAnalytics) {
            sentOrderAnalytics = true
            logOrderAnalytics()
        }
        // Throws IllegalStateException when the activity is gone, so none of the later steps run.
        val activity = getActivity2() ?: throw IllegalStateException()
        val inAppReviewDeeplink = orderConfirmedItemList.inAppReviewDeeplink
        // Navigates on every content emission that carries a review deeplink; nothing here limits
        // it to once.
        if (inAppReviewDeeplink != null) {
            DeeplinkNavigator.navigate(activity, Deeplink(inAppReviewDeeplink))
        }

        val loadingPageView = loadingPageView
        // Marking the page complete stops handleResume from reloading it later.
        loadingPageView?.markLoadingComplete()

        val detailItem = OrderConfirmedMapper.findDetailItem(orderConfirmedItemList)
        if (detailItem != null) {
            detailItem.orderStatus?.let { orderStatus ->
                activity.actionBarManager?.setTitle(orderStatus)
            }

            // A loan-originated order returns RESULT_OK with ExtraRequiresReload set to true to
            // the activity's caller.
            if (detailItem.commerceLoanOriginalTransactionId != null) {
                val resultIntent = Intent()
                resultIntent.putExtra("ExtraRequiresReload", true)
                activity.setResult(Activity.RESULT_OK, resultIntent)
            }
        }

        orderConfirmedItemList.brivoLioSpec?.let { brivoLioSpec ->
            withActivity { activity ->
                showBrivoLio(
                    brivoLioSpec,
                    activity
                )
            }
        }

        orderConfirmedItemList.pushNotificationDialogSpec?.let { pushNotificationDialogSpec ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                withActivity { activity ->
                    displayPushNotificationDialog(
                        pushNotificationDialogSpec,
                        { showSurveyAfterPush(this, orderConfirmedItemList) },
                        activity
                    )
                }
            } else {
                prepareSurveyPopup(orderConfirmedItemList)
            }
        } ?: prepareSurveyPopup(orderConfirmedItemList)

        // Runs only when data control setting 3 is enabled and a detail item was found.
        if (DataControlSettings.isSettingEnabled(3) && detailItem != null) {
            detailItem.shippingInfo?.apply {
                // Fall back to the account email when the shipping email is missing
                val email = if (email.isNullOrEmpty() || email.equals("null")) {
                    // The literal string "null" is treated the same as a missing or empty email.
                    UserSession.getInstance().getEmail()
                } else {
                    email
                }
                // Needs countryCode, transactionId, orderItemIds and currency all non-null; any
                // null skips the launch silently. Currency is only checked and is not passed on.
                countryCode?.let { countryCode ->
                    activity.transactionId?.let { transactionId ->
                        activity.orderItemIds?.let { orderItemIds ->
                            activity.currency?.let { currency ->
                                val splitName = name?.split(" ")
                                val firstName = if (splitName != null && splitName.isNotEmpty()) {
                                    splitName.first()
                                } else {
                                    name
                                }
                                val lastName = if (splitName != null && splitName.size > 1) {
                                    splitName.last()
                                } else {
                                    ""
                                }

                                // Missing phone, payment processor, zip code and names become
                                // empty strings; amount is totalAmount's string form.
                                RoktExperienceLauncher().launchRoktExperience(
                                    mobile = phoneNumber ?: "",
                                    country = countryCode,
                                    paymentType = activity.paymentProcessor?.name ?: "",
                                    amount = activity.totalAmount.toString(),
                                    confirmationRef = transactionId,
                                    lastName = lastName,
                                    firstName = firstName ?: "",
                                    email = email ?: "",
                                    cartItems = orderItemIds,
                                    zipcode = zipCode ?: "",
                                )
                            }
                        }
                    }

                }

            }
        }
    }
    /**
     * Product ids and variation ids are mapped in the same item order with "" for missing ids, so
     * the two arrays stay index-aligned. Then one purchase event is logged per item; with no
     * activity, empty strings and arrays are sent.
     */
    private fun logOrderAnalytics() {
        AmplitudeEventLogger.logOrderPlaced(
            getActivity2()?.purchaseInfo?.orderId ?: "",
            getActivity2()?.purchaseInfo?.items?.map { it.productId ?: "" }?.toTypedArray() ?: arrayOf(),
            getActivity2()?.transactionId ?: "",
            getActivity2()?.purchaseInfo?.items?.map { it.variationId ?: "" }?.toTypedArray() ?: arrayOf(),
            getActivity2()?.purchaseInfo?.totalPrice
        )

        getActivity2()?.purchaseInfo?.items?.forEach { orderItem ->
            AmplitudeEventLogger.logPurchase(
                orderItem.price,
                orderItem.quantity,
                getActivity2()?.transactionId ?: "",
                "",
                orderItem.variationId ?: ""
            )
        }
    }

    private fun addSurveyBanner(
        surveySpec: OrderConfirmedSurveyItem,
        surveyViewModel: SurveyViewModel,
        indexToAddBanner: Int
    ) {
        val bannerType = surveySpec.bannerSpec.type
        // Only SINGLE_HORIZONTAL banners are supported; any other type is recorded as a non-fatal
        // exception and no banner is added.
        if (SurveyQuestionType.SINGLE_HORIZONTAL.value != bannerType) {
            val errorText = String.format(
                  "Attempt to add survey banner snippet of invalid type \"%s\" for survey \"%s\"",
                bannerType,
                surveySpec.surveySpec.surveyName
            )
            CrashReporter.recordException(IllegalArgumentException(errorText))
            return
        }

        withActivity { activity ->
            insertSurveyBannerInList(
                surveySpec,
                this,
                indexToAddBanner,
                surveyViewModel,
                activity
            )
        }
    }

    private fun removeSurveyBanner() {
        // Edits a copy and publishes it only when a SurveyBannerCard was found; only the first
        // match is removed, and a null list does nothing.
        viewModel.snippetList?.let { snippets ->
            val list = snippets.toMutableList()
            list.find { it is SurveyBannerCard }?.let { existingBanner ->
                list.remove(existingBanner)
                viewModel.updateSnippetList(list)
            }
        }
    }

    private fun handleTranslationVote(
        fragment: OrderConfirmedFragment,
        vote: Triple<String, String, WishProduct.TranslationVoteType>
    ) {
        // The triple is unpacked as product id, translated title and vote type.
        fragment.onTranslationVote(vote.first, vote.second, vote.third)
    }

    private fun handleViewState(
        fragment: OrderConfirmedFragment,
        viewState: OrderConfirmedUiState
    ) {
        // LoadingState is ignored, and a ContentState with a null list does nothing.
        when (viewState) {
            is OrderConfirmedUiState.ErrorState -> {
                fragment.showLoadingError()
            }
            is OrderConfirmedUiState.ContentState -> {
                viewState.confirmedItemList?.let { fragment.handleOrderConfirmed(it) }
            }
            is OrderConfirmedUiState.LoadingState -> {}
        }
    }

    override fun onTranslationVote(
        productId: String,
        translatedTitle: String,
        voteType: WishProduct.TranslationVoteType
    ) {
        // The vote goes through the service fragment callback, which supplies the activity and the
        // service fragment.
        runWithServiceFragment(
            BaseFragment.ServiceFragmentCallback<BaseActivity, OrderConfirmedServiceFragment> { activity, serviceFragment ->
                submitTranslationVote(productId, translatedTitle, voteType, activity, serviceFragment)
            }
        )
    }

    fun showLoadingError() {
        loadingPageView?.markLoadingErrored()
    }

    private fun prepareSurveyPopup(itemList: OrderConfirmedItemList) {
        // Without an NPS survey item nothing is scheduled; the insert index comes from the same
        // list for a later banner.
        val item = OrderConfirmedMapper.findNpsSurvey(itemList) ?: return
        val insertIndex = OrderConfirmedMapper.findNpsSurveyIndex(itemList)
        val surveyViewModel = requireActivity().createSurveyViewModel(item.surveySpec)
            val callback = object : SurveyBottomSheetDialog.DismissCallback {
                override fun onSurveyCompleted(): Boolean {
                    // Shows the completion toaster for 2000 ms, then removes any banner, since the
                    // survey is finished.
                    PostCheckoutSurveyCompleteDialog.newInstance(item.toasterSpec, 2000L)
                        .show(childFragmentManager, null)
                    removeSurveyBanner()
                    return true
                }


            override fun onSurveyDismissed(currentPageNumber: Int, currentScreen: SurveyScreen?) {
                // The banner is kept only when dismissed on page 0 with exactly one
                // SINGLE_HORIZONTAL question; for example, dismissing on page 1, or on a page with
                // two questions, removes it.
                val shouldShowBanner = currentPageNumber == 0 &&
                        currentScreen != null &&
                        currentScreen.questions.size == 1 &&
                        SurveyQuestionType.SINGLE_HORIZONTAL.value ==
                        currentScreen.questions[0].type
                if (shouldShowBanner) {
                    addSurveyBanner(
                        item,
                        surveyViewModel,
                        insertIndex
                    )
                } else {
                    removeSurveyBanner()
                }
            }
        }

        // Each call replaces the stored runnable with one bound to this item and callback.
        pendingSurveyRunnable = Runnable {
            showSurveyPopup(this, item, callback)
        }

        scheduleSurveyPopup(item.delayMs)
    }

    private fun scheduleSurveyPopup(delayMs: Long) {
        // Removes any queued copy before posting, so the same runnable is not queued twice; a
        // delay of 0 from the banner's Next shows the popup on the next handler turn.
        pendingSurveyRunnable?.let { popupRunnable ->
            cancelPendingSurvey()
            handler.postDelayed(popupRunnable, delayMs)
        }
    }

    private fun cancelPendingSurvey() {
        pendingSurveyRunnable?.let { pendingSurveyRunnable ->
            handler.removeCallbacks(pendingSurveyRunnable)
        }
    }

    /**
     * Helpers take the fragment or activity as arguments rather than reading fragment state
     * implicitly.
     */
    companion object {
        private const val SAVED_STATE_SENT_ANALYTICS = "SavedStateSentAnalytics"
        private const val SAVED_STATE_SENT_ORDER_ANALYTICS = "SavedStateSentOrderAnalytics"

        private fun showSurveyAfterPush(
            fragment: OrderConfirmedFragment,
            list: OrderConfirmedItemList,
        ) {
            // Called from the push dialog's dismiss listener, so survey scheduling starts only
            // after that dialog closes.
            fragment.prepareSurveyPopup(list)
        }

        private fun displayPushNotificationDialog(
            spec: PushNotificationDialogSpec,
            dismissListener: () -> Unit,
            baseActivity: OrderConfirmedActivity
        ) {
            PushNotificationModalDialog.show(
                baseActivity,
                spec,
                false,
                dismissListener
            )
        }

        private fun displaySurveyDialog(
            item: OrderConfirmedSurveyItem,
            fragment: OrderConfirmedFragment,
            dismissCallback: SurveyBottomSheetDialog.DismissCallback,
            baseActivity: OrderConfirmedActivity
        ) {
            // Tags the popup with the transaction id and an order_confirmation_pop_up source, set
            // apart from the banner's order_confirmation_banner source.
            val surveySource = Bundle().apply {
                putString("transaction_id", baseActivity.transactionId)
                putString("source", "order_confirmation_pop_up")
            }

            SurveyBottomSheetDialog.create(
                baseActivity,
                item.surveySpec.surveyName,
                fragment.getString(R.string.survey_button_title_send),
                item.surveySpec,
                R.string.survey_dialog_header,
                surveySource,
                dismissCallback,
            )
        }

        private fun showSurveyPopup(
            fragment: OrderConfirmedFragment,
            item: OrderConfirmedSurveyItem,
            dismissCallback: SurveyBottomSheetDialog.DismissCallback
        ) {
            fragment.withActivity { activity ->
                displaySurveyDialog(item, fragment, dismissCallback, activity)
            }
        }

        private fun showBrivoLio(
            spec: BrivoLioSpec,
            activity: OrderConfirmedActivity,
        ) {
            val dialogFragment = BrivoLioDialog.newInstance(spec)
            activity.showDialog(dialogFragment)
        }

        private fun submitTranslationVote(
            productId: String,
            translatedTitle: String,
            type: WishProduct.TranslationVoteType,
            activity: BaseActivity?,
            serviceFragment: OrderConfirmedServiceFragment
        ) {
            serviceFragment.submitTranslationVote(productId, translatedTitle, type)
        }

        private fun logOrderConfirmedEvents(orderConfirmedActivity: OrderConfirmedActivity) {
            // The attribution tracker and the conversion logger both receive the total and
            // currency code from the activity.
            AttributionTracker.getInstance().trackPurchase(
                orderConfirmedActivity.totalAmount,
                orderConfirmedActivity.currencyCode,
                orderConfirmedActivity.productIds,
                orderConfirmedActivity.productQuantities
            )
            ConversionLogger.logPurchase(
                orderConfirmedActivity.transactionId,
                orderConfirmedActivity.totalAmount,
                orderConfirmedActivity.currencyCode
            )
        }

        private fun insertSurveyBannerInList(
            item: OrderConfirmedSurveyItem,
            fragment: OrderConfirmedFragment,
            i: Int,
            surveyViewModel: SurveyViewModel,
            baseActivity: OrderConfirmedActivity
        ) {
            // Source extras are handed to the banner card for its own survey submissions.
            val source = hashMapOf(
                "transaction_id" to baseActivity.transactionId,
                "source" to "order_confirmation_banner",
            )
            val surveyName = item.surveySpec.surveyName
            fragment.viewModel.snippetList?.let { snippet ->
                val list = snippet.toMutableList()
                // List.add needs 0 <= i <= size; the index comes from findNpsSurveyIndex on the
                // loaded item list.
                list.add(
                    i,
                    SurveyBannerCard(
                        surveyName,
                        item.bannerSpecAsSurveyScreen,
                        surveyViewModel,
                        source,
                        object : SurveyBannerCard.SurveyNextCallback {
                            override fun onNext() {
                                // Next on the banner posts the pending popup runnable again with
                                // no delay, reopening the full survey.
                                fragment.scheduleSurveyPopup(0L)
                            }
                        }
                    )
                )
                // An impression event is logged each time a banner is inserted, with the
                // transaction id and survey name.
                hashMapOf(
                    "transaction_id" to baseActivity.transactionId,
                    "survey_name" to surveyName
                ).let {
                    EventLogger.TrackingEvent.IMPRESSION_ORDER_CONFIRMATION_NPS_SURVEY_BANNER.sendWithExtras(
                        it
                    )
                }
                // The modified copy replaces the view model's list, so the bound layout picks up
                // the new banner.
                fragment.viewModel.updateSnippetList(list)
            }
        }
    }
}
