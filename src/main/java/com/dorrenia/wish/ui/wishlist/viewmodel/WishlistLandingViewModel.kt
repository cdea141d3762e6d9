/*
 * Holds the wishlist landing screen's state in a single Compose state value and changes it in
 * response to actions passed to handleAction. Each action either edits the state at once or starts
 * a coroutine in viewModelScope. That coroutine collects a repository flow and folds its ERROR and
 * SUCCESS results into the state, ignoring LOADING. Every change goes through updateState with a
 * copy of the current state, so fields not named in a copy keep their values. The paged wishlist
 * flow is built once at construction from the label of the injected ToggleState and cached in
 * viewModelScope.
 */
package com.dorrenia.wish.ui.wishlist.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dorrenia.wish.api.wishlist.model.wishlist_create.CreateWishlistResponse
import com.dorrenia.wish.api.wishlist.model.wishlist_landing.EmptyWishlistResponseModel
import com.dorrenia.wish.api.wishlist.model.wishlist_landing.WishlistModel
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.ui.buoi.wishlist.viewmodel.AddressVerificationResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import app.ui.helpers2.PlainViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ui.toggle.ToggleState
import app.wishlist.WishlistRepository
import services.AppNavigator
import services.DelegateRegistry
import wishlist4.WishlistLandingViewState

class WishlistLandingViewModel(
    private val wishlistRepository: WishlistRepository,
    private val profileDataCenter: ToggleState,
) : PlainViewModel() {

    /**
     * A Compose mutableStateOf, so assigning a new value lets composables that read it recompose;
     * getCurrentState reads the latest value at the moment of each call.
     */
    private val viewState = mutableStateOf(
        WishlistLandingViewState()
    )
    fun getCurrentState(): WishlistLandingViewState = viewState.value

    /**
     * Replaces the whole state object; callers build newState by copying getCurrentState, so only
     * the fields they name change.
     */
    private fun updateState(newState: WishlistLandingViewState) {
        viewState.value = newState
    }

    /**
     * Read from profileDataCenter.label on first access and kept for the life of this view model;
     * pages and the init block both read it during construction, so it is fixed before any action
     * arrives.
     */
    val wishlistId: String by lazy {
        profileDataCenter.label
    }

    /**
     * Built once during construction; cachedIn keeps the loaded pages in viewModelScope, so a
     * collector that subscribes again reuses them instead of starting a new load.
     */
    val pages: Flow<PagingData<WishlistModel>> =
        wishlistRepository.fetchWishlists(wishlistId)
            .cachedIn(viewModelScope)

    /**
     * Runs after the property initializers above, so wishlistId has already been read when
     * navigateToUserProfile uses it.
     */
    init {
        navigateToUserProfile()
    }

    /**
     * Called only from init, so it runs once per view model instance.
     */
    private fun navigateToUserProfile() {
        // The module may not be registered
        DelegateRegistry.findModule(AppNavigator::class.java)?.openUserProfile(wishlistId)
    }

    /**
     * Copies only the refresh field, leaving the dialog and error state untouched.
     */
    private fun setRefresh(refreshStatus: Boolean) {
        updateState(getCurrentState().copy(refresh = refreshStatus))
    }

    /**
     * Creates a public list, because isPrivate is passed as false. On ERROR the create dialog
     * closes and the error dialog opens with the flow's message, so a failed create does not leave
     * the dialog on screen.
     */
    private fun createNewWishlist(wishlistName: String) {
        viewModelScope.launch {
            createWishlistFlow(wishlistName, false)
                .collect {
                    when (it) {
                        is DataState.ERROR -> {
                            updateState(
                                getCurrentState().copy(
                                    showCreateWishlistDialog = false,
                                    errorDialogViewState = getCurrentState().errorDialogViewState.copy(
                                        shouldDisplay = true,
                                        errorMessage = it.message
                                    )
                                )
                            )
                        }
                        is DataState.LOADING -> { // no op
                        }
                        is DataState.SUCCESS -> {
                            // Once set, refresh stays true until a ChangeRefreshStatus action passes
                            // its own value through setRefresh. No other path clears it.
                            updateState(
                                getCurrentState().copy(
                                    refresh = true,
                                    showCreateWishlistDialog = false
                                )
                            )
                        }
                    }
                }
        }
    }

    /**
     * Requests suggested names by calling createWishlistForProductFlow with a null product id.
     * onComplete runs after ERROR or SUCCESS but not after LOADING, so callers change their
     * dialogs only once the request settles. On ERROR the earlier suggestedNameResponse stays as
     * it was.
     */
    private fun getSuggestedNames(onComplete: () -> Unit) {
        viewModelScope.launch {
            createWishlistForProductFlow(null)
                .collect {
                    when (it) {
                        is DataState.ERROR -> {
                            onComplete()
                        }
                        is DataState.LOADING -> { // no op
                        }
                        is DataState.SUCCESS -> {
                            // data may be null, and then suggestedNameResponse becomes null as
                            // well.
                            val data = it.data
                            updateState(
                                getCurrentState().copy(
                                    suggestedNameResponse = data?.suggestionNames
                                )
                            )
                            // Called after updateState, so the state that the callback copies
                            // already holds the new names.
                            onComplete()
                        }
                    }
                }
        }
    }

    /**
     * The loading state is shown only when both action.status and the toggle are on. Otherwise
     * names are fetched first. The dialog then opens when action.status is true and closes when
     * it is false.
     */
    private fun moveToCart(action: AddressVerificationResponse.ChangeCreateDialogStatus) {
        // Example: status true with the toggle on sets showLoading and leaves the dialog flag
        // alone. Status false with the toggle on still fetches names and then sets
        // showCreateWishlistDialog to false.
        if (action.status && profileDataCenter.isEnabled) {
            updateState(getCurrentState().copy(showLoading = true))
        } else {
            getSuggestedNames {
                // getCurrentState is read inside the callback, so changes made while the names
                // were loading are kept.
                updateState(getCurrentState().copy(showCreateWishlistDialog = action.status))
            }
        }
    }

    /**
     * Fetches suggested names before updating the rename dialog, so the dialog opens or closes
     * only after that request settles. The three copy arguments are passed by position to the copy
     * of renameDialogViewState.
     */
    private fun confirmRemoveItem(action: AddressVerificationResponse.ChangeRenameDialogStatus) {
        getSuggestedNames {
            updateState(getCurrentState().copy(
                renameDialogViewState = getCurrentState().renameDialogViewState.copy(
                    action.status,
                    action.selectedId,
                    action.selectedWishlistName
                )
            ))
        }
    }

    /**
     * The parameter wishlistId shadows the property of the same name, so the id comes from the
     * Rename action's itemId, not from profileDataCenter.
     */
    private fun rename(wishlistId: String, wishlistName: String) {
        viewModelScope.launch {
            renameWishlistFlow(wishlistId, wishlistName)
                .collect {
                    when (it) {
                        is DataState.ERROR -> {
                            // Both ERROR and SUCCESS close the rename dialog and clear its
                            // selection by passing false, null and null by position. Only ERROR
                            // also raises the error dialog, and only SUCCESS sets refresh.
                            updateState(
                                getCurrentState().copy(
                                    renameDialogViewState = getCurrentState().renameDialogViewState.copy(
                                        false,
                                        null,
                                        null
                                    ),
                                    errorDialogViewState = getCurrentState().errorDialogViewState.copy(
                                        shouldDisplay = true,
                                        errorMessage = it.message
                                    )
                                )
                            )
                        }
                        is DataState.LOADING -> { // no op
                        }
                        is DataState.SUCCESS -> {
                            updateState(
                                getCurrentState().copy(
                                    refresh = true,
                                    renameDialogViewState = getCurrentState().renameDialogViewState.copy(
                                        false,
                                        null,
                                        null
                                    )
                                )
                            )
                        }
                    }
                }
        }
    }

    /**
     * Unlike rename, ERROR here leaves the dialog state alone and only shows the error dialog;
     * SUCCESS only sets refresh.
     */
    private fun makeListPublicOrPrivate(wishlistId: String, isPrivate: Boolean) {
        viewModelScope.launch {
            setPrivacyFlow(wishlistId, isPrivate)
                .collect {
                    when (it) {
                        is DataState.ERROR -> {
                            updateState(
                                getCurrentState().copy(
                                    errorDialogViewState = getCurrentState().errorDialogViewState.copy(
                                        shouldDisplay = true,
                                        errorMessage = it.message
                                    )
                                )
                            )
                        }
                        is DataState.LOADING -> { // no op
                        }
                        is DataState.SUCCESS -> {
                            updateState(
                                getCurrentState().copy(refresh = true)
                            )
                        }
                    }
                }
        }
    }

    /**
     * These four public methods pass straight through to the repository and return its flow
     * without collecting it. The private handlers above collect them in viewModelScope.
     */
    fun createWishlistFlow(
        wishlistName: String,
        isPrivate: Boolean,
    ): Flow<DataState<WishlistModel, IgnoreErrorResponse>> =
        wishlistRepository.createWishlist(wishlistName, isPrivate)

    fun createWishlistForProductFlow(
        productId: String?
    ): Flow<DataState<CreateWishlistResponse, IgnoreErrorResponse>> =
        wishlistRepository.createWishlistForProduct(productId)

    fun renameWishlistFlow(wishlistId: String, wishlistName: String):
            Flow<DataState<EmptyWishlistResponseModel, IgnoreErrorResponse>> =
        wishlistRepository.renameWishlist(wishlistId, wishlistName)

    fun setPrivacyFlow(
        wishlistId: String,
        isPrivate: Boolean
    ): Flow<DataState<EmptyWishlistResponseModel, IgnoreErrorResponse>> =
        wishlistRepository.setWishlistPrivacy(wishlistId, isPrivate)

    /**
     * Single entry point for UI actions. Handlers that start a coroutine return before any network
     * result is applied, so the state after this call does not yet reflect those results.
     */
    fun handleAction(action: AddressVerificationResponse) {
        when (action) {
            is AddressVerificationResponse.CreateWishlist -> {
                createNewWishlist(action.listName)
            }
            is AddressVerificationResponse.ChangeConfirmDialogStatus -> {
                updateState(getCurrentState().copy(showConfirmDialog = action.status))
            }
            is AddressVerificationResponse.ClickGoToMerchantProfilePage -> {
                // This sets refresh and always shows the confirm dialog, unlike
                // ChangeConfirmDialogStatus, which takes the status from the action.
                updateState(getCurrentState().copy(refresh = true, showConfirmDialog = true))
            }
            is AddressVerificationResponse.ChangeCreateDialogStatus -> {
                moveToCart(action)
            }
            is AddressVerificationResponse.ChangeRenameDialogStatus -> {
                confirmRemoveItem(action)
            }
            is AddressVerificationResponse.ChangeRefreshStatus -> {
                setRefresh(action.refreshStatus)
            }
            is AddressVerificationResponse.Scroll -> {
                // Dismisses the error dialog and clears its message, so the next error starts from
                // an empty message.
                updateState(getCurrentState().copy(
                    errorDialogViewState = getCurrentState().errorDialogViewState.copy(
                        shouldDisplay = false, errorMessage = null
                    )
                ))
            }
            is AddressVerificationResponse.RetryFetchList -> {
                // retry takes action.status as it is, true or false.
                updateState(getCurrentState().copy(retry = action.status))
            }
            is AddressVerificationResponse.MakeListPublicOrPrivate -> {
                makeListPublicOrPrivate(action.wishlistId, action.isPrivate)
            }
            is AddressVerificationResponse.Rename -> {
                rename(action.itemId, action.newName)
            }
        }
    }
}
