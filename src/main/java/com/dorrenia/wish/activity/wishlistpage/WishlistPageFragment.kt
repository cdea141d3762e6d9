/*
 * Shows a paged list of one user's wishlists in a ListView and keeps a footer row in step with
 * loading, error, empty and create-wishlist states. The user's first load starts in initialize,
 * which calls onLoadStarted; loadNextPage then shows the footer's loading bar and asks
 * WishlistPageServiceFragment for the page at the current offset. Results go through
 * applyLoadedPage, or through onLoadFailed or showLoadError, and then updateFooterState redraws
 * the footer. offset, noMoreItems, state, isLoadingPage and wishlists are shared by these steps
 * and by scroll handling, which also requests further pages. The same state is saved to the Bundle
 * and restored from it, and the screen opens other screens for a chosen wishlist, for browsing and
 * for login.
 */
package com.dorrenia.wish.activity.wishlistpage

import app.json.JsonUtil
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import app.actionbar.MenuActionItem
import app.attrs.AppContextHolder
import app.binding.ListingBinding
import app.binding.LoadingTextBinding
import app.device.LoginPreferences
import app.fonts.ScreenUtils
import app.fonts.IntentExtras
import app.image2.ImagePrefetcher
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setVisible
import app.text2.setVisibleIf
import authentication.PromoType
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.browse.BrowseActivity
import com.dorrenia.wish.activity.profile.wishlist.WishlistActivity
import com.dorrenia.wish.api.model.ProfilePageSpec
import com.dorrenia.wish.api.model.WishWishlist
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.LoadingUiFragment
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import com.dorrenia.wish.ui.activities.common.getLayoutInflater
import session.UserSession
import login.LoginNavigation
import app.profile.wishlist.WishlistAdapter
import app.profile.wishlist.WishlistsListener
import app.preview.ImageSizes
import kotlin.math.max
import kotlin.math.min

/**
 * Listener for both the classic WishlistPageAdapter and WishlistAdapter. The useRedesign flag,
 * taken from the first page's ProfilePageSpec, decides which adapter backs the list.
 */
class WishlistPageFragment :
    LoadingUiFragment<WishlistPageActivity>(),
    WishlistPageAdapter.WishlistPageListener,
    WishlistAdapter.SelectionListener {
    /**
     * applyLoadedPage picks a state: an empty list gives NO_RESULTS, exactly one wishlist with
     * productCount 0 gives NO_ITEM_IN_WISHLIST, and anything else gives ACTIVE. LOAD_ERROR is set
     * only by onLoadFailed and showLoadError.
     */
    enum class PageState {
        NO_RESULTS,
        NO_ITEM_IN_WISHLIST,
        ACTIVE,
        LOAD_ERROR,
    }

    private lateinit var binding: ListingBinding
    /**
     * Created in onViewCreated. renameWishlist, onPrivacyUpdated, image restore/release and scroll
     * prefetch all go to this adapter, even when redesignAdapter is showing.
     */
    private var adapter: WishlistPageAdapter? = null
    /**
     * Created only when a first page (offset 0) arrives with the redesign flag set.
     */
    private var redesignAdapter: WishlistAdapter? = null
    private var profileSpec: ProfilePageSpec? = null

    /**
     * Owner of the shown wishlists, read from the session when the fragment is created. isEditable
     * compares it with the session user at call time.
     */
    private var ownerUserId: String? = UserSession.getInstance().userId
    private var state = PageState.NO_RESULTS
    /**
     * Holds every page loaded so far. It is cleared only when a page arrives while offset is 0.
     */
    private var wishlists: ArrayList<WishWishlist> = ArrayList()
    private val imagePrefetcher = ImagePrefetcher()
    /**
     * Scroll distance over which updateHeaderAlpha moves the action bar's scroll progress from 0
     * to 1.
     */
    private var headerHeight = ScreenUtils.getStatusBarHeight(activity)
    /**
     * True while a page request is pending. handleListScroll checks it so that repeated scroll
     * events do not send duplicate requests.
     */
    private var isLoadingPage = false

    /**
     * Helpers that take the fragment as an argument; the view listeners and the service-fragment
     * calls go through them.
     */
    companion object {
        private fun onHeaderButtonClick(
            frag: WishlistPageFragment,
            v: View?,
        ) {
            frag.onCreateWishlistSelected()
        }

        private fun onWishlistItemClick(
            self: WishlistPageFragment,
            parent: AdapterView<*>?,
            v: View?,
            position: Int,
            id: Long,
        ) {
            // Positions outside the loaded list are ignored; for example, position 3 with three
            // wishlists loaded does nothing.
            if ((position >= 0) && (position < self.wishlists.size)) {
                val wishlist = self.wishlists[position]
                self.onWishlistSelected(wishlist)
            }
        }

        fun restartLoadingCallback(f: WishlistPageFragment) {
            f.restartLoading()
        }

        fun forwardScroll(
            frag: WishlistPageFragment,
            firstVisibleItem: Int,
            visibleItemCount: Int,
            totalItemCount: Int,
        ) {
            frag.handleListScroll(firstVisibleItem, visibleItemCount, totalItemCount)
        }

        private fun showRedesignNotice(
            frag: WishlistPageFragment,
            baseActivity: WishlistPageActivity,
        ) {
            // Only the owner gets the select menu item. Its id 2000 is handled by
            // onOptionItemSelected, which treats it as the create-wishlist action.
            if (frag.isEditable()) {
                val iconRes = R.drawable.checkbox_icon
                val fragContext = frag.context
                // When the fragment has no context, the resource is null and the menu item gets a
                // null icon.
                val resource = if (fragContext != null) fragContext.getDrawableResource(iconRes) else null

                val manager = baseActivity.actionBarManager
                if (manager != null) {
                    // When an action bar manager exists, the icon is tinted with its icon colour.
                    val iconColor = manager.iconColor
                    resource?.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
                }

                val actionBarManager = baseActivity.actionBarManager
                actionBarManager?.addMenuItem(
                    MenuActionItem(
                        frag.getString(R.string.wishlist_select),
                        2000,
                        resource,
                        true,
                    ),
                )
            }
        }

        private fun reloadServiceFragment(
            activity: BaseActivity,
            serviceFragment: WishlistPageServiceFragment,
        ) {
            // Despite the helper's name, the only effect is opening the create-wishlist dialog.
            serviceFragment.openCreateWishlistDialog()
        }

        private fun onFooterActionClick(
            frag: WishlistPageFragment,
            v: View?,
        ) {
            frag.onCreateWishlistSelected()
        }

        private fun startBrowseActivity(baseActivity: WishlistPageActivity) {
            var intent = Intent()
            intent.setClass(baseActivity, BrowseActivity::class.java)
            baseActivity.startActivity(intent)
        }

        private fun onErrorRetryClick(
            frag: WishlistPageFragment,
            v: View?,
        ) {
            frag.restartLoading()
        }

        private fun onFooterButtonClick(
            frag: WishlistPageFragment,
            v: View?,
        ) {
            frag.onCreateWishlistSelected()
        }

        private fun onCreateWishlistClick(
            frag: WishlistPageFragment,
            v: View?,
        ) {
            // Used by the footer on the empty-wishlist screen; it opens browsing rather than the
            // create dialog.
            frag.openBrowseActivity()
        }

        private fun fetchWishlistPage(
            userId: String?,
            frag: WishlistPageFragment,
            activity: BaseActivity,
            afrag: WishlistPageServiceFragment,
        ) {
            // With no user id, no request is sent.
            if (userId != null) {
                afrag.loadWishlists(userId, frag.offset)
            }
        }

        private fun openWishlistActivity(
            wishlist: WishWishlist,
            frag: WishlistPageFragment,
            baseActivity: WishlistPageActivity,
        ) {
            // The wishlist is marked as the user's own when its userId equals the session user.
            val isUsersOwnWishlist = wishlist.userId == UserSession.getInstance().userId
            val feedParams = baseActivity.wishlistParams
            // The activity's feed parameters, pointed at this wishlist; this is null when the
            // activity has none.
            val wishlistFeedParams =
                feedParams?.copy(
                    feedId = wishlist.wishlistId,
                    feedName = wishlist.name,
                )
            val i = Intent(baseActivity, WishlistActivity::class.java)
            IntentExtras.put(i, WishlistActivity.EXTRA_WISHLIST, wishlist)
            IntentExtras.put(i, WishlistActivity.EXTRA_WISHLIST_FEED_PARAMS, wishlistFeedParams)
            i.putExtra(WishlistActivity.EXTRA_IS_OWN_WISHLIST, isUsersOwnWishlist)
            i.putExtra("ExtraNoAnimationIntent", true)
            // The id returned by registering the result listener is used as the request code, so
            // the result reaches WishlistActivityResultListener.
            baseActivity.startActivityForResult(
                i,
                baseActivity.addActivityResultListener(WishlistActivityResultListener(baseActivity, frag)),
            )
        }

        private fun removeWishlist(
            wishlist: WishWishlist,
            activity: BaseActivity,
            afrag: WishlistPageServiceFragment,
        ) {
            // Hands the wishlist to the service fragment's editWishlist.
            afrag.editWishlist(wishlist)
        }

        private fun applyPrivacyChange(
            position: Int,
            wishlistId: String,
            isPrivate: Boolean,
            activity: BaseActivity,
            afrag: WishlistPageServiceFragment,
        ) {
            afrag.updateWishlistPrivacy(position, wishlistId, isPrivate)
        }
    }

    override fun editWishlist(wishlist: WishWishlist) {
        runWithServiceFragment<BaseActivity, WishlistPageServiceFragment> { activity, fragment ->
            removeWishlist(
                wishlist,
                activity,
                fragment,
            )
        }
    }

    override fun onCreateWishlistSelected() {
        // A logged-out user is sent to login with the current intent attached, and this activity
        // finishes.
        if (UserSession.getInstance().isLoggedOut()) {
            val intent =
                LoginNavigation.createLoginIntent(
                    AppContextHolder.Companion.getContext(),
                    activity2.intent,
                    PromoType.TEMPORARY,
                )
            activity2.startActivity(intent)
            activity2.finish()
        } else {
            runWithServiceFragment<BaseActivity, WishlistPageServiceFragment> { activity, frag ->
                reloadServiceFragment(
                    activity,
                    frag,
                )
            }
        }
    }

    override fun isEditable(): Boolean {
        // This is false when the owner is unknown, even if a session user exists.
        return ownerUserId != null && ownerUserId == UserSession.getInstance().userId
    }

    override fun onWishlistSelected(wishlist: WishWishlist) {
        // The lambda receives the host WishlistPageActivity, which openWishlistActivity needs to
        // start the screen and register its result listener.
        pushFragment { baseActivity -> openWishlistActivity(wishlist, this, baseActivity) }
    }

    override fun updatePrivacy(
        position: Int,
        wishlistId: String,
        isPrivate: Boolean,
    ) {
        runWithServiceFragment<BaseActivity, WishlistPageServiceFragment> { activity, fragment ->
            applyPrivacyChange(
                position,
                wishlistId,
                isPrivate,
                activity,
                fragment,
            )
        }
    }

    private fun openBrowseActivity() {
        pushFragment { baseActivity -> startBrowseActivity(baseActivity) }
    }

    private fun loadNextPage() {
        val buttonBinding = this.buttonBinding
        // Once the last page has arrived, the footer is left as it is and no request is made.
        if (this.noMoreItems) {
            return
        }

        // The loading bar replaces any footer message while the request runs; updateFooterState
        // hides it again.
        setVisible(buttonBinding.loadingBar)
        setGoneAll(
            buttonBinding.firstText,
            buttonBinding.secondText,
            buttonBinding.thirdText,
        )

        // When no owner is set, the logged-in user's own wishlists are loaded.
        val userId = this.ownerUserId ?: UserSession.getInstance().userId
        // Set before the request so that scroll events fired in the meantime do not start a second
        // one.
        isLoadingPage = true
        runWithServiceFragment<BaseActivity, WishlistPageServiceFragment> { activity, frag -> fetchWishlistPage(userId, this, activity, frag) }
    }

    /**
     * Handles the result from WishlistActivity. Code 1000 shows the created-wishlist dialog and
     * reloads, codes 1001 and 1002 only reload, and other codes are ignored. A reload resets
     * offset to 0, so the next page replaces the list.
     */
    class WishlistActivityResultListener(
        private val baseActivity: WishlistPageActivity,
        private val frag: WishlistPageFragment,
    ) : BaseActivity.ActivityResultListener {
        override fun onActivityResult(
            activity: BaseActivity,
            requestCode: Int,
            resultCode: Int,
            data: Intent?,
        ) {
            when (resultCode) {
                1000 -> {
                    val newDialog: MultiButtonDialogFragment<BaseActivity> =
                        MultiButtonDialogFragment.createMultiButtonOkDialog(
                            frag.getString(R.string.created_wishlist_title),
                            frag.getString(R.string.created_wishlist_content_redesign),
                        )
                    baseActivity.showDialog(newDialog)
                    restartLoadingCallback(frag)
                }

                1001 -> {
                    restartLoadingCallback(frag)
                }

                1002 -> {
                    restartLoadingCallback(frag)
                }
            }
        }
    }

    private lateinit var buttonBinding: LoadingTextBinding

    private var showTutorial = false

    override fun getLoadingContentLayoutResourceId(): Int = R.layout.listing

    /**
     * Creates binding, which onViewCreated and every later view update need.
     */
    override fun getLoadingContentDataBindingView(): View {
        val inflater = requireContext().getLayoutInflater()
        binding = ListingBinding.inflate(inflater, null, false)
        return binding.root
    }

    /**
     * Order matters here: buttonBinding must be assigned before restoreSavedState, because
     * applyLoadedPage ends in updateFooterState, which reads it.
     */
    override fun onViewCreated(view: View) {
        adapter = WishlistPageAdapter(requireContext(), this, binding.listView)
        binding.listView.adapter = adapter

        val layoutInflater = LayoutInflater.from(context)
        val buttonBinding = LoadingTextBinding.inflate(layoutInflater, null, false)
        setGone(buttonBinding.loadingBar)
        // The first click target is create-wishlist; the state methods replace this listener
        // later.
        buttonBinding.thirdText.setOnClickListener { v -> onHeaderButtonClick(this, v) }
        this.buttonBinding = buttonBinding

        showTutorial = !LoginPreferences.getBoolean("HideProfileWishlistTutorial")

        binding.actionButton.setOnClickListener { onFooterButtonClick(this, it) }

        binding.subtitleText.setText(R.string.profile_wishlist)
        binding.titleText.setText(R.string.created_wishlist_activity)

        updateListVisibility()

        binding.listView.setOnItemClickListener { parent, v, position, id ->
            onWishlistItemClick(this, parent, v, position, id)
        }

        // The footer row holds the loading bar, the messages and the action text for every page
        // state.
        binding.listView.addFooterView(this.buttonBinding.root)

        binding.listView.setOnScrollListener(
            object : AbsListView.OnScrollListener {
                override fun onScroll(
                    view: AbsListView,
                    firstVisibleItem: Int,
                    visibleItemCount: Int,
                    totalItemCount: Int,
                ) {
                    forwardScroll(this@WishlistPageFragment, firstVisibleItem, visibleItemCount, totalItemCount)
                }

                override fun onScrollStateChanged(
                    view: AbsListView,
                    scrollState: Int,
                ) {
                }
            },
        )

        adapter?.setImagePrefetcher(imagePrefetcher)

        restoreSavedState()
    }

    override fun saveCustomState(outState: Bundle) {
        // State is saved only while content is showing, so a half-loaded page is never saved. The
        // list is stored as a JSON string.
        if (loadingPageView?.isShowingContent() == true) {
            outState.putString(
                "SavedStateWishlist",
                JsonUtil.getInstance().toJson(wishlists),
            )
            outState.putInt("SavedStateOffset", offset)
            outState.putBoolean("SavedStateNoMoreItems", noMoreItems)
            outState.putParcelable("SavedStateProfileSpec", profileSpec)
        }
    }

    private var offset = 0
    private var noMoreItems = false
    private var useRedesign = false

    /**
     * This runs on a fresh fragment where offset is still 0, so applyLoadedPage treats the
     * restored list as a first page and chooses the adapter from the restored spec.
     */
    private fun restoreSavedState() {
        val savedState = savedState
        savedState?.also {
            val restoredWishlists =
                JsonUtil.getInstance().getList(
                    it,
                    "SavedStateWishlist",
                    WishWishlist::class.java,
                )
            val restoredProfileSpec = it.getParcelable<ProfilePageSpec>("SavedStateProfileSpec")
            // Nothing is restored unless the wishlist list itself was saved.
            if (restoredWishlists != null) {
                applyLoadedPage(
                    restoredWishlists,
                    it.getInt("SavedStateOffset"),
                    it.getBoolean("SavedStateNoMoreItems"),
                    restoredProfileSpec,
                )
            }
        }
    }

    /**
     * Default layout: list shown, and the empty-state group and action button hidden.
     */
    private fun updateListVisibility() {
        val binding = binding
        setGone(binding.groupView)
        setGone(binding.actionButton)
        setVisible(binding.listView)
    }

    fun isHeaderEnabled(): Boolean = true

    /**
     * Resetting offset first makes the first page replace any old list. The select menu item is
     * added before the request goes out.
     */
    fun onLoadStarted() {
        resetLoadingState()

        pushFragment { baseActivity -> showRedesignNotice(this, baseActivity) }

        loadNextPage()
        loadingPageView?.showLoading()
    }

    override fun onOptionItemSelected(id: Int): Boolean {
        // 2000 matches the id given to the menu item in showRedesignNotice.
        if (id == 2000) {
            onCreateWishlistSelected()
            return true
        }
        return false
    }

    override fun initialize() {
        val loadingPageView = loadingPageView
        // Loading starts only while content is not yet shown, so a restored list is not loaded
        // again.
        if (loadingPageView != null && !loadingPageView.isShowingContent()) {
            onLoadStarted()
        }
    }

    fun currentAdapter(): WishlistsListener? =
        if (!useRedesign) {
            adapter
        } else {
            redesignAdapter
        }

    /**
     * Clears the end-of-list flag and loads again from offset 0.
     */
    fun reloadWishlists() {
        noMoreItems = false
        restartLoading()
    }

    /**
     * A full-page error through loadingPageView. onLoadFailed instead shows the error with a retry
     * action in the footer.
     */
    fun showLoadError() {
        isLoadingPage = false
        state = PageState.LOAD_ERROR
        loadingPageView?.showError()
    }

    fun onLoadFailed() {
        isLoadingPage = false
        state = PageState.LOAD_ERROR
        updateFooterState()
    }

    fun applyLoadedPage(
        pageWishlists: List<WishWishlist>,
        nextOffset: Int,
        noMore: Boolean,
        profilePageSpec: ProfilePageSpec?,
    ) {
        // offset 0 marks a first page. Example: with offset 0, a page of 2 wishlists and
        // nextOffset 2, the list is replaced with 2 items and offset becomes 2; the next call then
        // appends.
        if (offset == 0) {
            wishlists.clear()

            profileSpec = profilePageSpec
            this.useRedesign = profilePageSpec?.shouldUseWishlistRedesign ?: false
            if (useRedesign) {
                redesignAdapter =
                    WishlistAdapter(
                        requireContext(),
                        this,
                    ).also {
                        it.setTileSpecs(profilePageSpec?.wishlistPreviewTileSpecs)
                    }
                binding.listView.adapter = redesignAdapter
            }
        }
        wishlists.addAll(pageWishlists)
        isLoadingPage = false
        offset = nextOffset
        noMoreItems = noMore
        // Example: one wishlist with productCount 0 gives NO_ITEM_IN_WISHLIST, and one wishlist
        // with 4 products gives ACTIVE.
        state = if (wishlists.isEmpty()) {
            PageState.NO_RESULTS
        } else if (wishlists.size == 1 && wishlists[0].productCount == 0) {
            PageState.NO_ITEM_IN_WISHLIST
        } else {
            PageState.ACTIVE
        }
        // The whole accumulated list is passed each time, not just the new page.
        currentAdapter()?.setWishlists(wishlists)
        updateFooterState()
    }

    fun renameWishlist(
        wishlist: WishWishlist,
        name: String,
    ) {
        wishlist.name = name
        // The name is changed on the shared object, so redrawing the classic adapter shows it.
        adapter?.notifyDataSetChanged()
    }

    override fun getDimension(id: Int): Float = resources.getDimension(id)

    fun onPrivacyUpdated(
        position: Int,
        isPrivate: Boolean,
    ) {
        // Position refers to the classic adapter's rows.
        adapter?.setWishlistPrivate(position, isPrivate)
    }

    fun hasPullToRefresh(): Boolean = false

    override fun restoreImages() {
        adapter?.notifyDataSetChanged()
        imagePrefetcher.resumeAll()
    }

    override fun releaseImages() {
        // Frees image views and pauses prefetching; restoreImages resumes both.
        adapter?.recycleImageViews()
        imagePrefetcher.pauseAll()
    }

    fun hasBackButton(): Boolean = true

    override fun onStop() {
        super.onStop()
    }

    private fun updateFooterState() {
        val buttonBinding = this.buttonBinding
        // The page's answer (or its failure, with the footer's retry) ends the loading state.
        loadingPageView?.markLoadingComplete()
        // Every footer view is hidden first, so exactly one state's content is shown afterwards.
        setGoneAll(
            buttonBinding.loadingBar,
            buttonBinding.firstText,
            buttonBinding.secondText,
            buttonBinding.thirdText,
        )

        updateListVisibility()

        // LOAD_ERROR is checked first. NO_RESULTS for a viewer who is not the owner falls through
        // to showFooter, which shows the "no wishlists" text.
        if (state == PageState.LOAD_ERROR) {
            showLoadErrorState()
        } else if (state == PageState.NO_ITEM_IN_WISHLIST) {
            showNoItemsState()
        } else if ((state == PageState.NO_RESULTS) && isEditable()) {
            showCreateWishlistPrompt()
        } else {
            showFooter()
        }
    }

    private fun resetLoadingState() {
        offset = 0
        noMoreItems = false
    }

    private fun restartLoading() {
        offset = 0
        noMoreItems = false
        loadNextPage()
    }

    /**
     * The owner's empty state swaps the list for the group view. The action button appears only in
     * the redesign layout.
     */
    private fun showCreateWishlistPrompt() {
        val binding = binding
        setGone(binding.listView)
        setVisible(binding.groupView)
        setVisibleIf(binding.actionButton, useRedesign)
    }

    private fun showLoadErrorState() {
        val buttonBinding = this.buttonBinding
        setVisible(buttonBinding.secondText)
        // The owner and other viewers get different error wording. Retry goes through
        // restartLoading from offset 0.
        if (!isEditable()) {
            buttonBinding.secondText.text = getString(R.string.loading_wishlists_error)
        } else {
            buttonBinding.secondText.text = getString(R.string.loading_your_wishlists_error)
        }
        buttonBinding.thirdText.text = getString(R.string.retry)
        buttonBinding.thirdText.setOnClickListener { v -> onErrorRetryClick(this, v) }
        setVisible(buttonBinding.thirdText)
    }

    private fun showNoItemsState() {
        val buttonBinding = this.buttonBinding
        // Other viewers see an empty footer, because updateFooterState has already hidden every
        // view.
        if (!isEditable()) {
            setGone(buttonBinding.secondText)
        } else {
            setVisible(buttonBinding.secondText)
            buttonBinding.secondText.setText(R.string.no_wishlist_items_description_redesign)
            buttonBinding.thirdText.setText(R.string.no_wishlist_items_button_redesign)
            buttonBinding.thirdText.setOnClickListener { v -> onCreateWishlistClick(this, v) }
            setVisible(buttonBinding.thirdText)
        }
    }

    private fun showFooter() {
        val buttonBinding = this.buttonBinding
        // Reached with NO_RESULTS only when isEditable() was false in updateFooterState, since the
        // owner's empty state goes to showCreateWishlistPrompt.
        if (state == PageState.NO_RESULTS) {
            setVisibleIf(buttonBinding.firstText, isEditable())
            setVisible(buttonBinding.secondText)
            if (!isEditable()) {
                buttonBinding.secondText.setText(R.string.no_wishlists)
            } else {
                buttonBinding.secondText.setText(R.string.no_wishlists_your_wishlists)
            }
        }
        val footerText: String?
        footerText = getString(R.string.create_wishlist)
        buttonBinding.thirdText.text = footerText

        buttonBinding.thirdText.setOnClickListener { v -> onFooterActionClick(this, v) }
        // The create action is shown only to the owner, and only in the classic layout.
        setVisibleIf(buttonBinding.thirdText, isEditable() && !useRedesign)
    }

    private fun handleListScroll(
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int,
    ) {
        val listView = binding.listView
        // Past the first row, the screen height is passed as the offset, which usually gives full
        // progress. At the top, the first child's negative top is the scrolled distance.
        if (listView.firstVisiblePosition > 0) {
            activity?.resources?.displayMetrics?.also { updateHeaderAlpha(it.heightPixels) }
        } else if (listView.getChildAt(0) == null) {
            updateHeaderAlpha(0)
        } else {
            updateHeaderAlpha(-listView.getChildAt(0).top)
        }

        // Check if we should load more
        val modifiedTotalItemCount = if (totalItemCount >= 2) totalItemCount - 2 else totalItemCount
        // totalItemCount includes the footer. Example: with 12 rows the threshold is 10, so a
        // first visible row of 4 with 6 rows visible (4+6=10) requests the next page, unless
        // loading, finished or in error.
        if (firstVisibleItem + visibleItemCount >= modifiedTotalItemCount && !noMoreItems &&
            state != PageState.LOAD_ERROR && !isLoadingPage
        ) {
            loadNextPage()
        }

        // Handle prefetching items
        val lastVisiblePosition = listView.lastVisiblePosition
        if (lastVisiblePosition >= 0) {
            // Example: 12 rows with 1 footer gives 11 items. With first 3 and last 8,
            // maxIndexToLoad is min(9, 11) = 9, so items 9 and 10 are prefetched, stopping at
            // min(14, 11).
            val loadedItemCount = totalItemCount - (listView.headerViewsCount + listView.footerViewsCount)
            val maxIndexToLoad = min(max(firstVisibleItem, lastVisiblePosition) + 1, loadedItemCount)
            for (i in maxIndexToLoad until min(maxIndexToLoad + 5, loadedItemCount)) {
                val wishlist = adapter?.getItem(i)
                wishlist?.productPreviews?.let {
                    // Up to ImageSizes.imageViewSize preview images are queued for each wishlist.
                    for (k in 0..<min(it.size, ImageSizes.imageViewSize)) {
                        imagePrefetcher.add(it[k].image)
                    }
                }
            }
        }
    }

    private fun updateHeaderAlpha(yOffset: Int) {
        val actionBarManager = activity2?.actionBarManager
        // Nothing changes unless the action bar manager exists and the support action bar is
        // showing.
        if ((actionBarManager != null) && activity2?.supportActionBar?.isShowing == true) {
            // Example: with headerHeight 60, an offset of 30 gives 0.5, and 60 or more gives 1.0.
            // Negative offsets count as 0.
            val clampedOffset = max(0, yOffset)
            val newAlpha =
                if (clampedOffset >= headerHeight) {
                    1.0f
                } else {
                    clampedOffset.toFloat() / headerHeight
                }
            actionBarManager.setScrollProgress(newAlpha)
        }
    }
}
