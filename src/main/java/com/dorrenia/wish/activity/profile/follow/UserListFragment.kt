package com.dorrenia.wish.activity.profile.follow

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.follow.UserFollowAdapter
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.profile.ProfileActivity
import com.dorrenia.wish.api.model.WishUser
import com.dorrenia.wish.api.model.socialgraph.UserFollowSource
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.BaseFragment
import com.dorrenia.wish.ui.activities.common.UiFragment
import com.dorrenia.wish.ui.button.FollowButton
import com.dorrenia.wish.ui.button.ToggleLoadingButton

/**
 * A plain list of the users in UserListActivity's set, paged through UserListServiceFragment.
 * Each row's follow button sends its follow or unfollow request through the same service
 * fragment, which hands every result back to the handle methods below.
 */
class UserListFragment : UiFragment<UserListActivity>() {

    private val users = ArrayList<WishUser>()
    private var nextOffset = 0
    private var viewMore = true
    private var isLoading = false

    private val adapter = UserFollowAdapter(::followUser, ::confirmUnfollow, ::openProfile)

    private val followSource: UserFollowSource
        get() = UserListViewModel.FollowMode.toFollowSource(baseActivity?.listSpec)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@UserListFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The next page is asked for once the list can't scroll further down.
                    if (!recyclerView.canScrollVertically(1)) loadNextPage()
                }
            })
        }
    }

    override fun initialize() {
        loadNextPage()
    }

    private fun withServiceFragment(action: (UserListServiceFragment) -> Unit) {
        runWithServiceFragment(BaseFragment.ServiceFragmentCallback<BaseActivity, UserListServiceFragment> { _, serviceFragment ->
            action(serviceFragment)
        })
    }

    private fun loadNextPage() {
        if (isLoading || !viewMore) return
        val setId = baseActivity?.listService ?: return
        isLoading = true
        withServiceFragment { it.loadUserPage(setId, nextOffset) }
    }

    private fun followUser(userId: String) {
        withServiceFragment { it.followUser(userId, followSource) }
    }

    private fun confirmUnfollow(userId: String, unfollowButton: ToggleLoadingButton, @Suppress("UNUSED_PARAMETER") subtitle: String) {
        // The rows' follow buttons are FollowButtons (follow_header).
        withServiceFragment { it.confirmUnfollow(unfollowButton as FollowButton, userId, followSource) }
    }

    private fun openProfile(user: WishUser) {
        startActivity(Intent(requireContext(), ProfileActivity::class.java).putExtra(ProfileActivity.EXTRA_USER_ID, user.userId))
    }

    fun handleLoadingSuccess(users: ArrayList<WishUser>, nextOffset: Int, viewMore: Boolean) {
        isLoading = false
        this.users.addAll(users)
        this.nextOffset = nextOffset
        this.viewMore = viewMore
        adapter.submitList(ArrayList(this.users))
    }

    fun handleLoadingFailure() {
        // Paging stops after a failed page.
        isLoading = false
        viewMore = false
        baseActivity?.showMessage(getString(R.string.failed_to_load_user_follows_error_message))
    }

    fun handleFollowSuccess(userId: String) {
        setFollowing(userId, true)
    }

    fun handleUnfollowSuccess(userId: String) {
        setFollowing(userId, false)
    }

    fun handleFollowFailure() {
        // Rebinding puts the row's button back from its loading mode.
        adapter.notifyDataSetChanged()
        baseActivity?.showMessage(getString(R.string.general_no_connection))
    }

    private fun setFollowing(userId: String, isFollowing: Boolean) {
        users.replaceAll { if (it.userId == userId) it.copy(isFollowing = isFollowing) else it }
        adapter.submitList(ArrayList(users))
    }
}
