/*
 * Shows a paged list of users and connects it to a UserListViewModel that is supplied later
 * through bind. Row actions are sent back to the view model. The view model's state and event
 * LiveData flow into updateViewState and dispatchEvent. Clicking a row opens that user's profile,
 * and the list refreshes when the profile screen returns a result. Everything depends on bind,
 * which must be called once before the view is used.
 */
package com.dorrenia.wish.activity.profile.follow

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.lifecycle.Observer
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.profile.ProfileActivity
import com.dorrenia.wish.api.model.WishUser
import com.dorrenia.wish.ui.activities.common.BaseActivity
import app.ui.extensions.addInfiniteScroll
import app.follow.BaseListView
import app.follow.FollowHeaderViewHolder
import app.follow.ProfileListViewState
import app.follow.UserFollowAdapter
import app.livedata.ObserverAttachListener
import app.text2.findBaseActivity
import app.text2.getStringRes

/**
 * Renders a paginated user list (followers or following) backed by [UserListViewModel] and
 * handles the [FollowEvent] stream it emits.
 */
class FollowListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseListView<WishUser, ProfileListViewState<WishUser>, FollowHeaderViewHolder, UserListViewModel>(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Set only in bind; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var viewModel: UserListViewModel

    /**
     * Also created in bind, because its callbacks need the view model.
     */
    override lateinit var adapter: UserFollowAdapter

    init {
        // This default text covers an empty list; dispatchEvent replaces it once a load fails.
        setErrorMessage(getStringRes(R.string.no_items_found_check_back_later_please))
    }

    /**
     * The view model is assigned first because the adapter callbacks and observers refer to it.
     * fetchItems comes last so the first loading state reaches an observer that is already
     * registered.
     */
    fun bind(model: UserListViewModel) {
        viewModel = model

        // Follow goes straight to the view model, unfollow goes through
        // unfollowConfirmationDialog, and a row click opens that user's profile.
        adapter = UserFollowAdapter(
            followCallback = viewModel::follow,
            unfollowCallback = ::unfollowConfirmationDialog,
            itemClickCallback = ::launchUserProfile
        )
        binding.recyclerView.adapter = createConcatAdapter(adapter)
        binding.recyclerView.addInfiniteScroll(viewModel, 2)

        val stateObserver = Observer(::updateViewState)
        // observeForever has no lifecycle owner, so the observer stays active until it is removed;
        // the attach listener gets the same LiveData and observer pair.
        viewModel.viewStateLiveData.observeForever(stateObserver)
        addOnAttachStateChangeListener(
            ObserverAttachListener(viewModel.viewStateLiveData, stateObserver)
        )

        val eventObserver: Observer<FollowEvent> = Observer(::dispatchEvent)
        // Events get the same registration as the state.
        viewModel.eventLiveData.observeForever(eventObserver)
        addOnAttachStateChangeListener(
            ObserverAttachListener(viewModel.eventLiveData, eventObserver)
        )

        viewModel.fetchItems()
    }

    private fun launchUserProfile(user: WishUser) {
        findBaseActivity(this)?.let { activity ->
            val resultListener = object : BaseActivity.ActivityResultListener {
                override fun onActivityResult(
                    activity: BaseActivity,
                    requestCode: Int,
                    resultCode: Int,
                    data: Intent?
                ) {
                    // The follow state may have changed on the profile; refresh the list and
                    // close this screen.
                    viewModel.emitRefresh()
                }
            }
            // The request code comes from the activity's registry, so the profile screen's result
            // is routed back to resultListener.
            val requestCode = activity.registerActivityResultListener(resultListener)
            findBaseActivity(this)?.let { feedActivity ->
                val intent = Intent(context, ProfileActivity::class.java).apply {
                    // Only the user id is passed to the profile screen.
                    putExtra(ProfileActivity.EXTRA_USER_ID, user.userId)
                }
                feedActivity.startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * A when over the sealed FollowEvent is exhaustive, so a new event subtype needs its own
     * branch here.
     */
    private fun dispatchEvent(event: FollowEvent) = when (event) {
        is FollowEvent.ErrorEvent -> {
            // The list's text says that it could not be loaded, in place of the empty list's.
            setErrorMessage(getStringRes(R.string.failed_to_load_user_follows_error_message))
            // The message may be null when the failed result carried none.
            showMessage(event.message)
        }
        is FollowEvent.RefreshEvent -> adapter.notifyDataSetChanged()
        is FollowEvent.DismissEvent -> finishWithReload(true)
    }
}
