/*
 * Runs the wishlist page's network requests and routes their results to the page fragment tagged
 * "FragmentTagMainContent" or to dialogs. Each service callback hands the fragment to a companion
 * function. That function looks up the page fragment or activity only when the result arrives,
 * through runWithUiFragmentByTag, pushFragment or runWithDialog. To create a wishlist, a dialog
 * opens, name suggestions load beside it, ResultCallback reads the chosen name, and
 * CreateWishlistService either reloads the list or shows an error. Renaming reuses the dialog with
 * WishlistRenameCallback, and privacy changes report the row index back to the page fragment.
 */
package com.dorrenia.wish.activity.wishlistpage

import android.os.Bundle
import com.dorrenia.wish.activity.profile.wishlist.CreateWishlistDialogFragment
import com.dorrenia.wish.api.model.GetWishlistResponse
import com.dorrenia.wish.api.model.WishWishlist
import com.dorrenia.wish.api.service.standalone.CreateWishlistService
import com.dorrenia.wish.api.service.standalone.GetWishlistService
import com.dorrenia.wish.api.service.standalone.RenameWishlistService
import com.dorrenia.wish.api.service.standalone.UpdateWishlistPrivacyService
import com.dorrenia.wish.api.service.standalone.WishlistNameSuggestionService
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.ServiceFragment

class WishlistPageServiceFragment : ServiceFragment<WishlistPageActivity>() {

    // region Public Methods
    fun openCreateWishlistDialog() {
        val dialog = CreateWishlistDialogFragment()
        val serviceFragment = this
        // pushFragment supplies the activity so the dialog can start with a ResultCallback. The
        // suggestion request right after runs on its own path, and its result reaches whichever
        // dialog runWithDialog finds.
        pushFragment { baseActivity ->
            attachCreateResultListener(dialog, serviceFragment, baseActivity)
        }
        loadWishlistsForProduct(null)
    }

    private fun loadWishlistsForProduct(productId: String?) {
        val cm = mServiceProvider.getService(WishlistNameSuggestionService::class.java)
        val serviceFragment = this
        // The failure callback is empty, so on error the dialog simply gets no suggestions. The
        // product id passed here is null.
        cm.fetchNameSuggestions(productId, { wishlistSuggestions ->
            passWishlistsToDialog(serviceFragment, wishlistSuggestions)
        }, { }
        )
    }

    fun editWishlist(wishlist: WishWishlist) {
        val dialog = CreateWishlistDialogFragment()
        val serviceFragment = this
        // Needs the page fragment as well as the activity, because WishlistRenameCallback updates
        // that fragment directly after a rename.
        runWithUiFragmentByTag({ baseActivity: BaseActivity, uiFragment: WishlistPageFragment ->
            showEditWishlistDialog(dialog, wishlist, serviceFragment, baseActivity, uiFragment)
        }, "FragmentTagMainContent")
        loadWishlistsForProduct(null)
    }
    // endregion

    // region Data Methods
    fun loadWishlists(userId: String, descOffset: Int) {
        val cm = mServiceProvider.getService(GetWishlistService::class.java)
        val serviceFragment = this
        // descOffset and the two fixed 10s are passed straight to the service. Success and failure
        // both reach the page fragment through the companion handlers below.
        cm.fetchWishlists(userId, descOffset, 10, 10, { response ->
            onWishlistsLoaded(serviceFragment, response)
        }, { error ->
            onWishlistsLoadFailed(serviceFragment, error)
        }
        )
    }

    fun updateWishlistPrivacy(index: Int, wishlistId: String, makePrivate: Boolean) {
        val updateWishlistPrivacyService = mServiceProvider.getService(UpdateWishlistPrivacyService::class.java)
        val serviceFragment = this
        // The row index and requested state are captured here and given back unchanged to
        // onPrivacyUpdated on success.
        updateWishlistPrivacyService.updateWishlistPrivacy(wishlistId, makePrivate, {
            onPrivacyUpdateRequested(serviceFragment, index, makePrivate)
        }, { error ->
            onPrivacyUpdateError(serviceFragment, error)
        }
        )
    }

    private fun createWishlist(wishlistName: String, isPrivate: Boolean) {
        // Runs with the current activity; the request itself is built in performCreateWishlist
        // using this fragment's service provider.
        runWithServiceFragment { baseActivity: BaseActivity, _: WishlistPageServiceFragment ->
            performCreateWishlist(this, wishlistName, isPrivate, baseActivity)
        }
    }
    // endregion

    companion object {
        private fun attachCreateResultListener(
            dialog: CreateWishlistDialogFragment,
            wishlistPageServiceFragment: WishlistPageServiceFragment,
            baseActivity: WishlistPageActivity
        ) {
            baseActivity.startDialog(dialog,
                ResultCallback(wishlistPageServiceFragment)
            )
        }

        private fun passWishlistsToDialog(
            wishlistPageServiceFragment: WishlistPageServiceFragment,
            wishlistSuggestions: ArrayList<String?>?
        ) {
            // Accepts any BaseDialogFragment; applyWishlistsToDialog then ignores every dialog
            // that is not a CreateWishlistDialogFragment.
            wishlistPageServiceFragment.runWithDialog<BaseActivity, BaseDialogFragment<*>> { baseActivity, dialogFragment ->
                applyWishlistsToDialog(wishlistSuggestions, baseActivity, dialogFragment)
            }
        }

        private fun applyWishlistsToDialog(
            wishlists: ArrayList<String?>?,
            baseActivity: BaseActivity,
            dialogFragment: BaseDialogFragment<*>
        ) {
            if (dialogFragment is CreateWishlistDialogFragment) {
                dialogFragment.setWishlists(wishlists)
            }
        }

        private fun onWishlistsLoadFailed(
            wishlistPageServiceFragment: WishlistPageServiceFragment,
            errorMessage: String?
        ) {
            wishlistPageServiceFragment.runWithUiFragmentByTag({ baseActivity: BaseActivity, uiFragment: WishlistPageFragment ->
                notifyLoadFailed(baseActivity, uiFragment)
            }, "FragmentTagMainContent")
        }

        private fun notifyLoadFailed(
            baseActivity: BaseActivity,
            mainContentFragment: WishlistPageFragment
        ) {
            mainContentFragment.onLoadFailed()
        }

        private fun onWishlistsLoaded(
            wishlistPageServiceFragment: WishlistPageServiceFragment,
            response: GetWishlistResponse
        ) {
            wishlistPageServiceFragment.runWithUiFragmentByTag({ baseActivity: BaseActivity, uiFragment: WishlistPageFragment ->
                displayWishlists(response, baseActivity, uiFragment)
            }, "FragmentTagMainContent")
        }

        private fun displayWishlists(
            response: GetWishlistResponse,
            baseActivity: BaseActivity,
            mainContentFragment: WishlistPageFragment
        ) {
            // Passes the page along with nextOffset and noMoreItems from the response, so the
            // fragment gets what it needs for the next page.
            mainContentFragment.applyLoadedPage(
                response.wishlists,
                response.nextOffset,
                response.noMoreItems,
                response.profilePageSpec
            )
        }

        private fun showEditWishlistDialog(
            dialog: CreateWishlistDialogFragment,
            wishlist: WishWishlist,
            wishlistPageServiceFragment: WishlistPageServiceFragment,
            baseActivity: BaseActivity,
            mainContentFragment: WishlistPageFragment
        ) {
            // The dialog starts first and is then given the wishlist's current name, so it opens
            // pre-filled for renaming.
            baseActivity.startDialog(
                dialog,
                WishlistRenameCallback(
                    wishlistPageServiceFragment, wishlist,
                    mainContentFragment, baseActivity
                )
            )
            dialog.setWishlistName(wishlist.name)
        }

        private fun onPrivacyUpdateRequested(
            wishlistPageServiceFragment: WishlistPageServiceFragment,
            index: Int,
            makePrivate: Boolean
        ) {
            wishlistPageServiceFragment.runWithUiFragmentByTag({ baseActivity: BaseActivity, uiFragment: WishlistPageFragment ->
                applyPrivacyChange(index, makePrivate, baseActivity, uiFragment)
            }, "FragmentTagMainContent")
        }

        private fun applyPrivacyChange(
            index: Int,
            makePrivate: Boolean,
            baseActivity: BaseActivity,
            mainContentFragment: WishlistPageFragment
        ) {
            mainContentFragment.onPrivacyUpdated(index, makePrivate)
        }

        private fun onPrivacyUpdateError(
            wishlistPageServiceFragment: WishlistPageServiceFragment,
            errorMessage: String?
        ) {
            wishlistPageServiceFragment.runWithUiFragmentByTag({ baseActivity: BaseActivity, uiFragment: WishlistPageFragment ->
                showErrorDialog(errorMessage, baseActivity, uiFragment)
            }, "FragmentTagMainContent")
        }

        private fun showErrorDialog(
            errorMessage: String?,
            baseActivity: BaseActivity,
            mainContentFragment: WishlistPageFragment
        ) {
            // errorMessage can be null; it is passed as is to the error dialog factory.
            val errorDialog = MultiButtonDialogFragment.createMultiButtonErrorDialog(errorMessage)
            baseActivity.showDialog(errorDialog)
        }

        private fun performCreateWishlist(
            wishlistPageServiceFragment: WishlistPageServiceFragment,
            wishlistName: String,
            isPrivate: Boolean,
            baseActivity: BaseActivity
        ) {
            val cm = wishlistPageServiceFragment.mServiceProvider.getService(
                CreateWishlistService::class.java)
            cm.createWishlist(
                wishlistName,
                isPrivate,
                { onWishlistCreated(wishlistPageServiceFragment) },
                { errorMessage ->
                    onCreateFailed(wishlistPageServiceFragment, errorMessage)
                }
            )
        }

        private fun onWishlistCreated(
            wishlistPageServiceFragment: WishlistPageServiceFragment
        ) {
            wishlistPageServiceFragment.runWithUiFragmentByTag({ baseActivity: BaseActivity, uiFragment: WishlistPageFragment ->
                notifyCreateSucceeded(baseActivity, uiFragment)
            }, "FragmentTagMainContent")
        }

        private fun notifyCreateSucceeded(
            baseActivity: BaseActivity,
            mainContentFragment: WishlistPageFragment
        ) {
            // A successful create reloads the whole list instead of inserting the new wishlist
            // locally.
            mainContentFragment.reloadWishlists()
        }

        private fun onCreateFailed(
            wishlistPageServiceFragment: WishlistPageServiceFragment,
            errorMessage: String?
        ) {
            wishlistPageServiceFragment.runWithUiFragmentByTag({ baseActivity: BaseActivity, mainContentFragment: WishlistPageFragment ->
                showCreateFailure(
                    wishlistPageServiceFragment, errorMessage, baseActivity,
                    mainContentFragment
                )
            }, "FragmentTagMainContent")
        }

        private fun showCreateFailure(
            wishlistPageServiceFragment: WishlistPageServiceFragment,
            errorMessage: String?,
            baseActivity: BaseActivity,
            mainContentFragment: WishlistPageFragment
        ) {
            // pushFragment supplies the activity typed as WishlistPageActivity, which is the type
            // that offers hideLoading.
            wishlistPageServiceFragment.pushFragment{ baseActivity ->
                showCreateErrorDialog(errorMessage, baseActivity)
            }
        }

        private fun showCreateErrorDialog(
            errorMessage: String?,
            baseActivity: WishlistPageActivity
        ) {
            // Clears the activity's loading state before the error dialog appears.
            baseActivity.hideLoading()
            val errorDialog = MultiButtonDialogFragment.createMultiButtonErrorDialog(errorMessage)
            baseActivity.showDialog(errorDialog)
        }
    }

    // region Nested Classes
    class ResultCallback(private val wishlistPageServiceFragment: WishlistPageServiceFragment) : BaseDialogFragment.ResultListener {
        /**
         * Dismissing the dialog without a result creates nothing.
         */
        override fun onDismissed(fragment: BaseDialogFragment<*>) {}

        override fun onResult(dialogFragment: BaseDialogFragment<*>, resultCode: Int, resultInfo: Bundle) {
            // A missing "ResultName" means no request is made. Wishlists created through this path
            // are always sent with isPrivate false.
            val wishlistName = resultInfo.getString("ResultName")
            if (wishlistName != null) {
                wishlistPageServiceFragment.createWishlist(wishlistName, /*isPrivate*/ false)
            }
        }
    }

    class WishlistRenameCallback(
        private val serviceFragment: WishlistPageServiceFragment,
        private val wishlist: WishWishlist,
        private val pageFragment: WishlistPageFragment,
        private val activity: BaseActivity) : BaseDialogFragment.ResultListener {

        override fun onDismissed (dialogFragment: BaseDialogFragment<*>) {}

        override fun onResult (dialogFragment: BaseDialogFragment<*>, resultCode: Int, resultInfo: Bundle) {
            // newName may be null. The rename request is still sent with it, but
            // applyRenamedWishlist updates the page only for a non-null name.
            val newName = resultInfo.getString("ResultName")
            val renameWishlistService =
                serviceFragment.mServiceProvider.getService(RenameWishlistService::class.java)
            // The success and error handlers use the page fragment and activity captured when the
            // dialog opened, not ones looked up when the result arrives.
            renameWishlistService.renameWishlist(wishlist.wishlistId, newName, {
                applyRenamedWishlist(newName, pageFragment, wishlist)
            }, { error ->
                showRenameErrorDialog(activity, error)
            }
            )
        }

        companion object {

            private fun applyRenamedWishlist(
                newName: String?,
                pageFragment: WishlistPageFragment,
                wishlist: WishWishlist
            ) {
                if (newName != null) {
                    pageFragment.renameWishlist(wishlist, newName)
                }
            }

            private fun showRenameErrorDialog(activity: BaseActivity, error: String?) {
                val errorDialog =
                    MultiButtonDialogFragment.createMultiButtonErrorDialog(error)
                activity.showDialog(errorDialog)
            }
        }
    }
    // endregion

}
