/*
 * Hosts the wishlist landing screen in a ComposeView. It turns view model state into dialogs and
 * paging refresh or retry calls, and turns user taps into AddressVerificationResponse actions
 * passed to handleAction. Control runs from setComposeContent to BuildScreen. There,
 * HandleViewStates reads the state on each composition and WishlistScreen receives the click
 * callbacks. Sharing, support and settings go through an optional AppNavigator taken from
 * DelegateRegistry. Results from the share activity come back through onShareResult as further
 * view model actions.
 */
package com.dorrenia.wish.ui.buoi.wishlist.page

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.dorrenia.wish.api.wishlist.model.wishlist_landing.WishlistModel
import com.dorrenia.wish.ui.buoi.wishlist.viewmodel.AddressVerificationResponse
import com.dorrenia.wish.ui.wishlist.viewmodel.WishlistLandingViewModel
import app.ui.helpers2.setLightStatusBar
import dagger.hilt.android.AndroidEntryPoint
import wishlist.resources.WishlistDimens
import services.AppNavigator
import services.DelegateRegistry
import wishlist.screen.GeneralErrorDialog
import wishlist.screen.ShowCreateWishlistDialog
import wishlist.screen.ShowRenameDialog
import wishlist.screen.WarningDialog
import wishlist.screen.WishlistItemMenuOption
import wishlist.screen.WishlistScreen

@AndroidEntryPoint
class WishlistLandingFragment : Hilt_WishlistLandingFragment<WishlistLandingViewModel>() {
    /**
     * Scoped to this fragment and created on first access. The non-composable helpers
     * (showCreateList, setListPrivacy, showRenameDialog) send their actions to this instance.
     */
    override val viewModel: WishlistLandingViewModel by viewModels()

    /**
     * Registered as a property initializer, so registration happens at construction, before the
     * fragment is created, as the Activity Result API requires. Every result, whatever its code,
     * goes to onShareResult.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            onShareResult(activityResult)
        }

    companion object {
        fun newInstance() = WishlistLandingFragment()
    }

    /**
     * Looked up once, on first use. Every use is a safe call, so share, support and settings
     * actions silently do nothing when the registry returns null.
     */
    private val shareHelper: AppNavigator? by lazy {
        DelegateRegistry.get(AppNavigator::class.java)
    }

    override fun setComposeContent(composeView: ComposeView) {
        setLightStatusBar()
        composeView.setContent {
            BuildScreen()
        }
    }

    @Composable
    private fun BuildScreen() {
        HandleViewStates()
        // createShareAction() and menuActionHandler(...) run on each recomposition and hand
        // WishlistScreen new lambda instances each time. The three property lambdas keep the same
        // instances.
        WishlistScreen(
            onClickCreateList = onClickCreateList,
            onClickShare = onClickShare,
            onClickShareList = createShareAction(),
            onClickMenuAction = menuActionHandler(onClickRename, onClickMakePrivateOrPublic),
        )
    }

    @Composable
    fun HandleViewStates() {
        val viewModel: WishlistLandingViewModel = hiltViewModel()
        // Each flag below is checked on its own, so several dialogs can be composed in the same
        // pass.
        val state = viewModel.getCurrentState()
        val wishListItems = viewModel.pages.collectAsLazyPagingItems()

        if (state.showCreateWishlistDialog) {
            // Confirm passes the entered text to CreateWishlist. Dismiss only clears the flag
            // through ChangeCreateDialogStatus(false).
            ShowCreateWishlistDialog(
                onClickConfirm = { viewModel.handleAction(AddressVerificationResponse.CreateWishlist(it)) },
                onDismissRequest = { viewModel.handleAction(AddressVerificationResponse.ChangeCreateDialogStatus(false)) },
            )
        }

        if (state.renameDialogViewState.shouldDisplay) {
            ShowRenameDialog(
                onClickConfirm = { id, name -> renameList(viewModel, id, name) },
                onDismissRequest = { dismissRenameDialog(viewModel) },
            )
        }

        if (state.refresh) {
            // This runs on every recomposition while the flag stays true. Something must clear
            // refresh, or refresh() repeats each time the screen recomposes.
            wishListItems.refresh()
        }

        // Same rule as above: retry() is called on every recomposition until retry is
        // cleared.
        if (state.retry) {
            wishListItems.retry()
        }

        when {
            // A when with one branch, so the warning dialog shows only while showConfirmDialog is
            // true.
            state.showConfirmDialog -> {
                val theme = Modifier
                    .wrapContentHeight()
                // Confirm and dismiss go through two helpers that send the same
                // ChangeConfirmDialogStatus(false) action, so both only close the dialog.
                WarningDialog(
                    modifier = theme,
                    dialogTitle = stringResource(WishlistDimens.dialog_title),
                    dialogSubTitle = stringResource(WishlistDimens.dialog_description),
                    confirmButtonText = stringResource(WishlistDimens.dialog_primary_button),
                    onClickConfirm = { dismissEmptyStateAction(viewModel) },
                    onDialogDismiss = { dismissEmptyStateSecondary(viewModel) },
                )
            }
            else -> {}
        }

        if (state.errorDialogViewState.shouldDisplay) {
            GeneralErrorDialog(
                errorMessage = state.errorDialogViewState.errorMessage,
                onClickConfirm = { retryAfterError(viewModel) },
                onDialogDismiss = { dismissError(viewModel) },
            )
        }

        // This is called during composition, so it fires again on each recomposition while
        // shouldMoveToAuthentication stays true. If shareHelper is null, nothing opens.
        if (state.shouldMoveToAuthentication) {
            shareHelper?.openSettings(requireActivity())
        }
    }

    private fun showCreateList() {
        // Only raises the flag in view model state. The dialog appears when HandleViewStates next
        // reads showCreateWishlistDialog as true.
        viewModel.handleAction(AddressVerificationResponse.ChangeCreateDialogStatus(true))
    }

    private fun renameList(
        viewModel: WishlistLandingViewModel,
        listId: String,
        listNameText: String,
    ) {
        viewModel.handleAction(
            AddressVerificationResponse.Rename(
                itemId = listId,
                newName = listNameText,
            )
        )
    }

    private fun dismissRenameDialog(viewModel: WishlistLandingViewModel) {
        viewModel.handleAction(AddressVerificationResponse.ChangeRenameDialogStatus(status = false))
    }

    private fun dismissEmptyStateAction(viewModel: WishlistLandingViewModel) {
        viewModel.handleAction(AddressVerificationResponse.ChangeConfirmDialogStatus(false))
    }

    private fun dismissEmptyStateSecondary(viewModel: WishlistLandingViewModel) {
        viewModel.handleAction(AddressVerificationResponse.ChangeConfirmDialogStatus(false))
    }

    /**
     * retryAfterError and dismissError both send Scroll, so the error dialog's two buttons lead to
     * the same action.
     */
    private fun retryAfterError(viewModel: WishlistLandingViewModel) {
        viewModel.handleAction(AddressVerificationResponse.Scroll)
    }

    private fun dismissError(viewModel: WishlistLandingViewModel) {
        viewModel.handleAction(AddressVerificationResponse.Scroll)
    }

    /**
     * Receives the list's present isPrivate value as read in menuActionHandler, where null becomes
     * false. It receives that value for both MAKE_PRIVATE and MAKE_PUBLIC.
     */
    private fun setListPrivacy(
        listId: String,
        privacy: Boolean,
    ) {
        viewModel.handleAction(
            AddressVerificationResponse.MakeListPublicOrPrivate(
                wishlistId = listId,
                isPrivate = privacy,
            )
        )
    }

    private fun showRenameDialog(
        listId: String,
        listNameText: String,
    ) {
        // Stores the chosen id and name in view model state. ShowRenameDialog's confirm later
        // hands an id and a name to renameList.
        viewModel.handleAction(
            AddressVerificationResponse.ChangeRenameDialogStatus(
                status = true,
                selectedId = listId,
                selectedWishlistName = listNameText,
            )
        )
    }

    /**
     * Held as properties initialized at construction, so BuildScreen passes the same instances on
     * every recomposition.
     */
    private val onClickCreateList = {
        showCreateList()
    }

    private val onClickRename = { id: String, name: String ->
        showRenameDialog(id, name)
    }

    private val onClickMakePrivateOrPublic = { id: String, privacy: Boolean ->
        setListPrivacy(id, privacy)
    }

    private val onClickShare: () -> Unit = {
        shareHelper?.openSupport(requireContext())
    }

    private fun createShareAction(): (WishlistModel) -> Unit {
        return { wishlistModel ->
            launchShareIntent(wishlistModel)
        }
    }

    private fun launchShareIntent(wishlistModel: WishlistModel) {
        // A list with a null itemId is skipped. Nothing is launched when shareHelper is null or
        // returns no intent. The third argument is passed as true.
        wishlistModel.itemId?.let { listItemId ->
            val shareIntent = shareHelper?.createWishlistIntent(requireContext(), listItemId, true)
            shareIntent?.also { activityLauncher.launch(it) }
        }
    }

    // Custom result codes returned by the launched activity
    private fun onShareResult(activityResult: ActivityResult) {
        // 1000 sends ClickGoToMerchantProfilePage, while 1001 and 1002 both send
        // RetryFetchList(true). Any other code, including RESULT_OK (-1) and RESULT_CANCELED (0),
        // matches no branch and does nothing.
        when (activityResult.resultCode) {
            1000 -> viewModel.handleAction(AddressVerificationResponse.ClickGoToMerchantProfilePage)
            1001,
            1002,
            -> viewModel.handleAction(AddressVerificationResponse.RetryFetchList(true))
        }
    }

    private fun menuActionHandler(
        onClickRename: (id: String, name: String) -> Unit,
        onClickMakePrivateOrPublic: (id: String, privacy: Boolean) -> Unit,
    ): (WishlistModel, WishlistItemMenuOption) -> Unit {
        // Example: RENAME_LIST on a model with itemId "a1" and itemName null calls
        // onClickRename("a1", ""). Any option other than the three named ones is ignored.
        return { wishlistModel: WishlistModel, menuType: WishlistItemMenuOption ->
            when (menuType) {
                WishlistItemMenuOption.RENAME_LIST -> {
                    val listId = wishlistModel.itemId
                    if (listId != null) {
                        onClickRename(listId, wishlistModel.itemName ?: "")
                    }
                }
                WishlistItemMenuOption.MAKE_PRIVATE,
                WishlistItemMenuOption.MAKE_PUBLIC,
                -> {
                    val listId = wishlistModel.itemId
                    if (listId != null) {
                        // isPrivate == true turns a null isPrivate into false, so an unknown
                        // privacy state is sent as public.
                        onClickMakePrivateOrPublic(listId, wishlistModel.isPrivate == true)
                    }
                }
                else -> {}
            }
        }
    }
}
