/*
 * Shows a scrolling list of merchants backed by a MerchantListViewModel, with follow, unfollow and
 * open-profile actions on each row. bindViewModel does the wiring in order: it builds the adapter
 * with three row callbacks, attaches paging, subscribes to the view state and the one-shot events,
 * and then asks for the first page. Opening a profile registers a result listener on the hosting
 * BaseActivity and starts the profile screen with the returned request code, so an OK result flows
 * back into the view model. Error events change the list's message and show it, and dismiss events
 * close with a reload.
 */
package com.dorrenia.wish.activity.profile.follow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.lifecycle.Observer
import app.cart.modal.FeedSource
import app.follow.FollowRatingViewHolder
import app.follow.BaseListView
import app.follow.ProfileListViewState
import app.follow.MerchantListAdapter
import app.livedata.ObserverAttachListener
import app.text2.findBaseActivity
import app.text2.getStringRes
import app.ui.extensions.addInfiniteScroll
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.merchantprofile.MerchantProfileActivity
import com.dorrenia.wish.api.model.WishMerchant
import com.dorrenia.wish.ui.activities.common.BaseActivity

/**
 * bindViewModel must run before anything reads adapter or viewModel, because both are lateinit and
 * throw until it assigns them.
 */
class MerchantFollowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseListView<WishMerchant, ProfileListViewState<WishMerchant>, FollowRatingViewHolder, MerchantListViewModel>(
    context,
    attrs,
    defStyleAttr
) {

    override lateinit var adapter: MerchantListAdapter
    override lateinit var viewModel: MerchantListViewModel

    init {
        // This is the message for an empty list; handleEvent swaps it for a load-failure text once
        // an ErrorEvent arrives.
        setErrorMessage(getStringRes(R.string.no_items_found_check_back_later_please))
    }

    fun bindViewModel(viewModel: MerchantListViewModel) {
        this.viewModel = viewModel
        // Follow goes straight to the view model, while unfollow first goes through
        // unfollowConfirmationDialog, so no unfollow reaches the view model from a row without
        // that step.
        adapter = MerchantListAdapter(viewModel::follow, ::unfollowConfirmationDialog, ::launchMerchantProfile)
        binding.recyclerView.adapter = createConcatAdapter(adapter)
        // The view model is passed to the scroll hook; its fetchItems returns at once after
        // noMoreItems is set, so further scrolling then loads nothing.
        binding.recyclerView.addInfiniteScroll(viewModel, 2)
        // Observers are removed again when the view is detached
        val viewStateLiveData = viewModel.viewStateLiveData
        val viewStateObserver = Observer<ProfileListViewState<WishMerchant>> { updateViewState(it) }
        viewStateLiveData.observeForever(viewStateObserver)
        addOnAttachStateChangeListener(ObserverAttachListener(viewStateLiveData, viewStateObserver))
        val events = viewModel.events
        val eventObserver = Observer<FollowEvent> { handleEvent(it) }
        events.observeForever(eventObserver)
        addOnAttachStateChangeListener(ObserverAttachListener(events, eventObserver))
        // The first page is requested only after both observers are attached, so the loading state
        // and any error event it posts have someone to receive them.
        viewModel.fetchItems()
    }

    private fun launchMerchantProfile(merchant: WishMerchant) {
        // If no BaseActivity is found, tapping a merchant does nothing.
        findBaseActivity()?.let { baseActivity ->
            val requestCode = baseActivity.addActivityResultListener(object : BaseActivity.ActivityResultListener {
                override fun onActivityResult(activity: BaseActivity, requestCode: Int, resultCode: Int, data: Intent?) {
                    // Cancelled or other results are ignored; only RESULT_OK passes the returned
                    // intent on.
                    if (resultCode == Activity.RESULT_OK) {
                        viewModel.handleProfileResult(data)
                    }
                }
            })
            // The request code from the listener registration is reused here so that the profile's
            // result reaches that listener.
            findBaseActivity()?.apply {
                startActivityForResult(
                    MerchantProfileActivity.createIntent(
                        merchant.merchantId,
                        merchant.uniqueName,
                        FeedSource.STORE_IDENTITY_FOLLOW
                    ), requestCode
                )
            }
        }
    }

    private fun handleEvent(event: FollowEvent) {
        // Event types other than ErrorEvent and DismissEvent are ignored.
        when (event) {
            is FollowEvent.ErrorEvent -> {
                // The list's text says that it could not be loaded, in place of the empty list's.
                setErrorMessage(getStringRes(R.string.failed_to_load_user_follows_error_message))
                showMessage(event.message)
            }
            is FollowEvent.DismissEvent -> finishWithReload(true)
            else -> Unit
        }
    }
}
