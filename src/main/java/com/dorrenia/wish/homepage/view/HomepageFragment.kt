/*
 * Hosts the homepage screen: a toolbar with a rotating search bar, a navigation strip, a banner, a
 * sticky toaster, sign-in and image-search entries, and the feed view whose view model feeds most
 * of these parts through LiveData. onBindingReady wires everything in a fixed order, including
 * creating welveLiaViewModel before it is observed. The search bar rotation runs as a loop: the
 * feed's load callback passes trending queries to rotatingSearchViewModel, each emitted state is
 * rendered and schedules refreshTask on mainHandler, and refreshTask advances to the next query.
 * onStop cancels that loop and onStart restarts it. Image search takes the camera permission,
 * starts the camera with a FileProvider URI kept in cameraImageUri, and then shows the results
 * sheet from onActivityResult.
 */
package com.dorrenia.wish.homepage.view

import analytics.EventLogger
import analytics.amplitude.EventLogger as AmplitudeLogger
import app.actionspec.BottomSheetSpec
import app.address.NotificationUtils
import app.banner.IconedBannerLauncher
import app.binding.HomepageToolbarBinding
import app.cards2.CardContainer
import app.cards2.StickyToasterSpec
import app.feed.events.NavFeedStripHandler
import app.fonts.IntentExtras
import app.livedata.LazyViewModelFactory
import app.progress.ProgressUpdateStore
import app.referral2.ReferralTooltips
import app.startup.PendingMessageHolder
import app.text2.setGone
import app.text2.setMarginsNullable
import app.text2.setVisible
import api.converter.SpinIndexHolder
import app.attrs.AppContextHolder
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.browse.BrowseActivity
import com.dorrenia.wish.activity.imagesearch.fragments.ImageSearchResultsFragments
import com.dorrenia.wish.activity.search.SearchActivity
import com.dorrenia.wish.api.model.InfoProgressUpdateSpec
import com.dorrenia.wish.api.model.NavFeedStripSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.buoi.referral.ReferralHomeSpec
import com.dorrenia.wish.application.main.WishApplication
import app.banner4.WelreRaBannerSpec
import app.banner4.OfferRecordRepository
import app.banner4.RotatingSearchViewModel
import app.banner4.RotatingSearchViewState
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import com.dorrenia.wish.ui.activities.common.ServiceFragment
import com.dorrenia.wish.ui.activities.common.getFloatDimension
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import com.dorrenia.wish.ui.views.common.IconedBannerDialog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import dagger.hilt.EntryPoints
import dialogs.ErrorDialogs
import config.ExperimentDataCenter
import feed2.FeedData
import feed2.FeedModule
import feed2.FeedTileLogger
import app.elvelin.ElveLinHelpers
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.widget.TextView
import login.LoginNavigation
import payments.VisibilityViewModel
import welvelia.HomeWelveLiaUrlRepository
import welvelia.WelveLiaUrlState
import welvelia.WelveLiaViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HomepageFragment : BindingUiFragment<BrowseActivity, HomepageToolbarBinding>() {

    /**
     * Assigned in observeStickyToaster during onBindingReady. onFragmentReady reads it, so
     * reaching onFragmentReady before the binding is ready would throw on this lateinit access.
     */
    private lateinit var stickyToasterManager: CardContainer
    /**
     * Makes the notification-permission flow in onFragmentReady run once per fragment instance.
     */
    private var permissionRequested = false
    /**
     * Written only by applyBannerState. While it is false, onInfoProgressUpdate drops progress
     * updates.
     */
    private var bannerVisible = false
    /**
     * Becomes true on the first non-null referral spec, whether or not a toaster was shown, so
     * later specs are ignored.
     */
    private var referralToastShown = false
    /**
     * Assigned in registerBottomNavReceiver. onDestroy checks isInitialized before unregistering
     * it.
     */
    private lateinit var broadCastReceiver: BroadcastReceiver
    /**
     * Activity-scoped, created in setupWelveLiaViewModel. It serves both the URL-loading action in
     * the referral bottom sheet and observeWelveLiaUrl.
     */
    private lateinit var welveLiaViewModel: WelveLiaViewModel
    private val rotatingSearchViewModel: RotatingSearchViewModel by viewModels()

    /**
     * Created on first access, which is observeSignInState. Because it is obtained from the
     * activity's ViewModel store, the factory only runs when the activity has no instance yet.
     */
    private val authViewModel: VisibilityViewModel by lazy {
        createAuthViewModel()
    }

    override fun createBinding(): HomepageToolbarBinding {
        return HomepageToolbarBinding.inflate(layoutInflater)
    }

    override fun onBindingReady(binding: HomepageToolbarBinding) {
        setupToolbar(binding)
        observeHomepageData()
        // Prepares the feed and starts its load. The onLoaded callback hands the trending queries
        // and timer to setViewText, which starts the search-bar rotation.
        binding.feedView.apply {
            setup()
            reloadFeed()
            setOnLoaded(this@HomepageFragment::setViewText)
            initialize()
        }
        // Runs only when the fragment has a base activity. It shows any held message and reports
        // the homepage as ready.
        baseActivity?.apply {
            PendingMessageHolder.showPendingMessage(this)
            onHomepageReady()
        }
        observeStickyToaster()
        observeTextSpec()
        // Must run before observeWelveLiaUrl, which reads the lateinit welveLiaViewModel
        // assigned here.
        setupWelveLiaViewModel()
        bindHomepageTabs()
        observeWelveLiaUrl()
        observeSignInState()
        // Each render posts refreshRunnable, which advances the query and emits a new state. This
        // keeps the rotation going until the callback is removed in onStop.
        rotatingSearchViewModel.state.observe(viewLifecycleOwner, ::render)
        registerBottomNavReceiver()
        setupSearchBar()
    }

    /**
     * Logs the top-nav impression each time the binding becomes ready. A tap anywhere on the
     * toolbar opens search.
     */
    private fun setupToolbar(binding: HomepageToolbarBinding) {
        EventLogger.TrackingEvent.IMPRESSION_HOMEPAGE_TOP_NAV.send()
        val activity: AppCompatActivity? = baseActivity
        activity?.apply {
            setSupportActionBar(binding.toolbar)
            binding.toolbar.setOnClickListener {
                onSearchClicked(it)
            }
        }
    }

    /**
     * Opens SearchActivity with FeedData tagged with the SEARCH feed type and the NEW_SEARCH_BAR
     * module, so the search screen can attribute the visit.
     */
    private fun onSearchClicked(view: View) {
        EventLogger.TrackingEvent.CLICK_HOMEPAGE_SEARCH.sendWithExtras(ElveLinHelpers.homepageLogInfo())
        val intent = Intent(context, SearchActivity::class.java)
        intent.putExtra(
                SearchActivity.feedDataExtraName,
                FeedData(FeedTileLogger.FeedType.SEARCH.toString(), null, null, FeedModule.NEW_SEARCH_BAR, null)
        )
        startActivity(intent)
    }

    /**
     * The permission request comes first. The click is logged whatever the permission outcome.
     */
    private fun onImageSearchClicked(view: View) {
        requestCameraPermission()
        EventLogger.TrackingEvent.CLICK_IMAGE_SEARCH_HOMEPAGE.send()
    }

    /**
     * Denial hides the camera icon. A grant goes straight on to launchCamera.
     */
    private fun requestCameraPermission() {
        baseActivity.requestPermission(Manifest.permission.CAMERA, object : ServiceFragment.PermissionCallback {
            override fun onPermissionDenied() {
                binding.iconImageView.setGone()
            }

            override fun onPermissionGranted() {
                launchCamera()
            }
        })
    }

    /**
     * Builds an image-capture intent that writes to a cache file exposed through FileProvider. The
     * URI is kept in cameraImageUri because onActivityResult needs it to find the photo.
     */
    private fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val image = createImageFile(baseActivity, "jpg")
        // The name has millisecond resolution. Deleting any existing file leaves the camera a
        // fresh path.
        if (image.exists()) {
            //noinspection ResultOfMethodCallIgnored
            image.delete()
        }
        // The authority is the package name followed by ".fileprovider". If the context is null,
        // the URI and the EXTRA_OUTPUT extra are both null.
        cameraImageUri = context?.let {
            val authority = String.format("%s.fileprovider", WishApplication.getInstance().packageName)
            FileProvider.getUriForFile(it, authority, image)
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)

        // The request code 123 is the value onActivityResult matches.
        startActivityForResult(intent, imageCaptureRequestCode)
    }


    /**
     * Installs a TextView factory for the search bar (skipped when there is no context) and sets
     * the default title. It then subscribes to the nav strip, banner and progress-update streams.
     */
    private fun observeHomepageData() {
        val binding = binding
        if (context != null) {
            binding.searchBar.setFactory {
                return@setFactory layoutInflater.inflate(
                    R.layout.layout_image_search_text_view,
                    null
                ) as TextView
            }
        }
        binding.searchBar.setText(getString(R.string.searchbar_title))
        // Null specs are ignored, so the strip keeps its last setup.
        binding.feedView.viewModel.navFeedStrip.observe(viewLifecycleOwner) { spec ->
            spec?.let {
                applyNavFeedStrip(binding, spec)
            }
        }
        binding.feedView.viewModel.valdeRix.observe(viewLifecycleOwner) {
            applyBannerState(binding, it)
        }
        // ProgressUpdateStore.updates is a shared store. Its updates are forwarded only while
        // bannerVisible is true.
        ProgressUpdateStore.updates.observe(viewLifecycleOwner) {
            onInfoProgressUpdate(binding, it)
        }
    }

    /**
     * Switches the toolbar to its nav-strip layout. A scrollFlags value of 0 stops the collapsing
     * toolbar from scrolling away with the content. The leading icon is hidden, the toolbar is
     * pinned to the top, the default search text and sign-in entry are reapplied, and the strip is
     * shown before applyToolbarDimens resizes the toolbar.
     */
    private fun applyNavFeedStrip(binding: HomepageToolbarBinding, spec: NavFeedStripSpec) {
        val appBarLayoutParams = binding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        val toolbarLayoutParams = binding.toolbar.layoutParams as CollapsingToolbarLayout.LayoutParams
        appBarLayoutParams.scrollFlags = 0
        binding.leadingIcon.setGone()
        toolbarLayoutParams.gravity = Gravity.TOP
        binding.searchBar.setText(getString(R.string.searchbar_title))
        setupSignInEntry(binding.toolbarSignInButton)
        binding.navStrip.apply {
            setup(spec, NavFeedStripHandler())
            setVisible()
        }
        applyToolbarDimens()
    }

    /**
     * A non-null spec marks the banner visible and sets it up with a dismiss callback that hides
     * it and resets the spin index to 0. A null spec clears the flag and also resets the index.
     * Dismissing the banner leaves bannerVisible true until a null spec arrives.
     */
    private fun applyBannerState(binding: HomepageToolbarBinding, spec: WelreRaBannerSpec?) {
        if (spec != null) {
            bannerVisible = true
            binding.welreRaBanner.getContainerHeight()
            binding.welreRaBanner.setUp(spec) {
                binding.welreRaBanner.setGone()
                SpinIndexHolder.setSpinIndex(0)
            }
        } else {
            bannerVisible = false
            SpinIndexHolder.setSpinIndex(0)
        }
    }

    /**
     * While the banner is visible, a null update throws at the non-null assertion.
     */
    private fun onInfoProgressUpdate(binding: HomepageToolbarBinding, spec: InfoProgressUpdateSpec?) {
        if (bannerVisible) {
            binding.feedView.viewModel.applyProgressUpdates(spec!!)
        }
    }

    /**
     * Wraps newAuthViewModel in a LazyViewModelFactory and scopes the result to the activity.
     */
    private fun createAuthViewModel(): VisibilityViewModel {
        val factory = LazyViewModelFactory { newAuthViewModel() }
        return ViewModelProviders.of(baseActivity, factory).get(VisibilityViewModel::class.java)
    }

    private fun newAuthViewModel(): VisibilityViewModel {
        return VisibilityViewModel()
    }

    private fun observeTextSpec() {
        binding.feedView.viewModel.titleSpec.observe(viewLifecycleOwner) {
            showTextSpec(it)
        }
    }

    /**
     * A null title spec throws at the non-null assertion.
     */
    private fun showTextSpec(spec: WishTextViewSpec?) {
        IconedBannerLauncher.show(baseActivity, spec!!)
    }

    override fun onBindingDestroyed() {

    }

    /**
     * On the first start the state is usually still null, so nothing is posted until render runs.
     */
    override fun onStart() {
        super.onStart()
        AmplitudeLogger.logFeedRefresh()
        // Restarts the rotation that onStop stopped.
        rotatingSearchViewModel.state.value?.let { mainHandler.postDelayed(refreshTask, it.timer) }
    }

    private fun observeSignInState() {
        authViewModel.getVisible().observe(viewLifecycleOwner) {
            onSignInStateChanged(it)
        }
    }

    /**
     * Only an explicit true reloads the feed. False and null do nothing.
     */
    private fun onSignInStateChanged(signedIn: Boolean?) {
        if (signedIn == true) {
            binding.feedView.reloadFeed()
        }
    }

    /**
     * Fetches the offer-record repository through a Hilt entry point on the context. Nothing loads
     * when the context is null.
     */
    private fun bindHomepageTabs() {
        context?.let {
            val repository = EntryPoints.get(it, OfferRecordRepository.OfferRecordRepositoryProvider::class.java).getOfferRecordRepository()
            binding.feedView.loadOfferRecord(repository)
        }
    }

    /**
     * The repository comes from the application-context entry point. The view model is
     * activity-scoped. Referral specs from the feed flow into onReferralHomeLoaded.
     */
    private fun setupWelveLiaViewModel() {
        val binding = binding
        val repository = EntryPoints.get(
                AppContextHolder.get(),
                HomeWelveLiaUrlRepository.RepositoryProvider::class.java
        ).getRepository()
        val factory = LazyViewModelFactory { WelveLiaViewModel(repository) }
        welveLiaViewModel = ViewModelProvider(baseActivity, factory).get(WelveLiaViewModel::class.java)
        binding.feedView.viewModel.referralSpec.observe(viewLifecycleOwner) {
            onReferralHomeLoaded(it)
        }
    }

    private fun observeWelveLiaUrl() {
        // If state is null, no observer is attached.
        welveLiaViewModel.state?.observe(viewLifecycleOwner) {
            handleWelveLiaResult(it)
        }
    }

    /**
     * Setting the queries makes the view model emit a state, which render displays and uses to
     * schedule the next tick.
     */
    private fun setViewText(queries: List<String>, timer: Int) {
        rotatingSearchViewModel.setTrendingQueries(queries, timer)
    }

    /**
     * Listens on the LocalBroadcastManager for "action_bottom_nav_homepage". The feed's first
     * child is refreshed only when the "action_bottom_nav_dest" extra equals "HOME".
     */
    private fun registerBottomNavReceiver() {
        broadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(contxt: Context?, intent: Intent?) {
                when (intent?.action) {
                    "action_bottom_nav_homepage" -> {
                        if (intent?.getStringExtra("action_bottom_nav_dest").equals("HOME"))
                            binding.feedView.refreshFirstChild()
                    }
                }
            }
        }
        val localBroadcastManager = LocalBroadcastManager.getInstance(requireActivity())
        localBroadcastManager.registerReceiver(broadCastReceiver, IntentFilter("action_bottom_nav_homepage"))
    }

    /**
     * Written by launchCamera and read by onActivityResult. It lives only in this field.
     */
    private var cameraImageUri: Uri? = null
    private val imageCaptureRequestCode = 123

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for code 123 opens the results. The URI goes into the bundle under
        // "image_uri". Every other result goes to super.
        if (requestCode == imageCaptureRequestCode && resultCode == AppCompatActivity.RESULT_OK) {
            val bundle = Bundle()
            bundle.putParcelable("image_uri", cameraImageUri)
            showImageSearchResults(bundle)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard stops UninitializedPropertyAccessException when onBindingReady never ran.
        if (this::broadCastReceiver.isInitialized) {
            val localBroadcastManager = LocalBroadcastManager.getInstance(requireActivity())
            localBroadcastManager.unregisterReceiver(broadCastReceiver)
        }
    }

    /**
     * A null state does nothing, and no tick is scheduled. trendingSearchPosition must be a valid
     * index into trendingSearches, or the lookup throws.
     */
    private fun render(rotatingSearchViewState: RotatingSearchViewState?) {
        val binding = binding
        if (rotatingSearchViewState != null) {
            rotatingSearchViewState.trendingSearches?.let {
                binding.searchBar.setText(it[rotatingSearchViewState.trendingSearchPosition])
            }
            // The timer is a delay in milliseconds, and the next tick is scheduled even when
            // trendingSearches is null. Any pending tick is dropped first, so only one delayed
            // chain drives the search bar.
            mainHandler.removeCallbacks(refreshTask)
            mainHandler.postDelayed(refreshTask, rotatingSearchViewState.timer)
        }
    }

    /**
     * Runs only when the experiment flag is on. It shows the camera icon and sets the search bar's
     * left and right margins to the micro gutter, with 0 for top and bottom.
     */
    private fun setupSearchBar() {
        if (ExperimentDataCenter.getInstance().isImageSearchEnabled) {
            binding.iconImageView.setVisible()
            binding.iconImageView.setOnClickListener {
                onImageSearchClicked(it)
            }
            binding.searchBar.setMarginsNullable(
                    context?.getPixelDimension(R.dimen.content_gutter_micro),
                    0,
                    context?.getPixelDimension(R.dimen.content_gutter_micro),
                    0
            )
        }
    }

    /**
     * Shows nothing unless the context is a BaseActivity and the bundle is non-null.
     */
    private fun showImageSearchResults(bundle: Bundle?) {
        val activity = context as? BaseActivity
        if (activity != null && bundle != null) {
            val imageSearchResultsFragments = ImageSearchResultsFragments.newInstance(bundle)
            imageSearchResultsFragments.show(activity.supportFragmentManager, "RESULT_IMAGE_SEARCH")
        }
    }

    private fun showReferralToaster(referralHomeSpec: ReferralHomeSpec?) {
        // do not display the toaster if the toaster was already displayed previously
        if (referralToastShown) {
            return
        }

        // return if the spec is null
        if (referralHomeSpec == null) {
            return
        }

        // display the referral toast
        referralHomeSpec.referralToasterSpec?.titleSpec?.let {
            IconedBannerDialog.show(baseActivity, it) {
                openReferralBottomSheet(referralHomeSpec)
            }
        }
        // Set even when the spec had no title spec, so a later spec carrying one never shows.
        referralToastShown = true
    }

    /**
     * Called when the toaster is tapped. A missing bottom-sheet spec does nothing.
     */
    private fun openReferralBottomSheet(referralHomeSpec: ReferralHomeSpec) {
        referralHomeSpec.referralBottomSheetSpec?.let { bottomSheetSpec ->
            showReferralBottomSheet(bottomSheetSpec)
        }
    }

    /**
     * The sheet's action asks welveLiaViewModel for the URL. The reply comes back through
     * observeWelveLiaUrl into handleWelveLiaResult.
     */
    private fun showReferralBottomSheet(bottomSheetSpec: BottomSheetSpec) {
        ReferralTooltips.showBottomSheet(baseActivity, bottomSheetSpec) {
            welveLiaViewModel.loadWelveLiaUrl()
        }
    }

    private fun onReferralHomeLoaded(spec: ReferralHomeSpec?) {
        showReferralToaster(spec)
    }

    /**
     * An error state shows its message and stops there. Otherwise share text, if present, is
     * shared. A null state does nothing.
     */
    private fun handleWelveLiaResult(state: WelveLiaUrlState?) {
        if (state != null && state.isError) {
            baseActivity.showErrorMessage(state.errorMessage)
            return
        }
        state?.welveLiaUrlResponse?.shareText?.let {
            shareReferralText(it)
        }
    }

    /**
     * When createShareIntent returns null, nothing is started.
     */
    private fun shareReferralText(message: String) {
        IntentExtras.createShareIntent(null, message)?.let { intent ->
            baseActivity?.startActivity(intent)
        }
    }

    /**
     * Runs from refreshTask. The state this emits reaches render, which posts the next tick.
     */
    private fun refreshRotatingSearch() {
        rotatingSearchViewModel.nextTrendingQuery()
    }

    /**
     * Wrapped once in refreshTask, the one stored instance passed to both postDelayed and
     * removeCallbacks, so removal can match the posted callback.
     */
    private val refreshRunnable: () -> Unit = { refreshRotatingSearch() }
    private val refreshTask = Runnable { refreshRunnable() }

    override fun onResumeHook() {

    }

    /**
     * Re-evaluates the sign-in entry on each call and clears any verification sticky. The
     * notification-permission check starts only once.
     */
    override fun onFragmentReady() {
        super.onFragmentReady()
        val signInEntry = binding.toolbarSignInButton
        setupSignInEntry(signInEntry)
        ErrorDialogs.clearVerificationSticky(stickyToasterManager)
        if (!permissionRequested) {
            permissionRequested = true
            runWithServiceFragment { baseActivity: BaseActivity, serviceFragment: ServiceFragment<*> ->
                requestRequiredService(baseActivity, serviceFragment)
            }
        }
    }

    /**
     * Asks only when no notification modal should be shown and the permission should be requested.
     * The request is deferred until the feed has loaded.
     */
    private fun requestRequiredService(
        baseActivity: BaseActivity,
        serviceFragment: ServiceFragment<*>
    ) {
        if (!NotificationUtils.shouldShowNotificationModal(baseActivity)
                && NotificationUtils.shouldRequestNotificationPermission(baseActivity)) {
            serviceFragment.runAfterFeedLoaded {
                NotificationUtils.requestNotificationPermission(baseActivity, true)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Without this, the render loop would keep posting ticks while the screen is not visible.
        mainHandler.removeCallbacks(refreshTask)
    }

    private fun setupSignInEntry(signInEntry: TextView) {
        // The logged-out experience's entry: shown to a guest (a signed-out or temporary user) only.
        if (!LoginNavigation.isGuestUser()) {
            signInEntry.setGone()
            return
        }

        // The impression is logged each time the entry is shown.
        signInEntry.setVisible()
        EventLogger.TrackingEvent.IMPRESSION_LOUX_HP_SIGN_IN_ENTRY_POINT.send()
        signInEntry.setOnClickListener {
            onSignInClicked(it)
        }
    }

    private fun onSignInClicked(view: View) {
        EventLogger.TrackingEvent.CLICK_LOUX_HP_SIGN_IN_BUTTON.send()
        // Passes the current activity intent to the login intent builder.
        startActivity(LoginNavigation.createLoginIntent(baseActivity, baseActivity.intent, null))
    }

    /**
     * Wraps the container in a CardContainer that onFragmentReady also uses. Null header specs are
     * ignored.
     */
    private fun observeStickyToaster() {
        binding.apply {
            stickyToasterManager = CardContainer(stickyToasterContainer)
            feedView.viewModel.header.observe(viewLifecycleOwner) {
                showStickyToaster(it)
            }
        }
    }

    private fun showStickyToaster(spec: StickyToasterSpec?) {
        spec?.let {
            stickyToasterManager.showSpec(it)
        }
    }

    /**
     * Sets the toolbar height from toolbarDimen and reassigns the layout params so the height
     * change is applied. It shifts the feed by feed_bar_translation_y and brings the app bar to
     * the front so it draws above the shifted feed. Nothing changes when the context is null.
     */
    private fun applyToolbarDimens(
            toolbarDimen: Int = R.dimen.search_bar_toolbar_height,
            topbarDimen: Int = R.dimen.search_bar_height
    ){
        binding.apply {
            val toolbarLayoutParams =
                    toolbar.layoutParams as CollapsingToolbarLayout.LayoutParams
            context?.apply {
                toolbarLayoutParams.height = getPixelDimension(toolbarDimen)
                toolbar.layoutParams = toolbarLayoutParams

                feedView.translationY = getFloatDimension(R.dimen.feed_bar_translation_y)
                appBar.bringToFront()
            }
        }
    }

    /**
     * Only builds a File object in the cache dir named IMG_, then the time as
     * yyyy_MM_dd_HH_mm_ss_SSS, then the extension. Locale.US keeps the digits ASCII on any device
     * locale.
     */
    private fun createImageFile(
            context: Context,
            extension: String
    ): File {
        val timeStamp: String = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.US).format(Date())
        return File(context.cacheDir, "IMG_$timeStamp.$extension")
    }
}
